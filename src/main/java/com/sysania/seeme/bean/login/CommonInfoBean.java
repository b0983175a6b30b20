package com.sysania.seeme.bean.login;

/** A text page (agreement etc.): its title and HTML content. */
public class CommonInfoBean {
    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
