// Replacement (own stand-in) for Android-PickerView 3.x TimePickerView: a bottom dialog with the
// caller's custom layout over date wheels (DateWheels: Android NumberPickers) for the chosen
// fields inside a range; returnData() reports the date shown to OnTimeSelectListener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.lib.DateWheels;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener listener;
    private final DateWheels wheels;

    private TimePickerView(Builder builder) {
        super(builder);
        listener = builder.listener;
        wheels = new DateWheels(builder.context, builder.type, builder.labels, builder.date, builder.startDate, builder.endDate);
        addWheels(wheels);
    }

    public void returnData() {
        if (listener != null) {
            listener.onTimeSelect(wheels.getDate().getTime(), wheels);
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder extends BasePickerView.Builder<Builder> {
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, false, false, false};
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private Calendar date, startDate, endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute and second get a wheel. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** Each value carries its label here either way. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /** Text size of the original's wheels; NumberPicker keeps its own. */
        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** The picker here is always its own dialog window. */
        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
