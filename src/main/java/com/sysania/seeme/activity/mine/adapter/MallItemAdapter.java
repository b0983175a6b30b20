/*
 * Binds shop goods into rows showing a cover image, the name, and the price followed by "看豆".
 * Tapping a row opens MallDetailActivity for that item and passes the item id as a String extra
 * named "linkId".
 */
package com.sysania.seeme.activity.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmemex.all.baselib.util.glide.GlideUtils;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.MallDetailActivity;
import com.sysania.seeme.activity.mine.bean.MallItemBean;
import com.sysania.seeme.utils.Utils;

import java.util.List;

public class MallItemAdapter extends BaseQuickAdapter<MallItemBean, BaseViewHolder> {

    public List<MallItemBean> dataList;
    private Context context;

    public MallItemAdapter(Context context, List<MallItemBean> data) {
        super(R.layout.item_goods, data);
        this.context = context;
    }



    @Override
    protected void convert(BaseViewHolder helper, MallItemBean item) {

        ImageView item_image = helper.getView(R.id.item_image);
        TextView item_title = helper.getView(R.id.item_title);
        TextView item_num = helper.getView(R.id.item_num);

        GlideUtils.setImage(context,item.getCover(),item_image);
        item_title.setText(item.getName());
        item_num.setText(item.getPrice()+"看豆");

        // The listener is set on each bind and captures this row's item, so a recycled row opens
        // the item it currently shows.
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, MallDetailActivity.class);
            // Concatenation with "" sends the id as a String, so the detail screen reads it with
            // getStringExtra.
            intent.putExtra("linkId", ""+item.getId());
            // Logs the id at error level under the tag "retrofitBack" on every tap.
            Log.e("retrofitBack","====linkId==1==="+item.getId());
            Utils.startActivity(context, intent);
        }
        });

    }

}
