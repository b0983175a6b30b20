/*
 * Binds each ExchangeBean to an item_exchange_layout row: the avatar is loaded with Glide, falling
 * back to a default head; then come the masked publisher name, count, 30-day deal count and price.
 * The current user is read from shared preferences once, at construction, and compared with each
 * item's publisher id. Rows whose publisher is that user hide the action button, and other rows
 * label it 需求 or 转让 according to the item type. The button is registered as a child-click view, so
 * taps reach the activity's OnItemChildClickListener.
 */
package com.sysania.seeme.activity.exchange.adapter;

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

/**
 * 积分交易 需求 转让列表
 */

public class ExchangeListAdapter extends BaseQuickAdapter<ExchangeBean, BaseViewHolder> {

    private Context context;
    UserInfoBean mUserInfoBean;

    public ExchangeListAdapter(Context context, List<ExchangeBean> data) {
        super(R.layout.item_exchange_layout, data);
        this.context = context;
        // The user is read once, so a user change after construction is not seen by this adapter.
        mUserInfoBean = (UserInfoBean) SharepUtils.getObject(context, "USERINFO");

    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeBean item) {
        CircleImageView headImg_civ = (CircleImageView) helper.getView(R.id.item_headimg);
        Glide.with(context)
                .load(Utils.getStringValue(item.getPublisherAvatar()))
                .apply(new RequestOptions()
                        .dontAnimate()
                        .placeholder(R.drawable.person_default_head)
                        .error(R.drawable.person_default_head)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(headImg_civ);
        // Only the first character is kept, followed by five asterisks; for example, a name
        // beginning with 张 shows 张*****.
        helper.setText(R.id.name_tv, item.getPublisherName().charAt(0) + "*****");
        helper.setText(R.id.count_tv, "数量：" + item.getCount());
        helper.setText(R.id.dealKandouCount_tv, "最近30日成交：" + item.getDealKandouCount());
        // String.format with the default locale and two decimals turns 3.5 into 单价：$3.50.
        helper.setText(R.id.singlePrice_tv, "单价：$" + String.format("%.2f", item.getSinglePrice()));

        if (item.getPublisherId() == mUserInfoBean.getUserId()) {
            helper.setVisible(R.id.state_tv, false);
        } else {
            helper.setVisible(R.id.state_tv, true);

            // Type 0 labels the button 需求; any other type value labels it 转让.
            if (item.getType() == 0) {
                helper.setText(R.id.state_tv, "需求");
            } else {
                helper.setText(R.id.state_tv, "转让");
            }
        }

        // The listener is registered on every row, including rows whose button was hidden.
        helper.addOnClickListener(R.id.state_tv);
    }
}
