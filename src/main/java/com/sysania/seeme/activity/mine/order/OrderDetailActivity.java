/*
 * Shows the details of one mall order and lets the user confirm its receipt or delete it,
 * depending on its state. setContentView reads the order id from the "linkId" extra. initData
 * calls orderDetail, and when the request succeeds the result is stored in detailEntity.
 * initBaseView then fills the address, shipping, goods and price views from it and decides which
 * action button is visible. Each button opens a confirmation dialog. Confirming receipt fetches
 * the details again, and deleting the order closes the screen.
 */
package com.sysania.seeme.activity.mine.order;

import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.bean.OrderDetailEntity;
import com.sysania.seeme.activity.mine.bean.OrderItemEntity;
import com.sysania.seeme.api.MallApi;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.address_name)
    TextView address_name;
    @BindView(R.id.address_detail)
    TextView address_detail;
    @BindView(R.id.address_more)
    TextView address_more;
    @BindView(R.id.email_num)
    TextView email_num;
    @BindView(R.id.email_name)
    TextView email_name;
    @BindView(R.id.item_image)
    ImageView item_image;
    @BindView(R.id.item_name)
    TextView item_name;
    @BindView(R.id.item_type)
    TextView item_type;
    @BindView(R.id.item_price)
    TextView item_price;
    @BindView(R.id.item_num)
    TextView item_num;
    @BindView(R.id.item_sure)
    TextView item_sure;
    @BindView(R.id.item_cancel)
    TextView item_cancel;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.order_num)
    TextView order_num;
    @BindView(R.id.order_time)
    TextView order_time;
    @BindView(R.id.order_more)
    TextView order_more;
    @BindView(R.id.order_more_title)
    TextView order_more_title;
    @BindView(R.id.order_all)
    TextView order_all;
    @BindView(R.id.total_number)
    TextView total_number;
    @BindView(R.id.total_price)
    TextView total_price;

    /**
     * The order id sent in the detail request; confirmReceipt and orderDel take their own linkId
     * parameter, which hides this field inside them.
     */
    private String linkId;
    /**
     * Null until orderDetail succeeds; the item buttons read its id in onClick.
     */
    private OrderDetailEntity detailEntity;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
        linkId = getIntent().getStringExtra("linkId");
        Log.e("retrofitBack", "====linkId==2===" + linkId);
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        title_tv.setText("订单详情");
        // These two buttons are also listed in @OnClick; either way the click reaches onClick
        // below.
        item_cancel.setOnClickListener(this);
        item_sure.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Also called after a successful receipt confirmation, to fetch the order again and redraw
        // it with its new state.
        orderDetail();
    }

    @Override
    @OnClick({R.id.title_back_iv, R.id.item_sure, R.id.item_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.item_cancel:
                // The same codes as the list screen: -1 asks to delete and 1 asks to confirm
                // receipt, both for this order's id.
                showCancleExchange(detailEntity.getId() + "", -1);
                break;
            case R.id.item_sure:
                showCancleExchange(detailEntity.getId() + "", 1);
                break;
        }
    }

    /**
     * Posts the linkId as JSON and stores the returned order. On failure only the loading dialog
     * is closed and the message is shown.
     */
    private void orderDetail() {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("linkId", linkId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(OrderDetailActivity.this, reqMap));
        ApiUtil.getApiconfig(MallApi.class).orderDetail(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadObserver<OrderDetailEntity>(this, true) {
            @Override
            public void onSuccess(OrderDetailEntity maps, String msg) {
                Log.e("retrofitBack", "=======maps======" + maps);
                detailEntity = maps;
                initBaseView();
                closeLoading();
            }

            @Override
            public void onFailMsg(String msg, int code) {
                closeLoading();
                toast(msg);
            }
        });
    }

    /**
     * Both action buttons are hidden first, so only the state decides which one shows. State 2
     * (awaiting receipt) shows confirm, and 3 (completed) shows delete. States 0, 1 and 4 show
     * neither. State 1 (awaiting shipment) also hides the tracking number and courier rows. A
     * state outside 0–4 leaves the status text unchanged.
     */
    private void initBaseView() {
        address_name.setText(detailEntity.getUserName() + "   " +
                detailEntity.getUserPhone());
        address_detail.setText(detailEntity.getUserAddress());
        item_cancel.setVisibility(View.GONE);
        item_sure.setVisibility(View.GONE);
        switch (detailEntity.getState()) {
            case 0:
                address_more.setText("待支付");
                break;
            case 1:
                address_more.setText("待发货");
                email_num.setVisibility(View.GONE);
                email_name.setVisibility(View.GONE);
                break;
            case 2:
                address_more.setText("待收货");
                item_sure.setVisibility(View.VISIBLE);
                break;
            case 3:
                address_more.setText("已完成");
                item_cancel.setVisibility(View.VISIBLE);
                break;
            case 4:
                address_more.setText("已取消");
                break;
        }
        email_num.setText("运单号：" + detailEntity.getKdNum());
        email_name.setText("快递公司：" + detailEntity.getKdShop());
        // Only the first goods entry is displayed, so the detail is expected to contain at least
        // one item.
        OrderDetailEntity.GoodsBean entity = detailEntity.getGoods().get(0);
        Glide.with(context)
                .load(entity.getGoodsCover())
                .apply(new RequestOptions().dontAnimate().placeholder(null).error(null).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(item_image);
        item_name.setText(entity.getGoodsName());
        item_type.setText(entity.getGoodsSku());
        // The price goes through Double.valueOf and is shown with two decimals plus the unit
        // suffix; for example 12.5 becomes "12.50".
        item_price.setText(String.format("%.2f", Double.valueOf(entity.getGoodsPrice())) + "看豆");
        item_num.setText("×" + entity.getBuyCount());
        order_num.setText(detailEntity.getOrderNo());
        order_time.setText(detailEntity.getCreateTime());
        order_more.setText(String.format("%.2f", Double.valueOf(detailEntity.getRateMoney())) + "看豆");
        order_all.setText(String.format("%.2f", Double.valueOf(detailEntity.getOrderMoney())) + "看豆");
        // The rate is inserted as a percentage in the fee label; for example a rate of 5 reads
        // "手续费（5%）： ".
        order_more_title.setText("手续费（" + detailEntity.getRate() + "%）： ");
        total_number.setText("共" + detailEntity.getGoodsNum() + "件商品");
        total_price.setText(String.format("%.2f", Double.valueOf(detailEntity.getTotalMoney())) + "看豆");

    }

    /**
     * On success the order is reloaded through initData rather than updated locally, so the status
     * text and buttons come from the server.
     */
    private void confirmReceipt(String linkId) {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("linkId", linkId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(OrderDetailActivity.this, reqMap));
        ApiUtil.getApiconfig(MallApi.class).confirmReceipt(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadObserver<List<OrderItemEntity>>(this, true) {
            @Override
            public void onSuccess(List<OrderItemEntity> maps, String msg) {
                initData();
            }

            @Override
            public void onFailMsg(String msg, int code) {
                closeLoading();
                toast(msg);
            }
        });
    }

    /**
     * On success the activity closes, because the deleted order has no details left to show.
     */
    private void orderDel(String linkId) {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("linkId", linkId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(OrderDetailActivity.this, reqMap));
        ApiUtil.getApiconfig(MallApi.class).orderDel(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadObserver<List<OrderItemEntity>>(this, true) {
            @Override
            public void onSuccess(List<OrderItemEntity> maps, String msg) {
                finish();
            }

            @Override
            public void onFailMsg(String msg, int code) {
                closeLoading();
                toast(msg);
            }
        });
    }

    // 确认删除或确认收货的对话框
    private void showCancleExchange(final String orderId, final int state) {
        // Built the same way as the list fragment's dialog; the confirm button starts the request
        // for the given state, then dismisses.
        final Dialog bottomCancleDialog = new Dialog(this);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_common_notice_layout, null);
        v.findViewById(R.id.title_tv).setVisibility(View.GONE);
        TextView tv_content = (TextView) v.findViewById(R.id.content_tv);
        switch (state) {
            case -1:
                tv_content.setText("确认是否删除");
                break;
            case 1:
                tv_content.setText("确认是否收货");
                break;
        }
        TextView bt_no = (TextView) v.findViewById(R.id.cancle_tv);
        TextView tv_confirm = (TextView) v.findViewById(R.id.commit_tv);
        tv_confirm.setText("确认");
        bt_no.setText("取消");
        v.findViewById(R.id.commit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (state) {
                    case -1:
                        orderDel(orderId);
                        break;
                    case 1:
                        confirmReceipt(orderId);
                        break;
                }
                bottomCancleDialog.dismiss();

            }
        });
        bt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomCancleDialog.dismiss();
            }
        });
        bottomCancleDialog.setContentView(v);
        bottomCancleDialog.show();
    }
}
