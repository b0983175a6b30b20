/*
 * Shows KanDouHistoryBean entries with source name, creation time and a kandou amount. io 0 gives
 * a red "+" amount and any other io gives a white "-" amount.
 */
package com.sysania.seeme.activity.mine.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.bean.KanDouHistoryBean;

import java.util.List;

public class KanDouListAdapter extends BaseQuickAdapter<KanDouHistoryBean, BaseViewHolder> {

    private Context context;

    public KanDouListAdapter(Context context, List<KanDouHistoryBean> data) {
        super(R.layout.item_kanexperience_list_layout,data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, KanDouHistoryBean item) {
        helper.setText(R.id.title_tv,item.getSourceName());
        helper.setText(R.id.time_tv,item.getCreateTime());


        if(item.getIo() == 0){
            helper.setTextColor(R.id.value_tv,context.getResources().getColor(R.color.red));
            // %.6f prints six decimals, so 1.5 becomes "+1.500000". String.format uses the default
            // locale, so some locales print a comma as the decimal separator.
            helper.setText(R.id.value_tv,"+"+ String.format("%.6f",item.getKandou()));
        }else{
            helper.setText(R.id.value_tv,"-"+ String.format("%.6f",item.getKandou()));
            helper.setTextColor(R.id.value_tv,context.getResources().getColor(R.color.white));
        }

    }
}
