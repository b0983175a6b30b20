/*
 * Grid adapter for one page of emoticons that adds a delete cell after the data. getCount is the
 * data size plus one, and getItem returns null for that last position. getView builds or reuses a
 * centered 24-size TextView and leaves all binding to the display listener, passing it an isDelBtn
 * flag.
 */
package com.sysania.seeme.emoj;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 一页表情的格子，最后一格是删除键
 */
public class EmoticonsAdapter<T> extends BaseAdapter {

    private final List<T> mData;
    private final EmoticonDisplayListener<T> mOnDisPlayListener;

    public EmoticonsAdapter(List<T> data, EmoticonDisplayListener<T> onDisPlayListener) {
        mData = data;
        mOnDisPlayListener = onDisPlayListener;
    }

    @Override
    public int getCount() {
        // An empty page still has one cell, the delete key.
        return mData.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position size() is the delete cell, and null marks it.
        return position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            holder.tv_emoticon = new TextView(parent.getContext());
            holder.tv_emoticon.setGravity(Gravity.CENTER);
            holder.tv_emoticon.setTextSize(24);
            // The holder is kept as the view's tag, so a recycled view hands it back in the else
            // branch.
            holder.tv_emoticon.setTag(holder);
            convertView = holder.tv_emoticon;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // For 20 emoticons, positions 0 to 19 bind their data and position 20 binds null with
        // isDelBtn true.
        boolean isDelBtn = position == mData.size();
        // The listener must set the text on every call, because a reused TextView still shows
        // whatever its previous cell showed.
        mOnDisPlayListener.onBindView(position, parent, holder, isDelBtn ? null : mData.get(position), isDelBtn);
        return convertView;
    }

    public static class ViewHolder {
        public TextView tv_emoticon;
    }
}
