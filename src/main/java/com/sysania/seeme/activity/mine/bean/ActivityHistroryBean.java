/*
 * A history row read only through getters; its fields are private and have no setters. activeValue
 * arrives as text, while activeType and io are ints.
 */
package com.sysania.seeme.activity.mine.bean;

/** One activity history row. io 0: added, otherwise taken. */
public class ActivityHistroryBean {
    private String sourceName;
    private String createTime;
    private int activeType;
    private String activeValue;
    private int io;

    public String getSourceName() {
        return sourceName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getActiveType() {
        return activeType;
    }

    public String getActiveValue() {
        return activeValue;
    }

    public int getIo() {
        return io;
    }
}
