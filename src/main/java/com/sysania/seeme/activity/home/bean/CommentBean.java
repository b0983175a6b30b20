/*
 * Holds one comment response: the total count as an int and as a preformatted string, plus the
 * list of CommentsBean entries.
 */
package com.sysania.seeme.activity.home.bean;

import java.util.List;

public class CommentBean {


    int totalCount;
    /**
     * Kept separately from totalCount; no code keeps the two in step.
     */
    String totalCountStr;


    /**
     * Stays null until setList runs, so callers must check before iterating.
     */
    List<CommentsBean> list;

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

    public List<CommentsBean> getList() {
        return list;
    }

    public void setList(List<CommentsBean> list) {
        this.list = list;
    }
}
