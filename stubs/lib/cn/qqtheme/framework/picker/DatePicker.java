// Replacement (own stand-in) for AndroidPicker's DatePicker (year-month-day): a dialog with the
// header from makeHeaderView() over date wheels (com.bigkoo.pickerview.lib.DateWheels: Android
// NumberPickers) inside a range; onSubmit() reports the date shown as "yyyy", "MM", "dd".
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.lib.DateWheels;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker {
    protected Activity activity;
    private final Dialog dialog;
    private Calendar start, end, selected;
    private String[] labels = {"年", "月", "日", "", "", ""};
    private int topBackgroundColor = 0xFFFFFFFF, backgroundColor = 0xFFFFFFFF;
    private DateWheels wheels;
    private OnYearMonthDayPickListener listener;

    /** mode: the callers use year-month-day only. */
    public DatePicker(Activity activity, int mode) {
        // The mode argument is ignored here, and show() always builds year, month and day wheels,
        // whereas AndroidPicker's DatePicker also offers year-month and month-day modes.
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * This returns null, so unless a subclass overrides it the dialog has no header and no
     * buttons, unlike AndroidPicker's ConfirmPopup, which by default builds a top bar with cancel
     * and submit.
     */
    @Nullable
    protected View makeHeaderView() {
        return null;
    }

    public void setContentView(View contentView) {
        dialog.setContentView(contentView);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void onSubmit() {
        if (listener != null) {
            Calendar date = wheels.getDate();
            listener.onDatePicked(String.valueOf(date.get(Calendar.YEAR)),
                    String.format(Locale.US, "%02d", date.get(Calendar.MONTH) + 1),
                    String.format(Locale.US, "%02d", date.get(Calendar.DAY_OF_MONTH)));
        }
    }

    protected void onCancel() {
    }

    public void show() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(backgroundColor);
        View header = makeHeaderView();
        if (header != null) {
            header.setBackgroundColor(topBackgroundColor);
            root.addView(header);
        }
        wheels = new DateWheels(activity, new boolean[]{true, true, true, false, false, false}, labels, selected, start, end);
        root.addView(wheels);
        setContentView(root);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setGravity(int gravity) {
        dialog.getWindow().setGravity(gravity);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    /** The wheels share the width equally here either way. */
    public void setUseWeight(boolean useWeight) {
    }

    public void setRangeStart(int year, int month, int day) {
        start = date(year, month, day);
    }

    public void setRangeEnd(int year, int month, int day) {
        end = date(year, month, day);
    }

    public void setSelectedItem(int year, int month, int day) {
        selected = date(year, month, day);
    }

    private static Calendar date(int year, int month, int day) {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(year, month - 1, day);
        return date;
    }

    /** Lower wheels keep their values when a higher one turns, as far as the range allows. */
    public void setResetWhileWheel(boolean reset) {
    }

    /** Divider, text and top line colours style the original's own wheels; NumberPicker keeps its own. */
    public void setDividerColor(int color) {
    }

    public void setTextColor(int color) {
    }

    public void setTopLineColor(int color) {
    }

    public void setLabel(String year, String month, String day) {
        labels = new String[]{year, month, day, "", "", ""};
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    public void setTopBackgroundColor(int color) {
        topBackgroundColor = color;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
