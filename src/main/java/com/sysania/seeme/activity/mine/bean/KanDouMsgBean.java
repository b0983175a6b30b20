package com.sysania.seeme.activity.mine.bean;

import java.io.Serializable;

/**
 * One KanDou transfer message. type 0: transferred in, 1: transferred out.
 */
public class KanDouMsgBean implements Serializable {
    private int type;
    private String title;
    private String content;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
