package com.sysania.seeme.activity.mine.bean;

/**
 * How many videos the user made and liked.
 */
public class VideoSummaryBean {

    int videoCount;
    int likeCount;

    public int getVideoCount() {
        return videoCount;
    }

    public int getLikeCount() {
        return likeCount;
    }
}
