// Replaces weakview's WeakCardOverlapLayout (com.dak.weakview): a small stand-in, a vertical list of cards, each
// card after the first moved up by the stack-up height so that they overlap.
package com.dak.weakview.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dak.weakview.adapter.WeakCurrencyAdapter;

public class WeakCardOverlapLayout extends LinearLayout {
    private int stackUpHeight;
    private OnItemClickListener listener;
    private WeakCurrencyAdapter<?> adapter;

    public interface OnItemClickListener {
        void onWeakItemClickListener(int viewGId, View clickView);
    }

    public WeakCardOverlapLayout(Context context) {
        this(context, null);
    }

    public WeakCardOverlapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Pixels between cards; negative values overlap them. */
    public void setViewStackUpHeight(int height) {
        stackUpHeight = height;
    }

    public void setParentClipChild(boolean clip) {
        setClipChildren(clip);
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).setClipChildren(clip);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setAdapter(WeakCurrencyAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        refresh();
    }

    public void refresh() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View card = adapter.createView(this, i);
            LayoutParams lp = (LayoutParams) card.getLayoutParams();
            if (i > 0) lp.topMargin = stackUpHeight;
            card.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onWeakItemClickListener(position, v);
                }
            });
            addView(card, lp);
        }
    }
}
