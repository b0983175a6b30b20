/*
 * Read-only holder of a history row: where the value came from, when it was created, and the int
 * amount; there are no setters.
 */
package com.sysania.seeme.activity.mine.bean;

/** One kanvalue history row. */
public class KanValueHistoryBean {
    private String sourceName;
    private String createTime;
    private int kanvalue;

    public String getSourceName() {
        return sourceName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getKanvalue() {
        return kanvalue;
    }
}
