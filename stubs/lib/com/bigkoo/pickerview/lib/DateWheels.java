// Part of the own stand-ins for the date pickers (com.bigkoo.pickerview.TimePickerView and
// cn.qqtheme.framework.picker.DatePicker): a row of Android NumberPickers for year, month, day,
// hour, minute and second, kept inside a date range.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class DateWheels extends LinearLayout {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar date = Calendar.getInstance();
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();

    /** type and labels: one entry per field; a null date, start or end means now, 1900 or 2100. */
    public DateWheels(Context context, boolean[] type, String[] labels, Calendar date, Calendar start, Calendar end) {
        super(context);
        this.start.set(1900, 0, 1, 0, 0, 0);
        this.end.set(2100, 11, 31, 23, 59, 59);
        for (Calendar[] pair : new Calendar[][]{{this.date, date}, {this.start, start}, {this.end, end}}) {
            if (pair[1] != null) {
                pair[0].setTimeInMillis(pair[1].getTimeInMillis());
            }
        }
        for (int i = 0; i < FIELDS.length; i++) {
            if (!type[i]) {
                continue;
            }
            final int field = FIELDS[i];
            final String label = labels[i] == null ? "" : labels[i];
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            wheel.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return (field == Calendar.MONTH ? value + 1 : value) + label;
                }
            });
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    int day = DateWheels.this.date.get(Calendar.DAY_OF_MONTH);
                    DateWheels.this.date.set(Calendar.DAY_OF_MONTH, 1);
                    DateWheels.this.date.set(field, newVal);
                    if (field != Calendar.DAY_OF_MONTH) {
                        DateWheels.this.date.set(Calendar.DAY_OF_MONTH, Math.min(day, DateWheels.this.date.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    }
                    refresh();
                }
            });
            addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            wheels[i] = wheel;
        }
        refresh();
    }

    /** Keeps the date in range and gives each wheel the values the fields above it allow. */
    private void refresh() {
        if (date.before(start)) {
            date.setTimeInMillis(start.getTimeInMillis());
        } else if (date.after(end)) {
            date.setTimeInMillis(end.getTimeInMillis());
        }
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i], value = date.get(field);
            if (wheels[i] != null) {
                wheels[i].setMinValue(atStart ? start.get(field) : date.getActualMinimum(field));
                wheels[i].setMaxValue(atEnd ? end.get(field) : date.getActualMaximum(field));
                wheels[i].setValue(value);
            }
            atStart &= value == start.get(field);
            atEnd &= value == end.get(field);
        }
    }

    public Calendar getDate() {
        return date;
    }
}
