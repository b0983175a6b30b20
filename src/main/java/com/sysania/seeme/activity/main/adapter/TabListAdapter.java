/*
 * A RecyclerTabLayout adapter that takes its item count and its labels from the ViewPager's own
 * adapter, so the pager must have an adapter before this list is laid out. Each tab is a plain
 * TextView created in code. Binding draws it black and bold when its position equals the indicator
 * position, and gray otherwise. Tapping a tab moves the pager to that page.
 */
package com.sysania.seeme.activity.main.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmemex.all.baselib.util.DensityUtil;
import com.nshmura.recyclertablayout.RecyclerTabLayout;

/**
 * 频道标签：每页一个标题，当前页加粗，点击翻到该页
 */
public class TabListAdapter extends RecyclerTabLayout.Adapter<TabListAdapter.ViewHolder> {

    public TabListAdapter(ViewPager viewPager) {
        super(viewPager);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView title = new TextView(parent.getContext());
        int padding = DensityUtil.dip2px(parent.getContext(), 12);
        title.setPadding(padding, padding, padding, padding);
        title.setGravity(Gravity.CENTER);
        return new ViewHolder(title);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.title.setText(getViewPager().getAdapter().getPageTitle(position));
        // With three pages and the indicator on 1, tab 1 is black and bold, while tabs 0 and 2 are
        // gray and normal.
        boolean selected = position == getCurrentIndicatorPosition();
        holder.title.setTextColor(selected ? Color.BLACK : Color.GRAY);
        holder.title.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        // Each bind sets a new listener, so a recycled view jumps to the position it was most
        // recently bound to.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getViewPager().setCurrentItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return getViewPager().getAdapter().getCount();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        ViewHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }
}
