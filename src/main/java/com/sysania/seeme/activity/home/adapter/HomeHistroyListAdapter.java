/*
 * Lists search history entries as text rows, each with a delete icon. The icon is registered as a
 * child view, so taps on it reach the base adapter's item-child click listener with the row
 * position and are not handled here.
 */
package com.sysania.seeme.activity.home.adapter;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysania.seeme.R;

import java.util.List;

public class HomeHistroyListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    private Context context;

    public HomeHistroyListAdapter(Context context, List<String> datas) {
        super(R.layout.item_histroy_list_layout, datas);
        this.context = context;
        RoundedCorners roundedCorners = new RoundedCorners(10);
        options.transform(roundedCorners);
    }

    RequestOptions options = new RequestOptions();

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {

        // Each item is a plain string and is shown as is.
        helper.setText(R.id.name_tv, item);
        helper.addOnClickListener(R.id.delete_iv);

    }

}
