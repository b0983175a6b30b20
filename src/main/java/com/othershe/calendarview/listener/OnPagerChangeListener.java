package com.othershe.calendarview.listener;

public interface OnPagerChangeListener {
    /** date: year, month of the month now shown. */
    void onPagerChanged(int[] date);
}
