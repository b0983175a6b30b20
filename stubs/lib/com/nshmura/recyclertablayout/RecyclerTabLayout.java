// Replacement (own stand-in) for RecyclerTabLayout: a horizontal support RecyclerView of tabs made
// by a RecyclerTabLayout.Adapter; it follows the adapter's ViewPager (the indicator moves once a
// swipe passes the position threshold) and underlines the current tab.
package com.nshmura.recyclertablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class RecyclerTabLayout extends RecyclerView {
    private final Paint indicatorPaint = new Paint();
    private float positionThreshold = 0.5f;
    private Adapter<?> adapter;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            select(positionOffset > positionThreshold ? position + 1 : position);
        }

        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public RecyclerTabLayout(Context context) {
        this(context, null);
    }

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Indicator colour comes from the theme's colorAccent and its height is fixed at 2dp in
        // draw; the library reads indicator attributes from XML.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        indicatorPaint.setColor(a.getColor(0, 0xFFFF4081));
        a.recycle();
    }

    public void setUpWithAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.getViewPager().removeOnPageChangeListener(pageListener);
        }
        this.adapter = adapter;
        setAdapter(adapter);
        adapter.getViewPager().addOnPageChangeListener(pageListener);
        adapter.setCurrentIndicatorPosition(adapter.getViewPager().getCurrentItem());
    }

    public void setPositionThreshold(float positionThreshold) {
        this.positionThreshold = positionThreshold;
    }

    private void select(int position) {
        if (adapter.getCurrentIndicatorPosition() != position) {
            adapter.setCurrentIndicatorPosition(position);
            adapter.notifyDataSetChanged();
            // Jumps without animation, and the underline snaps between tabs instead of sliding
            // with the swipe offset as in the library.
            scrollToPosition(position);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        View tab = adapter == null ? null : getLayoutManager().findViewByPosition(adapter.getCurrentIndicatorPosition());
        if (tab != null) {
            float height = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), indicatorPaint);
        }
    }

    public abstract static class Adapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
        protected ViewPager mViewPager;
        protected int mIndicatorPosition;

        public Adapter(ViewPager viewPager) {
            mViewPager = viewPager;
        }

        public ViewPager getViewPager() {
            return mViewPager;
        }

        public void setCurrentIndicatorPosition(int indicatorPosition) {
            mIndicatorPosition = indicatorPosition;
        }

        public int getCurrentIndicatorPosition() {
            return mIndicatorPosition;
        }
    }
}
