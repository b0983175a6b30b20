package com.sysania.seeme.activity.mine.bean;

import java.io.Serializable;

/**
 * One system message; passed to SystemMessageDetailActivity as the "SystemMsgBean" extra.
 */
public class SystemMsgBean implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
