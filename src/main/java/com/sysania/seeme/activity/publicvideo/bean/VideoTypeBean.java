/*
 * Read-only pair of a category's id and display name, both strings.
 */
package com.sysania.seeme.activity.publicvideo.bean;

/**
 * A video category (channel).
 */
public class VideoTypeBean {

    String id;
    String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
