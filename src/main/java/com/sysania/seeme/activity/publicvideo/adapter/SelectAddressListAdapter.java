/*
 * Binds Baidu map POI search results to rows showing name, address and a distance label.
 */
package com.sysania.seeme.activity.publicvideo.adapter;

import android.content.Context;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysania.seeme.R;

import java.text.DecimalFormat;
import java.util.List;

public class SelectAddressListAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {

    private Context context;

    public SelectAddressListAdapter(Context context, List<PoiInfo> data) {
        super(R.layout.item_select_address_layout, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, PoiInfo item) {


        helper.setText(R.id.name_tv, item.getName());
        helper.setText(R.id.detail_tv, item.getAddress());
        // Distances under 1000 print as plain metres, e.g. 850 gives "850m". From 1000 up they are
        // divided by 1000f and shown with two decimals, e.g. 1234 gives 1.234 and then "1.23km".
        if (item.getDistance() < 1000) {
            helper.setText(R.id.distance_tv, item.getDistance() + "m");
        } else {

            DecimalFormat df = new DecimalFormat("0.00");//格式化小数

            helper.setText(R.id.distance_tv, df.format(item.getDistance() / 1000f) + "km");
        }


    }
}
