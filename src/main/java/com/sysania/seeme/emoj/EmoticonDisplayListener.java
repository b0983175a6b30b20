package com.sysania.seeme.emoj;

import android.view.ViewGroup;

/**
 * 表情UI显示接口
 */
public interface EmoticonDisplayListener<T> {

    /**
     * 表情UI显示接口
     * item初始化回调
     */
    void onBindView(int position, ViewGroup viewGroup, EmoticonsAdapter.ViewHolder holder, T bean,
                    boolean isDelBtn);

}
