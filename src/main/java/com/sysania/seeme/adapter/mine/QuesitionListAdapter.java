/*
 * Lists help questions, binding only each HelpBean's title into a row.
 */
package com.sysania.seeme.adapter.mine;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.bean.HelpBean;

import java.util.List;

public class QuesitionListAdapter extends BaseQuickAdapter<HelpBean, BaseViewHolder> {

    private Context context;

    RequestOptions options = new RequestOptions();


    public QuesitionListAdapter(Context context, List<HelpBean> data) {
        super(R.layout.item_qustion_layout, data);
        this.context = context;

        RoundedCorners roundedCorners = new RoundedCorners(10);
        options.transform(roundedCorners);

    }


    /**
     * The title is set on every bind, so a recycled row never keeps the previous question's title.
     */
    @Override
    protected void convert(BaseViewHolder helper, HelpBean item) {


        helper.setText(R.id.title_tv,item.getTitle());



    }
}
