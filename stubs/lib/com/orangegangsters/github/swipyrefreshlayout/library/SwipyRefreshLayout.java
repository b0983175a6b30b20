// Replacement (own stand-in) for SwipyRefreshLayout, over the support SwipeRefreshLayout (one
// content child): a released pull down shows the spinner (the caller hides it) and calls
// onRefresh(TOP); a pull up past the end of the content (a nested scrolling child such as
// RecyclerView) calls onRefresh(BOTTOM).
package com.orangegangsters.github.swipyrefreshlayout.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SwipyRefreshLayout extends SwipeRefreshLayout {
    private OnRefreshListener listener;
    private boolean bottomCalled;

    public SwipyRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (dyUnconsumed > 0 && !bottomCalled && listener != null) {
            bottomCalled = true;
            listener.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        }
    }

    @Override
    public void onStopNestedScroll(View target) {
        boolean wasRefreshing = isRefreshing();
        super.onStopNestedScroll(target);
        bottomCalled = false;
        released(wasRefreshing);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean wasRefreshing = isRefreshing();
        boolean handled = super.onTouchEvent(ev);
        released(wasRefreshing);
        return handled;
    }

    /** A released pull that went far enough has just started the spinner. */
    private void released(boolean wasRefreshing) {
        if (!wasRefreshing && isRefreshing() && listener != null) {
            listener.onRefresh(SwipyRefreshLayoutDirection.TOP);
        }
    }

    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }
}
