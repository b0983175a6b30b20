/*
 * Read-only task record that pairs a task name with how many times it may be done and how many
 * times it has been done.
 */
package com.sysania.seeme.activity.mine.bean;

/** One kanvalue task. limitCount -1 means unlimited. */
public class KanVelueBean {
    private String name;
    private int limitCount;
    private int doCount;

    public String getName() {
        return name;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public int getDoCount() {
        return doCount;
    }
}
