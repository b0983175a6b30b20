/*
 * A follower message read through getters. Only attention can be changed, through setAttention, so
 * a follow-back can be shown in the row in place. userId is an int, and time is kept as text.
 */
package com.sysania.seeme.activity.mine.bean;

/**
 * One new-follower message; attention tells whether the user follows back.
 */
public class FansMsgBean {
    private int userId;
    private String userName;
    private String userAvatar;
    private String time;
    private boolean attention;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getTime() {
        return time;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }
}
