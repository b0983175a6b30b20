package com.sysania.seeme.activity.publicvideo.bean;

/**
 * A kind of music, with its cover.
 */
public class MusicTypeEntity {

    String id;
    String name;
    String cover;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }
}
