/*
 * Wraps one page of FansBean entries together with a numeric total and a string total. The list
 * stays null until it is set.
 */
package com.sysania.seeme.activity.mine.bean;

import java.util.List;

public class ListFansBean {
    /**
     * Fields are package-private, readable in this package without the getters.
     */
    List<FansBean> list;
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

    public List<FansBean> getList() {
        return list;
    }

    public void setList(List<FansBean> list) {
        this.list = list;
    }
}
