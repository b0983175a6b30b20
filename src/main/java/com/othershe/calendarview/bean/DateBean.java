package com.othershe.calendarview.bean;

/** One day cell: its date, type 1 (a day of the month shown) and its task day, if any. */
public class DateBean {
    private final int[] solar;
    private final int type;
    private final TaskDetailBean.TaskDailyListBean mTaskDailyListBean;

    public DateBean(int[] solar, int type, TaskDetailBean.TaskDailyListBean taskDailyListBean) {
        this.solar = solar;
        this.type = type;
        this.mTaskDailyListBean = taskDailyListBean;
    }

    public int[] getSolar() {
        return solar;
    }

    public int getType() {
        return type;
    }

    public TaskDetailBean.TaskDailyListBean getmTaskDailyListBean() {
        return mTaskDailyListBean;
    }
}
