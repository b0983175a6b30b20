/*
 * NestedScrollView that decides when to take vertical drags away from a nested child list. On a
 * mostly vertical move it intercepts an upward finger drag while it is not yet at its bottom, or a
 * downward drag while the RVScrollListener reports the child list at its top; other events use
 * NestedScrollView's own interception. The listener must be set through setRvScrollListener before
 * a downward move arrives, as it is called directly.
 */
package com.melmemex.all.baselib.customView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class PerfectScrollView extends NestedScrollView {

    public PerfectScrollView(@NonNull Context context) {
        super(context);
    }

    public PerfectScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PerfectScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    float downy=0;
    float downx=0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean flag = false;
        Log.i("Perfect", "sv onInterceptTouchEvent2:" + "ev.getAction=" + ev.getAction());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downy = ev.getRawY();
                downx = ev.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                float movey = ev.getRawY();
                float movex = ev.getRawX();
                // Example: previous y 500, now 480, with x moved by 5, gives dy -20 and dx 5, a
                // mostly vertical upward drag.
                int dy = (int) (movey - downy);
                int dx = (int) (movex - downx);
                Log.i("Perfect", "sv isTop=" + isTop());
                //纵向上滑且自身未到底部，或纵向下滑且子列表已在顶部时，由自身拦截
                if ((dy < 0 && !isBottom() && Math.abs(dx) < Math.abs(dy))
                        || (dy > 0 && rvScrollListener.isTop() && Math.abs(dx) < Math.abs(dy))) {
                    flag = true;
                    return flag;
                }
                break;
        }
        // The baseline is reset on every event that is not intercepted, so dy and dx measure only
        // the step since the previous event, not since the down.
        downy = ev.getRawY();
        downx = ev.getRawX();
        flag = super.onInterceptTouchEvent(ev);
        return flag;
    }

    //是否滚动到顶部
    boolean isTop() {
        return getScrollY() == 0;
    }

    boolean isBottom() {
        View childView = getChildAt(0);
        // Example: a child 2000 tall, a view 800 tall and a scroll of 1200 give 2000 <= 2000, so
        // this counts as bottom; getChildAt(0) requires the view to hold a child.
        if (childView.getMeasuredHeight() <= getScrollY() + getHeight()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.i("Perfect", "sv dispatchTouchEvent1:" + "ev.getAction=" + ev.getAction());
        boolean flag=super.dispatchTouchEvent(ev);
        return flag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    //子类滑动状态的监听
    public interface RVScrollListener {
        //返回true表示子列表已滚动到顶部
        boolean isTop();
    }

    private RVScrollListener rvScrollListener;

    public void setRvScrollListener(RVScrollListener rvScrollListener) {
        this.rvScrollListener = rvScrollListener;
    }

}
