package com.othershe.calendarview.listener;

import android.view.View;

import com.othershe.calendarview.bean.DateBean;

public interface OnSingleChooseListener {
    /** A day of the clickable range was chosen. */
    void onSingleChoose(View view, DateBean date);

    /** The chosen day has a task day in the map. */
    void onClick(View view, DateBean date);
}
