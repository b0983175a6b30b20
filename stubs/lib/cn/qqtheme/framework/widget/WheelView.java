/* Replacement for cn.qqtheme.framework.widget.WheelView (AndroidPicker): a small wheel over Android's NumberPicker, with the members this app calls. */
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

public class WheelView extends NumberPicker {
    private boolean cycleDisable;
    private String label = "";

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
        setWrapSelectorWheel(!cycleDisable);
    }

    /**
     * The onlyShowCenterLabel flag is ignored: setItems appends the label to every value's text,
     * not only to the centre item as AndroidPicker can.
     */
    public void setLabel(String label, boolean onlyShowCenterLabel) {
        this.label = label;
    }

    public void setItems(List<Integer> items) {
        setItems(items, 0);
    }

    public void setItems(List<Integer> items, int index) {
        String[] values = new String[items.size()];
        for (int i = 0; i < values.length; i++) values[i] = items.get(i) + label;
        setDisplayedValues(null);
        if (values.length == 0) return;
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
        setValue(index);
        setWrapSelectorWheel(!cycleDisable);
    }

    public int getSelectedIndex() {
        return getValue();
    }

    public void setTextColor(int normalColor, int focusColor) {
        setTextColor(focusColor);
    }

    public void setOffset(int offset) {
    }

    public void setLineSpaceMultiplier(float multiplier) {
    }

    public void setDividerConfig(DividerConfig config) {
    }

    public static class DividerConfig {
        public DividerConfig(float ratio) {
        }
    }
}
