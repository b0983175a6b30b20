/*
 * Shows a list of strings, one per row, each set as the text of the row's name view. This adapter
 * wires no clicks itself, so any tap handling must come through the base adapter's listeners.
 */
package com.sysania.seeme.activity.home.adapter;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysania.seeme.R;

import java.util.List;

public class HomeSearchListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    private Context context;

    public HomeSearchListAdapter(Context context, List<String> datas) {
        super(R.layout.item_search_list_layout, datas);
        this.context = context;
        RoundedCorners roundedCorners = new RoundedCorners(10);
        options.transform(roundedCorners);
    }

    RequestOptions options = new RequestOptions();

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {

        helper.setText(R.id.name_tv, item);


    }

}
