/*
 * Wraps one page of AttentionBean entries together with a numeric total and a string total. The
 * list stays null if it was never set.
 */
package com.sysania.seeme.activity.mine.bean;

import java.util.List;

public class ListAttentionBean {
    /**
     * Fields are package-private, so code in this package can read them without the getters.
     */
    List<AttentionBean> list;
    int totalCount;
    String totalCountStr;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getTotalCountStr() {
        return totalCountStr;
    }

    public void setTotalCountStr(String totalCountStr) {
        this.totalCountStr = totalCountStr;
    }

    public List<AttentionBean> getList() {
        return list;
    }

    public void setList(List<AttentionBean> list) {
        this.list = list;
    }
}
