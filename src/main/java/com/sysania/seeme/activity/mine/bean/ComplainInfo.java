package com.sysania.seeme.activity.mine.bean;

/**
 * An appeal on an exchange order: its text and up to three picture URLs.
 */
public class ComplainInfo {

    String content;
    String img1;
    String img2;
    String img3;

    public String getContent() {
        return content;
    }

    public String getImg1() {
        return img1;
    }

    public String getImg2() {
        return img2;
    }

    public String getImg3() {
        return img3;
    }
}
