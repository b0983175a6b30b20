package com.sysania.seeme.activity.home.bean;

/**
 * A reason a video can be reported for.
 */
public class ReportTypeBean {

    String id;
    String content;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
