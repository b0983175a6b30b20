/*
 * Binds each ExchangeBean to one row of the exchange listing layout. Each row shows the
 * publisher's avatar loaded through Glide, the publisher's name, the quantity, the 30-day deal
 * count and a two-decimal price. It also registers the cancel button as a child click, which the
 * hosting screen handles through BaseQuickAdapter's child-click listener.
 */
package com.sysania.seeme.activity.mine.adapter.exchange;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.exchange.bean.ExchangeBean;
import com.sysania.seeme.bean.login.UserInfoBean;
import com.sysania.seeme.utils.SharepUtils;
import com.sysania.seeme.utils.Utils;
import com.sysania.seeme.view.CircleImageView;

import java.util.List;

public class MyExchangeListAdapter extends BaseQuickAdapter<ExchangeBean, BaseViewHolder> {
    private Context context;
    UserInfoBean mUserInfoBean;

    /**
     * Hands the row layout and the backing list to BaseQuickAdapter and keeps the context for
     * Glide.
     */
    public MyExchangeListAdapter(Context context, List<ExchangeBean> data) {
        super(R.layout.item_exchange_order_list_layout, data);
        this.context = context;
        mUserInfoBean = (UserInfoBean) SharepUtils.getObject(context, "USERINFO");
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeBean item) {
        CircleImageView headImg_civ = helper.getView(R.id.headImg_civ);
        // Placeholder and error both use the default head image, so an empty or failing avatar URL
        // still shows a picture; DiskCacheStrategy.ALL caches the source and the resized image.
        Glide.with(context)
                .load(Utils.getStringValue(item.getPublisherAvatar()))
                .apply(new RequestOptions()
                        .dontAnimate()
                        .placeholder(R.drawable.person_default_head)
                        .error(R.drawable.person_default_head)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(headImg_civ);

        helper.setText(R.id.name_tv, item.getPublisherName());
        helper.setText(R.id.count_tv, "数量：" + item.getCount());
        helper.setText(R.id.dealKandouCount_tv, "最近30日成交：" + item.getDealKandouCount());
        // %.2f rounds to two decimals in the default locale, so 12.5 shows as $12.50 and 3.456 as
        // $3.46.
        helper.setText(R.id.singlePrice_tv, "$" + String.format("%.2f", Double.valueOf(item.getSinglePrice())));
        //取消发布
        helper.addOnClickListener(R.id.cancel_tv);
    }
}
