package com.sysania.seeme.activity.mine.bean;

import java.io.Serializable;

/**
 * One help question; passed to HelpDetailActivity as the "HelpBean" extra.
 */
public class HelpBean implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
