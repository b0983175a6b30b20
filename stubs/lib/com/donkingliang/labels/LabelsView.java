// Replacement (own stand-in) for LabelsView, over the design library's FlowLayout: one TextView
// per label, wrapped into lines, reporting a click with the label, its data and its position.
package com.donkingliang.labels;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.design.internal.FlowLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class LabelsView extends FlowLayout {
    private final int dp = Math.round(getResources().getDisplayMetrics().density);
    private OnLabelClickListener listener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Spacing, padding, text style and the grey rounded background are fixed in code; the
        // library's view reads such label attributes from XML and supports selection, which this
        // one lacks.
        setItemSpacing(8 * dp);
        setLineSpacing(8 * dp);
    }

    public void setLabels(List<String> labels) {
        removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            final TextView label = new TextView(getContext());
            final String data = labels.get(i);
            final int position = i;
            label.setText(data);
            label.setPadding(12 * dp, 6 * dp, 12 * dp, 6 * dp);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xFFF1F1F1);
            background.setCornerRadius(14 * dp);
            label.setBackground(background);
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLabelClick(label, data, position);
                    }
                }
            });
            addView(label);
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.listener = listener;
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }
}
