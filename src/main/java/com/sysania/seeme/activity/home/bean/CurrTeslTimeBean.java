/*
 * Holds the figures for one day of a user's task: ids, task name and number, the day's number and
 * date, the daily look requirement, durations looked, missed and remaining, a finish flag and a
 * miss counter. Every field is a plain value with a getter and setter; nothing validates or
 * derives one field from another, so a caller must keep them consistent itself.
 */
package com.sysania.seeme.activity.home.bean;

public class CurrTeslTimeBean {


    private int userId;
    private int taskId;
    private String taskName;
    private String taskNo;
    /**
     * dayNum and dayDate are stored side by side with no check that they match.
     */
    private int dayNum;
    private String dayDate;
    private int dayLook;
    private int lookDuration;
    /**
     * An int flag; the class itself gives no meaning to any particular value.
     */
    private int isFinish;
    private int doMissLook;
    /**
     * missDuration, lookDuration and restDuration are independent ints; no code checks that they
     * add up.
     */
    private int missDuration;
    private int lookMiss;
    private int restDuration;
    /**
     * Typed as Object, so whatever is assigned comes back unchanged and callers must check its
     * runtime type before casting; it defaults to null.
     */
    private Object number;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskNo() {
        return taskNo;
    }

    public void setTaskNo(String taskNo) {
        this.taskNo = taskNo;
    }

    public int getDayNum() {
        return dayNum;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public String getDayDate() {
        return dayDate;
    }

    public void setDayDate(String dayDate) {
        this.dayDate = dayDate;
    }

    public int getDayLook() {
        return dayLook;
    }

    public void setDayLook(int dayLook) {
        this.dayLook = dayLook;
    }

    public int getLookDuration() {
        return lookDuration;
    }

    public void setLookDuration(int lookDuration) {
        this.lookDuration = lookDuration;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public int getDoMissLook() {
        return doMissLook;
    }

    public void setDoMissLook(int doMissLook) {
        this.doMissLook = doMissLook;
    }

    public int getMissDuration() {
        return missDuration;
    }

    public void setMissDuration(int missDuration) {
        this.missDuration = missDuration;
    }

    public int getLookMiss() {
        return lookMiss;
    }

    public void setLookMiss(int lookMiss) {
        this.lookMiss = lookMiss;
    }

    public int getRestDuration() {
        return restDuration;
    }

    public void setRestDuration(int restDuration) {
        this.restDuration = restDuration;
    }

    public Object getNumber() {
        return number;
    }

    public void setNumber(Object number) {
        this.number = number;
    }
}
