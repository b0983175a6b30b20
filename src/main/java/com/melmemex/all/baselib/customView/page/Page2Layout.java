/*
 * Swaps between the layout's own children, treated as content, and one full-size message TextView
 * that it adds itself for the loading, error and empty states. Every public show method ends in
 * show(), which records the state, sets the message and flips the message's visibility against
 * every other child. Taps on the message reach the reload listener only while the error state is
 * showing.
 */
package com.melmemex.all.baselib.customView.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 页面状态布局：加载中、内容、网络错误、空数据。内容是布局里的子view，其他状态由一个提示文字表示。
 */
public class Page2Layout extends FrameLayout {
    /**
     * These values also index the message array in show(), so they must stay 0 to 3 in this order.
     */
    public int loadState = 0, contentState = 1, errorState = 2, emptyState = 3;
    private int currentState = loadState;
    private TextView tvState;
    private OnClickListener reloadClickListener;

    public Page2Layout(Context context) {
        this(context, null);
    }

    public Page2Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tvState = new TextView(context);
        tvState.setGravity(Gravity.CENTER);
        tvState.setOnClickListener(v -> {
            if (currentState == errorState && reloadClickListener != null) reloadClickListener.onClick(v);
        });
        addView(tvState, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children from XML exist only now, so the initial loading state can hide them here; a
        // view built in code gets no state until a show method is called.
        show(currentState);
    }

    public int getCurrentState() {
        return currentState;
    }

    public void showLoad() {
        show(loadState);
    }

    public void showContent() {
        show(contentState);
    }

    public void showNetError() {
        show(errorState);
    }

    public void showEmty() {
        show(emptyState);
    }

    public void setReloadClickListener(OnClickListener reloadClickListener) {
        this.reloadClickListener = reloadClickListener;
    }

    private void show(int state) {
        currentState = state;
        String[] texts = {"加载中...", "", "网络错误，点击重试", "暂无数据"};
        tvState.setText(texts[state]);
        tvState.setVisibility(state == contentState ? GONE : VISIBLE);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != tvState) child.setVisibility(state == contentState ? VISIBLE : GONE);
        }
    }
}
