/*
 * Shows activity history entries with source name, creation time and a signed amount. The value
 * text is written twice: first with a sign chosen by activeType, then again inside the io branch.
 * The final sign therefore follows io alone: io 0 gives red text with "+", and any other io gives
 * white text with "-".
 */
package com.sysania.seeme.activity.mine.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.bean.ActivityHistroryBean;

import java.util.List;

public class KanActivityListAdapter extends BaseQuickAdapter<ActivityHistroryBean, BaseViewHolder> {

    private Context context;

    public KanActivityListAdapter(Context context, List<ActivityHistroryBean> data) {
        super(R.layout.item_kanexperience_list_layout,data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityHistroryBean item) {
        helper.setText(R.id.title_tv,item.getSourceName());
        helper.setText(R.id.time_tv,item.getCreateTime());
        // This text is always replaced by the io branch below.
        if(item.getActiveType() == 0) {
            helper.setText(R.id.value_tv,"+"+item.getActiveValue());
        }else{
            helper.setText(R.id.value_tv,"-"+item.getActiveValue());
        }

        // Example: activeType 1, io 0 and value 5 first set "-5", then replace it with a red "+5".
        if(item.getIo() == 0){
            helper.setTextColor(R.id.value_tv,context.getResources().getColor(R.color.red));
            if(item.getActiveType() == 0) {
                helper.setText(R.id.value_tv,"+"+item.getActiveValue());
            }else{
                helper.setText(R.id.value_tv,"+"+item.getActiveValue());
            }
        }else{
            helper.setTextColor(R.id.value_tv,context.getResources().getColor(R.color.white));
            if(item.getActiveType() == 0) {
                helper.setText(R.id.value_tv,"-"+item.getActiveValue());
            }else{
                helper.setText(R.id.value_tv,"-"+item.getActiveValue());
            }
        }
    }
}
