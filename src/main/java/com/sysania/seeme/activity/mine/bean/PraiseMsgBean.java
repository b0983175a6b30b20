/*
 * Read-only record of who sent the message (id, name, avatar), which video it concerns (id and
 * cover), and its text and time.
 */
package com.sysania.seeme.activity.mine.bean;

/**
 * One praise or comment message about one of the user's videos.
 */
public class PraiseMsgBean {
    private int userId;
    private String userName;
    private String userAvatar;
    /**
     * videoId is a String while userId is an int, so each must be compared with a value of its own
     * type.
     */
    private String videoId;
    private String videoCover;
    private String content;
    /**
     * Kept as text as received; it is not parsed here.
     */
    private String time;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
