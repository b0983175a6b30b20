/*
 * A KanDou history row read through getters only. kandou is a double, so amounts can be
 * fractional, such as 0.5.
 */
package com.sysania.seeme.activity.mine.bean;

/** One KanDou history row. io 0: in, otherwise out. */
public class KanDouHistoryBean {
    private String sourceName;
    private String createTime;
    private int io;
    private double kandou;

    public String getSourceName() {
        return sourceName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getIo() {
        return io;
    }

    public double getKandou() {
        return kandou;
    }
}
