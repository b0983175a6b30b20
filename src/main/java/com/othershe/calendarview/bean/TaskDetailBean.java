/*
 * Plain data holder for a task record and its per-day entries; every member is a private field
 * with a matching getter and setter. Nothing validates, converts or links the values. The nested
 * TaskDailyListBean holds one daily entry, and the outer object keeps those entries in
 * taskDailyList. Neither class declares a constructor, so both start from default field values:
 * null for strings and the list, zero for ints.
 */
package com.othershe.calendarview.bean;

import java.util.List;

public class TaskDetailBean {

    private String awardActive;
    private int awrardKandou;
    private int costDay;
    /**
     * The time fields here and below are raw strings with no parsing or format check, so any
     * format supplied is stored unchanged.
     */
    private String createTime;
    private int dayLook;
    private int doDay;
    private String endTime;
    /**
     * Both id and taskId are stored, and nothing here ties one to the other.
     */
    private int id;
    /**
     * An int rather than a boolean; the class imposes no allowed values, so callers decide what
     * each number means.
     */
    private int isFinish;
    private int needKandou;
    private String startTime;
    private int taskId;
    private String taskName;
    private String taskNo;
    private int userId;
    private String userName;
    /**
     * Stays null until set, so readers must handle a null list.
     */
    private List<TaskDailyListBean> taskDailyList;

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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDayLook() {
        return dayLook;
    }

    public void setDayLook(int dayLook) {
        this.dayLook = dayLook;
    }

    public int getDoDay() {
        return doDay;
    }

    public void setDoDay(int doDay) {
        this.doDay = doDay;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public int getNeedKandou() {
        return needKandou;
    }

    public void setNeedKandou(int needKandou) {
        this.needKandou = needKandou;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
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

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns the stored reference itself, not a copy, so changes made through it alter this
     * object's list.
     */
    public List<TaskDailyListBean> getTaskDailyList() {
        return taskDailyList;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list show through
     * getTaskDailyList.
     */
    public void setTaskDailyList(List<TaskDailyListBean> taskDailyList) {
        this.taskDailyList = taskDailyList;
    }

    /**
     * Static nested class, so an entry can be created without an outer TaskDetailBean. Its own
     * taskId, taskName, taskNo and userId are not forced to match the parent's.
     */
    public static class TaskDailyListBean {

        /**
         * Kept as a raw string like the outer time fields, with no date parsing.
         */
        private String dayDate;
        private int dayLook;
        /**
         * No range is enforced, so zero, negative or repeated day numbers are stored as given.
         */
        private int dayNum;
        private int doMissLook;
        /**
         * The daily isFinish is independent of the outer isFinish; nothing rolls daily values up.
         */
        private int isFinish;
        /**
         * The duration and count fields are bare ints with no unit recorded or enforced here, and
         * zero is both the default and a storable value.
         */
        private int lookDuration;
        private int lookMiss;
        private int missDuration;
        private int restDuration;
        private int taskId;
        private String taskName;
        private String taskNo;
        private int userId;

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

        public int getDayNum() {
            return dayNum;
        }

        public void setDayNum(int dayNum) {
            this.dayNum = dayNum;
        }

        public int getDoMissLook() {
            return doMissLook;
        }

        public void setDoMissLook(int doMissLook) {
            this.doMissLook = doMissLook;
        }

        public int getIsFinish() {
            return isFinish;
        }

        public void setIsFinish(int isFinish) {
            this.isFinish = isFinish;
        }

        public int getLookDuration() {
            return lookDuration;
        }

        public void setLookDuration(int lookDuration) {
            this.lookDuration = lookDuration;
        }

        public int getLookMiss() {
            return lookMiss;
        }

        public void setLookMiss(int lookMiss) {
            this.lookMiss = lookMiss;
        }

        public int getMissDuration() {
            return missDuration;
        }

        public void setMissDuration(int missDuration) {
            this.missDuration = missDuration;
        }

        public int getRestDuration() {
            return restDuration;
        }

        public void setRestDuration(int restDuration) {
            this.restDuration = restDuration;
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

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
