/*
 * Mutable event describing a video playback message, told apart by its tag. Each constructor fills
 * a different subset of fields: tag with URL; tag with list position; tag with count time, current
 * time and duration; or tag with position and an extra string. Fields that a constructor skips
 * stay null or 0, so receivers must read only the fields that match the tag.
 */
package com.sysania.seeme.event;

public class VideoPlayEvent {

    private String tag;//区别类型
    private int position; //列表位置
    private String urlData; //数据源
    private String etr;
    private int CountTime;
    private int CurrtTime;
    private int duration ;

    public VideoPlayEvent(String tag, String urlData) {
        this.tag = tag;
        this.urlData = urlData;
    }

    public VideoPlayEvent(String tag, int position) {
        this.tag = tag;
        this.position = position;
    }

    public VideoPlayEvent(String tag, int countTime, int currtTime,int duration ) {
        this.tag = tag;
        this.CountTime = countTime;
        this.CurrtTime = currtTime;
        this.duration=duration;
    }

    public VideoPlayEvent(String tag, int position, String etr) {
        this.tag = tag;
        this.position = position;
        this.etr = etr;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getUrlData() {
        return urlData;
    }

    public void setUrlData(String urlData) {
        this.urlData = urlData;
    }

    public String getEtr() {
        return etr;
    }

    public void setEtr(String etr) {
        this.etr = etr;
    }

    public int getCountTime() {
        return CountTime;
    }

    public void setCountTime(int countTime) {
        CountTime = countTime;
    }

    public int getCurrtTime() {
        return CurrtTime;
    }

    public void setCurrtTime(int currtTime) {
        CurrtTime = currtTime;
    }

    /**
     * Duration has a getter but no setter, so only the four-argument constructor can set it.
     */
    public int getDuration() {
        return duration;
    }
}
