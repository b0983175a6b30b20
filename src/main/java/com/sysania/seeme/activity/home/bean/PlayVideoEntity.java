/*
 * A video record read through getters. It is Serializable, and every field is a String, int or
 * boolean, so the whole object serializes with no extra work. Setters exist only for likeCount,
 * commentCount, praised, eachOtherAttention, watch and watchVideoTime; every other field stays as
 * delivered.
 */
package com.sysania.seeme.activity.home.bean;

import java.io.Serializable;

/**
 * One video of a feed or list, as the backend sends it. It travels in Intents and Bundles.
 */
public class PlayVideoEntity implements Serializable {

    String videoId;
    String userId;
    String userName;
    String avatar;
    String accountNo;
    String videoName;
    String cover;
    String playUrl;
    String musicId;
    String musicName;
    String musicCover;
    /**
     * Counts are Strings. Raising a like count from "12" to "13" means parsing the text, adding
     * one and writing "13" back with setLikeCount. Text that is not a number fails to parse.
     */
    String likeCount;
    String commentCount;
    String watchCount;
    int audit;
    int praised;
    int eachOtherAttention;
    /**
     * width and height are ints, so a ratio must be taken in floating point: 720/1280 in int math
     * gives 0, while 720f/1280 gives 0.5625.
     */
    int width;
    int height;
    /**
     * watch and watchVideoTime both have setters, so values set on this object are carried along
     * when it is put into an Intent or Bundle.
     */
    boolean watch;
    int watchVideoTime;

    public String getVideoId() {
        return videoId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getCover() {
        return cover;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getMusicCover() {
        return musicCover;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getWatchCount() {
        return watchCount;
    }

    public int getAudit() {
        return audit;
    }

    public int getPraised() {
        return praised;
    }

    public void setPraised(int praised) {
        this.praised = praised;
    }

    public int getEachOtherAttention() {
        return eachOtherAttention;
    }

    public void setEachOtherAttention(int eachOtherAttention) {
        this.eachOtherAttention = eachOtherAttention;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isWatch() {
        return watch;
    }

    public void setWatch(boolean watch) {
        this.watch = watch;
    }

    public int getWatchVideoTime() {
        return watchVideoTime;
    }

    public void setWatchVideoTime(int watchVideoTime) {
        this.watchVideoTime = watchVideoTime;
    }
}
