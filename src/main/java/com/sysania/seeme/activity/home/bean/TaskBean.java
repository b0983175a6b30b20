/*
 * Holds one task-centre entry. TaskCentreListAdapter reads name, dayLook, needKandou, awrardKandou
 * and awardActive; the other fields are only stored and returned by their accessors. No setter
 * validates input, so zero or negative counts and days pass through unchanged.
 */
package com.sysania.seeme.activity.home.bean;

public class TaskBean {


    private int id;
    private int isGive;
    private String name;
    /**
     * A String, so the adapter hands it straight to setText; a null value shows as empty text.
     */
    private String awardActive;
    /**
     * An int, unlike awardActive; the adapter appends "" so setText does not read it as a resource
     * id.
     */
    private int awrardKandou;
    private int dayLook;
    private int needKandou;
    /**
     * limitCount, doCount and restCount are independent; no code keeps restCount equal to
     * limitCount minus doCount.
     */
    private int limitCount;
    private int doCount;
    private int costDay;
    private int restCount;
    private int state;

    public String getAwardActive() {
        return awardActive;
    }

    public void setAwardActive(String awardActive) {
        this.awardActive = awardActive;
    }

    public int getAwrardKandou() {
        return awrardKandou;
    }

    public void setAwrardKandou(int awrardKandou) {
        this.awrardKandou = awrardKandou;
    }

    public int getCostDay() {
        return costDay;
    }

    public void setCostDay(int costDay) {
        this.costDay = costDay;
    }

    public int getDayLook() {
        return dayLook;
    }

    public void setDayLook(int dayLook) {
        this.dayLook = dayLook;
    }

    public int getDoCount() {
        return doCount;
    }

    public void setDoCount(int doCount) {
        this.doCount = doCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsGive() {
        return isGive;
    }

    public void setIsGive(int isGive) {
        this.isGive = isGive;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNeedKandou() {
        return needKandou;
    }

    public void setNeedKandou(int needKandou) {
        this.needKandou = needKandou;
    }

    public int getRestCount() {
        return restCount;
    }

    public void setRestCount(int restCount) {
        this.restCount = restCount;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
