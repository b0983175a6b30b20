/*
 * Binds each order into a card showing its first product, a status label, totals, and buttons that
 * depend on the status. Three kinds of tap are forwarded to the OnClickListener from setOnClick
 * with the row's current position: cancel, confirm, and a tap on the whole card. The listener is
 * called without a null check, so setOnClick must be called before the list can be tapped.
 */
package com.sysania.seeme.activity.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.bean.OrderItemEntity;

import java.util.List;

/**
 * 我购买的商品列表适配器
 */

public class OrderItemAdapter extends BaseQuickAdapter<OrderItemEntity, BaseViewHolder> {

    public List<OrderItemEntity> dataList;
    private Context context;

    public OrderItemAdapter(Context context,List<OrderItemEntity> data) {
        super(R.layout.item_order, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, OrderItemEntity item) {

        ImageView item_image = helper.getView(R.id.item_image);
        TextView item_name = helper.getView(R.id.item_name);
        TextView item_num = helper.getView(R.id.item_num);
        TextView item_type = helper.getView(R.id.item_type);
        TextView item_price = helper.getView(R.id.item_price);
        TextView item_state = helper.getView(R.id.item_state);
        TextView total_number = helper.getView(R.id.total_number);
        TextView total_price = helper.getView(R.id.total_price);
        TextView item_cancel = helper.getView(R.id.item_cancel);
        TextView item_sure = helper.getView(R.id.item_sure);


        // Only the first product of an order is shown. When the goods list is empty, this bind
        // leaves the image, name, type, price and count views as they were.
        if (item.getGoods().size() > 0) {
            OrderItemEntity.GoodsBean entity = item.getGoods().get(0);
            Glide.with(context).load(entity.getGoodsCover())
                    .apply(new RequestOptions().dontAnimate().placeholder(null).error(null).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(item_image);
            item_name.setText(entity.getGoodsName());
            item_type.setText(entity.getGoodsSku());
            // Formats the unit price to two decimals, so 12.5 becomes "12.50看豆". The order total
            // below is joined as is, without this formatting.
            item_price.setText(String.format("%.2f", entity.getGoodsPrice()) + "看豆");
            item_num.setText("×" + entity.getBuyCount());
        }

        // Hides both buttons before the switch because rows are recycled. Each state then shows at
        // most the one button it needs.
        item_cancel.setVisibility(View.GONE);
        item_sure.setVisibility(View.GONE);
        // Maps states as follows: 0 waiting for payment, 1 waiting to ship, 2 waiting for receipt
        // with the confirm button, 3 done with the cancel button, 4 cancelled. Any other value
        // leaves the label unchanged.
        switch (item.getState()) {
            case 0:
                item_state.setText("待支付");
                break;
            case 1:
                item_state.setText("待发货");
                break;
            case 2:
                item_state.setText("待收货");
                item_sure.setVisibility(View.VISIBLE);
                break;
            case 3:
                item_state.setText("已完成");
                item_cancel.setVisibility(View.VISIBLE);
                break;
            case 4:
                item_state.setText("已取消");
                break;

        }


        total_number.setText("共" + item.getGoodsNum() + "件商品");
        total_price.setText(item.getTotalMoney() + "看豆");

        // Listeners are set again on every bind. Each reads helper.getPosition() at tap time, so
        // the position reported is where the row is now.
        item_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.cancel(helper.getPosition());
            }
        });

        item_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.sure(helper.getPosition());
            }
        });


        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click(helper.getPosition());
            }
        });

    }
    private OnClickListener listener;

    public void setOnClick(OnClickListener lisenter){
        this.listener = lisenter;
    }
    /**
     * cancel and sure match the two status buttons, and click matches a tap anywhere on the card.
     */
    public interface OnClickListener{
        void cancel(int position);
        void sure(int position);
        void click(int position);
    }

}
