package com.sysania.seeme.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** A text cut to a few lines that a tap expands and a second tap shrinks again. */
public class ExpandableTextView extends TextView implements View.OnClickListener {
    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXPAND = 1;
    private static final int SHRINK_LINES = 3;
    private int expandState = STATE_SHRINK;
    private OnExpandListener expandListener;

    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onShrink(ExpandableTextView view);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(this);
    }

    public void setExpandListener(OnExpandListener listener) {
        expandListener = listener;
    }

    public int getExpandState() {
        return expandState;
    }

    /** Shows text in the given state (a recycled row restores its own); width is the measured row width, 0 before layout. */
    public void updateForRecyclerView(CharSequence text, int width, int state) {
        expandState = state;
        setMaxLines(state == STATE_EXPAND ? Integer.MAX_VALUE : SHRINK_LINES);
        setText(text);
    }

    @Override
    public void onClick(View v) {
        expandState = expandState == STATE_EXPAND ? STATE_SHRINK : STATE_EXPAND;
        setMaxLines(expandState == STATE_EXPAND ? Integer.MAX_VALUE : SHRINK_LINES);
        if (expandListener == null) return;
        if (expandState == STATE_EXPAND) expandListener.onExpand(this);
        else expandListener.onShrink(this);
    }
}
