/*
 * A BaseQuickAdapter that shows KanDouMsgBean items in the same row layout as
 * SystemMessageListAdapter. It writes each item's title into title_tv and its content into
 * content_tv; the item's type is not shown.
 */
package com.sysania.seeme.activity.mine.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.bean.KanDouMsgBean;

import java.util.List;

/**
 * 看豆转让消息列表适配器
 */
public class KanDouMessageListAdapter extends BaseQuickAdapter<KanDouMsgBean, BaseViewHolder> {

    public KanDouMessageListAdapter(Context context, List<KanDouMsgBean> data) {
        super(R.layout.item_system_message_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KanDouMsgBean item) {
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.content_tv, item.getContent());
    }
}
