/*
 * A notice read through four getters on private fields, with no setters. id and publishTime are
 * Strings, not numbers or dates.
 */
package com.sysania.seeme.activity.mine.bean;

/**
 * One platform notice (list row and detail).
 */
public class AnnouncemenrBean {
    private String id;
    private String title;
    private String content;
    private String publishTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPublishTime() {
        return publishTime;
    }
}
