/*
 * Renders the signed-in user's exchange orders as rows, choosing the visible buttons, labels and
 * counterparty from the order state and from whether the user is the buyer. The user's id comes
 * from the UserInfoBean that the constructor reads from shared preferences. Each convert call
 * first resets every optional view, then one switch branch for state 1, 99 or 100 turns on the
 * parts that state needs. The counterparty is always the other side of the order, shown with a
 * masked name. Buttons are registered as child clicks for the hosting screen to handle.
 */
package com.sysania.seeme.activity.mine.adapter.exchange;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.bean.ExchangeOrderItem;
import com.sysania.seeme.bean.login.UserInfoBean;
import com.sysania.seeme.utils.SharepUtils;
import com.sysania.seeme.utils.Utils;
import com.sysania.seeme.view.CircleImageView;

import java.util.List;

public class MyExchangeOrderListAdapter extends BaseQuickAdapter<ExchangeOrderItem, BaseViewHolder> {
    private Context context;
    /**
     * Holds the signed-in user, read once at construction; convert compares its userId with the
     * order's buyerId to decide which side the user is on.
     */
    UserInfoBean mUserInfoBean;

    public MyExchangeOrderListAdapter(Context context, List<ExchangeOrderItem> data) {
        super(R.layout.item_exchange_order_layout, data);
        this.context = context;
        // This cast assumes the object stored under USERINFO is a UserInfoBean; every branch of
        // convert dereferences it.
        mUserInfoBean = (UserInfoBean) SharepUtils.getObject(context, "USERINFO");
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeOrderItem item) {
        CircleImageView headImg_civ = helper.getView(R.id.headImg_civ);
        helper.setText(R.id.exchangeNo_tv, "订单编号：" + item.getExchangeNo());
        helper.setText(R.id.time_tv, item.getCreateTime());
        helper.setText(R.id.count_tv, "数量：" + item.getCount());
        helper.setText(R.id.dealKandouCount_tv, "最近30日成交：" + item.getDealKandouCount());
        helper.setText(R.id.singlePrice_tv, "$" + String.format("%.2f", Double.valueOf(item.getSinglePrice())));
        // Rows are recycled, so every optional view is put back to a known default before the
        // state branch runs. Without this reset, a button shown for one order would stay visible
        // on a recycled row for another. Any state other than 1, 99 or 100 keeps these defaults,
        // and in that case the avatar, name and state text are not set in this pass.
        helper.setVisible(R.id.state_tv, true);
        helper.setVisible(R.id.state_rl, true);
        helper.setVisible(R.id.shensu_tv, false);
        helper.setVisible(R.id.oderInfo_tv, false);
        helper.setVisible(R.id.buyerConfirm_tv, false);
        helper.setVisible(R.id.sellerConfirm_tv, false);
        helper.setVisible(R.id.buy_oderInfo_tv, false);
        switch (item.getState()) {
            case 1:
                // State 1 uses the action buttons in place of a state label.
                helper.setVisible(R.id.state_tv, false);
                // The buyer sees the order info and payment-confirm buttons, and the seller's
                // avatar and name.
                if (item.getBuyerId() == mUserInfoBean.getUserId()) {//买家身份
                    helper.setVisible(R.id.oderInfo_tv, true);
                    helper.setVisible(R.id.buyerConfirm_tv, true);
                    // buyerConfirm 0 means the buyer has not yet confirmed, so the button reads
                    // confirm payment and becomes clickable. The order info button is registered
                    // only in that case. Any other value shows the already-confirmed text with no
                    // new click registration.
                    if (item.getBuyerConfirm() == 0) {
                        helper.setText(R.id.buyerConfirm_tv, "确认付款");
                        helper.addOnClickListener(R.id.buyerConfirm_tv);
                        helper.addOnClickListener(R.id.oderInfo_tv);
                    } else {
                        helper.setText(R.id.buyerConfirm_tv, "已确认付款");
                    }
                    Glide.with(context)
                            .load(Utils.getStringValue(item.getSellerAvatar()))
                            .apply(new RequestOptions()
                                    .dontAnimate()
                                    .placeholder(R.drawable.person_default_head)
                                    .error(R.drawable.person_default_head)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                            .into(headImg_civ);
                    // Masks the counterparty's name to its first character plus five asterisks, so
                    // a name such as Alice shows as A*****; the name must be non-empty for
                    // charAt(0).
                    helper.setText(R.id.name_tv, item.getSellerName().charAt(0) + "*****");
                } else {//卖家身份
                    // The seller always gets a clickable order info button (buy_oderInfo_tv). The
                    // receipt-confirm button is registered as clickable only while sellerConfirm
                    // is 0.
                    helper.setVisible(R.id.sellerConfirm_tv, true);
                    helper.setVisible(R.id.buy_oderInfo_tv, true);
                    helper.addOnClickListener(R.id.buy_oderInfo_tv);
                    if (item.getSellerConfirm() == 0) {
                        helper.setText(R.id.sellerConfirm_tv, "确认收款");
                        helper.addOnClickListener(R.id.sellerConfirm_tv);
                    } else {
                        helper.setText(R.id.sellerConfirm_tv, "已确认收款");
                    }
                    Glide.with(context)
                            .load(Utils.getStringValue(item.getBuyerAvatar()))
                            .apply(new RequestOptions()
                                    .dontAnimate()
                                    .placeholder(R.drawable.person_default_head)
                                    .error(R.drawable.person_default_head)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                            .into(headImg_civ);
                    helper.setText(R.id.name_tv, item.getBuyerName().charAt(0) + "*****");
                }
                break;
            // A finished order replaces the creation time with the finish time and hides the
            // action area, leaving only the completed label.
            case 100://已完成订单
                helper.setText(R.id.time_tv, item.getFinishTime());
                helper.setVisible(R.id.state_rl, false);
                helper.setText(R.id.state_tv, "已完成");
                // Passing null for placeholder and error shows no fallback image while the avatar
                // loads or if it fails.
                if (item.getBuyerId() == mUserInfoBean.getUserId()) {
                    Glide.with(context)
                            .load(Utils.getStringValue(item.getSellerAvatar()))
                            .apply(new RequestOptions()
                                    .dontAnimate()
                                    .placeholder(null)
                                    .error(null)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                            .into(headImg_civ);
                    helper.setText(R.id.name_tv, item.getSellerName().charAt(0) + "*****");
                } else {
                    Glide.with(context)
                            .load(Utils.getStringValue(item.getBuyerAvatar()))
                            .apply(new RequestOptions()
                                    .dontAnimate()
                                    .placeholder(null)
                                    .error(null)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                            .into(headImg_civ);
                    helper.setText(R.id.name_tv, item.getBuyerName().charAt(0) + "*****");
                }
                break;
            // A closed order shows the finish time and the closed label. The appeal button's click
            // is registered in every case, but the checks below decide whether that button is
            // visible.
            case 99:
                helper.setText(R.id.time_tv, item.getFinishTime());
                helper.setText(R.id.state_tv, "已关闭");
                helper.addOnClickListener(R.id.shensu_tv);
                if (item.getBuyerId() == mUserInfoBean.getUserId()) {
                    Glide.with(context)
                            .load(Utils.getStringValue(item.getSellerAvatar()))
                            .apply(new RequestOptions()
                                    .dontAnimate()
                                    .placeholder(null)
                                    .error(R.drawable.person_default_head)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                            .into(headImg_civ);
                    helper.setText(R.id.name_tv, item.getSellerName().charAt(0) + "*****");
                } else {
                    Glide.with(context)
                            .load(Utils.getStringValue(item.getBuyerAvatar()))
                            .apply(new RequestOptions()
                                    .dontAnimate()
                                    .placeholder(null)
                                    .error(null)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                            .into(headImg_civ);
                    helper.setText(R.id.name_tv, item.getBuyerName().charAt(0) + "*****");
                }
                // autoBack 0 means the order was closed by hand. If no appeal has been filed
                // (doComplain 0), or an appeal is still pending (complainState 0), the appeal
                // button stays visible. Once an appeal is resolved, both the appeal button and the
                // action area are hidden.
                if (item.getAutoBack() == 0) {//手动关闭
                    if (item.getDoComplain() == 0) {//未申诉
                        helper.setVisible(R.id.shensu_tv, true);
                    } else if (item.getComplainState() == 0) {//申诉中
                        helper.setVisible(R.id.shensu_tv, true);
                    } else {
                        helper.setVisible(R.id.shensu_tv, false);
                        helper.setVisible(R.id.state_rl, false);
                    }
                } else {//超时关闭
                    helper.setVisible(R.id.shensu_tv, false);
                    helper.setVisible(R.id.state_rl, false);
                }
                break;

        }
    }
}
