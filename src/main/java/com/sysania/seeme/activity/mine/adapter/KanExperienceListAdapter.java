/*
 * Shows KanValueHistoryBean entries with source name, creation time and their kanvalue, always as
 * a red amount prefixed with "+".
 */
package com.sysania.seeme.activity.mine.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.bean.KanValueHistoryBean;

import java.util.List;

public class KanExperienceListAdapter extends BaseQuickAdapter<KanValueHistoryBean, BaseViewHolder> {

    private Context context;

    public KanExperienceListAdapter(Context context, List<KanValueHistoryBean> data) {
        super(R.layout.item_kanexperience_list_layout,data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, KanValueHistoryBean item) {
        helper.setText(R.id.title_tv,item.getSourceName());
        helper.setText(R.id.time_tv,item.getCreateTime());
        // There is no io branch here, so every row is red and positive.
        helper.setTextColor(R.id.value_tv,context.getResources().getColor(R.color.red));
        helper.setText(R.id.value_tv,"+"+item.getKanvalue());

    }
}
