/*
 * RecyclerView that logs the action code of every touch event at the dispatch, intercept and touch
 * stages, then returns RecyclerView's own result unchanged, so the log traces how events reach the
 * list. It also keeps a NestedScrollView reference given through setNestedScrollView.
 */
package com.melmemex.all.baselib.customView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class PerfectRecycleView extends RecyclerView{
    private NestedScrollView nestedScrollView;
    public PerfectRecycleView(Context context) {
        super(context);
    }

    public PerfectRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PerfectRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setNestedScrollView(NestedScrollView nestedScrollView) {
        this.nestedScrollView = nestedScrollView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Logged before delegating, so for each event this entry comes ahead of the intercept and
        // touch entries that super's dispatch may produce.
        Log.i("Perfect","rv dispatchTouchEvent: action="+ev.getAction());

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        Log.i("Perfect","rv onInterceptTouchEvent: action="+e.getAction());
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        Log.i("Perfect","rv onTouchEvent: action="+e.getAction());
        return super.onTouchEvent(e);
    }
}
