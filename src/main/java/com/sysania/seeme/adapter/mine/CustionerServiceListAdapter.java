/*
 * Lists contact entries as strings, with the string itself as each row's content. The last row
 * gets one title label and every earlier row gets another.
 */
package com.sysania.seeme.adapter.mine;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysania.seeme.R;

import java.util.List;

public class CustionerServiceListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    RequestOptions options = new RequestOptions();


    public CustionerServiceListAdapter(Context context, List<String> data) {
        super(R.layout.item_custiomer_layout, data);
        this.context = context;

        RoundedCorners roundedCorners = new RoundedCorners(10);
        options.transform(roundedCorners);

    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {

        // Only the row at size()-1 gets the customer phone title. With three entries, rows 0 and 1
        // show the QQ title and row 2 the phone title; with a single entry, that row gets the
        // phone title.
        if (helper.getLayoutPosition()==getData().size()-1){
            helper.setText(R.id.title_tv,"客服电话");
        }else {

            helper.setText(R.id.title_tv,"QQ号码");
        }

        helper.setText(R.id.content_tv,item);


    }
}
