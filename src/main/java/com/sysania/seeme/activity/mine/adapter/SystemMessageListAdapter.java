/*
 * A BaseQuickAdapter that shows SystemMsgBean items in item_system_message_layout, the row layout
 * KanDouMessageListAdapter also uses. For each row, convert writes the title into title_tv and the
 * content into content_tv.
 */
package com.sysania.seeme.activity.mine.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.bean.SystemMsgBean;

import java.util.List;

/**
 * 系统消息列表适配器
 */
public class SystemMessageListAdapter extends BaseQuickAdapter<SystemMsgBean, BaseViewHolder> {

    public SystemMessageListAdapter(Context context, List<SystemMsgBean> data) {
        super(R.layout.item_system_message_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMsgBean item) {
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.content_tv, item.getContent());
    }
}
