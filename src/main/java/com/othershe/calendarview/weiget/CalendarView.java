/*
 * Draws one month as rows of plain TextViews inside this vertical layout. Setters parse date
 * strings into month indexes (year * 12 + month - 1) and day keys (yyyymmdd) and never redraw;
 * init() draws, and paging or a day click rebuilds the whole grid through show(). Cells take a
 * background from the task map, only days inside the click range get listeners, and a click sets
 * the chosen day, redraws and notifies the listener.
 */
package com.othershe.calendarview.weiget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.bean.TaskDetailBean;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;
import com.othershe.calendarview.utils.CalendarUtil;
import com.sysania.seeme.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * One month as a grid of day cells (weeks from Sunday), a task day marked done, missed or open.
 * Dates are "y.m[.d]" strings; months page between the start and end month.
 */
public class CalendarView extends LinearLayout {
    /**
     * Keyed by day key, so each cell finds its task with one get; setSpecifyMap adds entries
     * without clearing, and a later key for the same day replaces the earlier one.
     */
    private final Map<Integer, TaskDetailBean.TaskDailyListBean> days = new HashMap<>();
    /** Months as year * 12 + month - 1, days as yyyymmdd. */
    private int startMonth, endMonth, shownMonth, clickFrom, clickTo, chosen;
    private OnPagerChangeListener pagerListener;
    private OnSingleChooseListener chooseListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Keys go through parse and day: year Y, month 3, day 5 becomes Y * 10000 + 305. Call before
     * init, since nothing redraws here.
     */
    public CalendarView setSpecifyMap(HashMap<String, TaskDetailBean.TaskDailyListBean> map) {
        for (Map.Entry<String, TaskDetailBean.TaskDailyListBean> e : map.entrySet()) days.put(day(parse(e.getKey())), e.getValue());
        return this;
    }

    /**
     * Paging bounds as month indexes, which grow by 12 per year, so December of year Y (Y * 12 +
     * 11) sits just below January of Y + 1.
     */
    public CalendarView setStartEndDate(String start, String end) {
        startMonth = month(parse(start));
        endMonth = month(parse(end));
        return this;
    }

    /** The days that can be chosen. */
    public CalendarView setDisableStartEndDate(String start, String end) {
        clickFrom = day(parse(start));
        clickTo = day(parse(end));
        return this;
    }

    /**
     * Only year and month count here; a day part is parsed and dropped.
     */
    public CalendarView setInitDate(String date) {
        shownMonth = month(parse(date));
        return this;
    }

    public CalendarView setSingleDate(String date) {
        chosen = day(parse(date));
        return this;
    }

    public void init() {
        show();
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        pagerListener = listener;
    }

    public void setOnSingleChooseListener(OnSingleChooseListener listener) {
        chooseListener = listener;
    }

    public void lastMonth() {
        // Paging stops at startMonth and endMonth, both inclusive.
        if (shownMonth > startMonth) page(-1);
    }

    public void nextMonth() {
        if (shownMonth < endMonth) page(1);
    }

    private void page(int by) {
        shownMonth += by;
        show();
        // The listener gets the year and 1-based month decoded from the index: Y * 12 + 4 becomes
        // {Y, 5}.
        if (pagerListener != null) pagerListener.onPagerChanged(new int[]{shownMonth / 12, shownMonth % 12 + 1});
    }

    private void show() {
        removeAllViews();
        Calendar c = Calendar.getInstance();
        // clear drops the current time, so set yields day 1 of the shown month at midnight.
        c.clear();
        c.set(shownMonth / 12, shownMonth % 12, 1);
        // DAY_OF_WEEK is 1 for Sunday, so lead is the number of blank cells before day 1: a month
        // starting on Wednesday (4) gets 3.
        int lead = c.get(Calendar.DAY_OF_WEEK) - 1, count = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int today = day(CalendarUtil.getCurrentDate());
        LinearLayout row = null;
        // Seven header cells plus whole weeks: lead 3 and 31 days give (3 + 31 + 6) / 7 = 5 weeks,
        // so 42 cells in 6 rows.
        for (int i = 0; i < 7 + (lead + count + 6) / 7 * 7; i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 12, 0, 12);
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            // Header cells take i 0 to 6, so with lead 3, day 1 lands at i = 10, the fourth
            // column; cells whose d falls outside 1..count stay blank and unclickable.
            int d = i - 6 - lead;
            if (i < 7) cell.setText("日一二三四五六".substring(i, i + 1));
            else if (d >= 1 && d <= count) dayCell(cell, new int[]{shownMonth / 12, shownMonth % 12 + 1, d}, today);
        }
    }

    private void dayCell(TextView cell, int[] date, int today) {
        final int key = day(date);
        final DateBean bean = new DateBean(date, 1, days.get(key));
        TaskDetailBean.TaskDailyListBean task = bean.getmTaskDailyListBean();
        cell.setText(String.valueOf(date[2]));
        // Finished task days get the done colour; unfinished ones before today get the missed
        // colour, and today or later the open colour.
        if (task != null) cell.setBackgroundResource(task.getIsFinish() == 1 ? R.color.h10_day_done
                : key < today ? R.color.h10_day_missed : R.color.h10_day_open);
        boolean clickable = key >= clickFrom && key <= clickTo;
        // The chosen colour wins over the range colours, so a chosen day outside the range is
        // still highlighted.
        cell.setTextColor(getResources().getColor(key == chosen ? R.color.h10_day_chosen : clickable ? R.color.h10_day_text : R.color.h10_day_off));
        cell.setTypeface(null, key == chosen ? Typeface.BOLD : Typeface.NORMAL);
        if (!clickable) return;
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chosen = key;
                // chosen is set before redrawing so the new grid marks it; the redraw removes this
                // cell, so the v handed to the listener is no longer attached.
                show();
                if (chooseListener == null) return;
                chooseListener.onSingleChoose(v, bean);
                // onSingleChoose fires first for every clickable day; onClick follows only for
                // days with a task.
                if (bean.getmTaskDailyListBean() != null) chooseListener.onClick(v, bean);
            }
        });
    }

    private static int[] parse(String date) {
        // Splits on any run of non-digits, so dots, dashes or slashes all work; missing parts stay
        // 0 and extra parts are ignored, while a leading non-digit gives an empty first part that
        // parseInt rejects.
        String[] p = date.trim().split("\\D+");
        int[] out = new int[3];
        for (int i = 0; i < 3 && i < p.length; i++) out[i] = Integer.parseInt(p[i]);
        return out;
    }

    private static int month(int[] date) {
        return date[0] * 12 + date[1] - 1;
    }

    private static int day(int[] date) {
        return date[0] * 10000 + date[1] * 100 + date[2];
    }
}
