/*
 * Drives a looping banner ViewPager with a row of indicator dots. The constructor pads the
 * caller's data list with a copy of the last item in front and of the first at the end. It builds
 * one page view per padded item through getItemView, attaches itself to the pager and starts an
 * 8-second timer. Timer ticks reach the pager through a Handler. When scrolling settles on a
 * padded copy, onPageScrollStateChanged jumps without animation to the matching real page, and
 * alphChange highlights its dot. Call onDistory or clearTask to stop the timer.
 */
package com.melmemex.all.baselib.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melmemex.all.baselib.R;
import com.melmemex.all.baselib.util.DensityUtil;
import com.melmemex.all.baselib.util.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class HomeVPAdapter<T> extends PagerAdapter implements ViewPager.OnPageChangeListener {
    protected List<View> views;
    protected Context mContext;
    LinearLayout llDot;
    /**
     * Index in the padded page list, not the data index; onPageSelected and the timer handler keep
     * it in step.
     */
    private int currentPosition = 0;
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that creates the adapter; each tick advances one page, wrapping by views.size().
     */
    private Handler handlervp = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            currentPosition = (currentPosition + 1) % views.size();
            mViewPager.setCurrentItem(currentPosition);
        }
    };

    protected   ViewPager mViewPager;
    ViewChangeListener viewChangeListener;

    public interface ViewChangeListener {
        void change(View rootView, int position);
    }


    /**
     * llDot must not be null even when datas has one item or none, because it is hidden in that
     * case; fewer than two items leaves no dots and no padding.
     */
    public HomeVPAdapter(Context context, List<T> datas, ViewPager vp, LinearLayout llDot) {
        if (datas == null || datas.size() <= 1) {
            llDot.setVisibility(View.GONE);
            this.llDot = null;
        } else {
            this.llDot = llDot;
        }
        mContext = context;
        views = new ArrayList<View>();
        if (this.llDot != null) {
            this.llDot.removeAllViews();
            if (TextUtil.isValidate(datas)) {
                for (int i = 0; i < datas.size(); ++i) {
                    ImageView imageView = new ImageView(context);
                    imageView.setImageResource(R.mipmap.vp_ic_dot);
                    LinearLayout.LayoutParams linePars = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 7), DensityUtil.dip2px(context, 7));
                    linePars.setMargins(DensityUtil.dip2px(context, 4.5f), 0, DensityUtil.dip2px(context, 4.5f), 0);
                    this.llDot.addView(imageView, linePars);
                }
                alphChange(0);
            }
        }


        // 首尾各加一页，用于无限循环
        if (datas != null && datas.size() > 1) {
            // This changes the caller's list: [A,B,C] becomes [C,A,B,C], then get(1) is A again
            // and is appended, giving [C,A,B,C,A].
            datas.add(0, datas.get(datas.size() - 1));
            datas.add(datas.get(1));
        }
        // Pages are built from the padded list, so the position passed to getItemView is the
        // padded index.
        for (int i = 0; datas != null && i < datas.size(); i++) {
            View view = getItemView(datas.get(i), i);
            views.add(view);
        }
        this.mViewPager = vp;
        Log.i("ceshi+", "" + mViewPager.hashCode());
        vp.setAdapter(this);
        vp.addOnPageChangeListener(this);

        // Starts on index 1, the first real item, without animation, so the leading copy is never
        // shown first.
        mViewPager.setCurrentItem(1, false);

        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // The first tick comes after 8 seconds, then 8 seconds after each run ends.
        scheduledExecutorService.scheduleWithFixedDelay(new ViewPagerTask(), 8, 8, TimeUnit.SECONDS);
    }

    private class ViewPagerTask implements Runnable {

        @Override
        public void run() {
            // Runs on the executor thread, so it only posts a message; the page change itself
            // happens in handlervp.
            if (views != null && TextUtil.isValidate(views)) {
                handlervp.obtainMessage().sendToTarget();
            }
        }
    }

    @Override
    public int getCount() {
        return views.size();
    }

    /**
     * Called once per padded item in the constructor, so the copies at both ends also come through
     * here with indices 0 and size-1.
     */
    public abstract View getItemView(T t, int position);

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each position maps to one prebuilt view that is added and removed but never recreated;
        // returning that same object lets isViewFromObject compare by identity.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    public void onDistory() {
        //停止轮播
        if (scheduledExecutorService != null) {
            // shutdown stops new ticks from starting, and nulling the field makes later calls do
            // nothing.
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        if (viewChangeListener != null) {
            // Listeners get the padded index, so they also see 0 and views.size()-1 for the
            // copies.
            viewChangeListener.change(views.get(currentPosition), currentPosition);
        }

    }

    /**
     * 实现轮播
     */
    @Override
    public void onPageScrollStateChanged(int state) {

        // With data [A,B,C] padded to 5 views, settling on 0 (copy of C) jumps to 3 and lights dot
        // 2. Settling on 4 (copy of A) jumps to 1 and lights dot 0. Any other index i lights dot
        // i-1.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (currentPosition == 0) {
                mViewPager.setCurrentItem(views.size() - 2, false);
                if (llDot != null) {
                    alphChange(llDot.getChildCount() - 1);
                }
            } else if (currentPosition == views.size() - 1) {
                mViewPager.setCurrentItem(1, false);
                alphChange(0);
            } else {
                alphChange(currentPosition - 1);
            }

        }
    }

    //改变小圆点
    public void alphChange(int position) {
        // Returns early when there are no dots; otherwise position must be a dot index from 0 to
        // the dot count minus 1.
        if (llDot == null) {
            return;
        }
        //先把全部圆点恢复为普通样式，再把position位置的设为选中样式
        for (int i = 0; i < llDot.getChildCount(); i++) {
            ImageView radioButton = ((ImageView) llDot.getChildAt(i));
            radioButton.setImageResource(R.mipmap.vp_ic_dot);
            LinearLayout.LayoutParams linePars = new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 7), DensityUtil.dip2px(mContext, 7));
            linePars.setMargins(DensityUtil.dip2px(mContext, 4.5f), 0, DensityUtil.dip2px(mContext, 4.5f), 0);
            radioButton.setLayoutParams(linePars);
            llDot.requestLayout();
        }
        // The selected dot is drawn 14 by 7 dp against 7 by 7 dp for the rest, with the same 4.5
        // dp side margins so spacing stays equal.
        ImageView radio = ((ImageView) llDot.getChildAt(position));
        radio.setImageResource(R.drawable.banner_select_shape);
        LinearLayout.LayoutParams linePars = new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 14), DensityUtil.dip2px(mContext, 7));
        linePars.setMargins(DensityUtil.dip2px(mContext, 4.5f), 0, DensityUtil.dip2px(mContext, 4.5f), 0);
        radio.setLayoutParams(linePars);
        llDot.requestLayout();

    }

    //设置view改变的监听
    public void setViewChangeListener(ViewChangeListener viewChangeListener) {
        this.viewChangeListener = viewChangeListener;
    }

    public void clearTask() {
        onDistory();
    }
}
