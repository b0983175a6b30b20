/*
 * Drives the order confirmation screen for one goods item: it copies the item, quantity, option
 * text and sku string from the launching Intent, loads the user's default address, and asks the
 * server for the fee on the item subtotal, filling the price and address views from those two
 * replies. Pressing the confirm button runs a chain of checks: an address must be set, the cached
 * user info must show a payment password, and the real-name lookup must return state 2. Only then
 * does the payment dialog open, and the password it reports is sent with the order in buySure. The
 * address can be replaced by picking one in AddressListActivity, which returns JSON under request
 * code 500. The view setup and the final order request both read entity, number, idList and
 * addressEntity.
 */
package com.sysania.seeme.activity.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.sysania.seeme.LoginBean;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.bean.AddressItemEntity;
import com.sysania.seeme.activity.mine.bean.MallDetailEntity;
import com.sysania.seeme.activity.mine.bean.RealNameBean;
import com.sysania.seeme.activity.mine.setting.SetExchangePasswordActivity;
import com.sysania.seeme.api.MallApi;
import com.sysania.seeme.api.MineApi;
import com.sysania.seeme.bean.login.UserInfoBean;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;
import com.sysania.seeme.utils.SharepUtils;
import com.sysania.seeme.utils.Utils;
import com.sysania.seeme.view.pop.DialogPay;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 订单确认
 */
public class OrderSureActivity extends BaseActivity {


    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.item_image)
    ImageView item_image;
    @BindView(R.id.item_name)
    TextView item_name;
    @BindView(R.id.item_price)
    TextView item_price;
    @BindView(R.id.item_type)
    TextView item_type;
    @BindView(R.id.item_num)
    TextView item_num;
    @BindView(R.id.price_mall)
    TextView price_mall;
    @BindView(R.id.price_more)
    TextView price_more;
    @BindView(R.id.price_total)
    TextView price_total;
    @BindView(R.id.sure)
    TextView sure;


    @BindView(R.id.address_linear)
    LinearLayout address_linear;


    @BindView(R.id.address_title)
    TextView address_title;
    @BindView(R.id.address_name)
    TextView address_name;
    @BindView(R.id.address_detail)
    TextView address_detail;
    @BindView(R.id.address_more)
    TextView address_more;

    /**
     * Sku string from the "idList" extra, sent unchanged as the "sku" field of the order; a
     * missing extra makes it null once setContentView runs.
     */
    private String idList = "";
    /**
     * Quantity bought; it is 1 when the extra is absent and multiplies the unit price in both
     * initView and showData.
     */
    private int number = 1;
    /**
     * Option text, shown in item_type as is.
     */
    private String choiceStr = "";

    /**
     * Goods item from the serializable "data" extra; initView, showData and buySure all read it
     * directly, so the Intent must carry it.
     */
    private MallDetailEntity entity;
    /**
     * Delivery address, set by the default-address request or by the address list result; confirm
     * stays blocked while it is null.
     */
    private AddressItemEntity addressEntity;
    /**
     * Payment dialog kept so repeated confirms reuse one instance; its onDismiss callback clears
     * it, so the next showDialogPay builds a new one.
     */
    private DialogPay dialogPay;
    /**
     * Result of the latest successful realnameInfo call.
     */
    private com.sysania.seeme.activity.mine.bean.RealNameBean mRealNameBean;

    private Dialog dialog;


    @Override
    protected void setContentView() {
        // The layout and ButterKnife binding come first because every later step uses the bound
        // fields; then the Intent extras are copied into fields and the default address request
        // starts.
        setContentView(R.layout.activity_order_sure);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
        idList = getIntent().getStringExtra("idList");
        number = getIntent().getIntExtra("number", 1);
        choiceStr = getIntent().getStringExtra("choiceStr");
        Log.e("SKDVNDSLV","==2===idList====="+idList);
        Log.e("SKDVNDSLV","==2===number====="+number);

        entity = (MallDetailEntity) getIntent().getSerializableExtra("data");

        // This request and the fee request from initView update separate views (showAddress versus
        // showData), so either may finish first.
        defaultAddress();

    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        title_tv.setText("订单确认");
        title_tv.setOnClickListener(this);
        address_linear.setOnClickListener(this);
        sure.setOnClickListener(this);


        // Item subtotal before the fee; for example, a unit price of 12.5 with number 2 gives
        // 25.0, shown as "25.00", and the same value goes to mallCharge.
        double price = entity.getPrice() * number;
        price_mall.setText("商品金额： " + String.format("%.2f", price) + "看豆");
        mallCharge(price);

    }

    @Override
    protected void initData() {

    }

    /**
     * For sure, the checks run in order: a missing address only shows a toast, a cached user with
     * hasPayPwd 0 is sent to set a password, and otherwise the real-name state decides whether
     * payment opens. title_tv is also routed here by initView but matches no case.
     */
    @Override
    @OnClick({R.id.title_back_iv, R.id.address_linear, R.id.sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.address_linear:

                // Status 1 and request code 500 tie this launch to the case 500 branch of
                // onActivityResult.
                Intent intent = new Intent(this, AddressListActivity.class);
                intent.putExtra("status", 1);
                startActivityForResult(intent, 500);

                break;
            case R.id.sure:
                if (addressEntity == null) {
                    Toast.makeText(this, "请选择收货地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                UserInfoBean mUserInfoBean = (UserInfoBean) SharepUtils.getObject(this, "USERINFO");
                // A hasPayPwd of 0 routes to showNotice, whose text says no exchange password is
                // set; any other value continues to the real-name check.
                if (mUserInfoBean.getHasPayPwd() == 0) {
                    showNotice();
                    return;
                }
                realnameInfo();
                break;
        }
    }

    /**
     * Two-button prompt: confirm closes it and opens SetExchangePasswordActivity, and cancel only
     * closes it. Nothing here resumes the order, so the user must press confirm again afterwards.
     */
    private void showNotice() {
        final Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_common_notice_layout, null);
        TextView content_tv = (TextView) view.findViewById(R.id.content_tv);
        content_tv.setText("未设置交换密码,是否确认设置?");
        view.findViewById(R.id.cancle_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView commit_tv = (TextView) view.findViewById(R.id.commit_tv);
        commit_tv.setText("确认");
        view.findViewById(R.id.commit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startActivity(new Intent(OrderSureActivity.this, SetExchangePasswordActivity.class));
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * Posts an empty map to realnameInfo and routes on the reply: a null bean or an empty id card
     * shows the verification prompt, otherwise the state picks the next step. States other than 0,
     * 2 and 3 fall through the switch and show nothing.
     */
    public void realnameInfo() {
        Map<String, Object> reqMap = new HashMap<String, Object>();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(OrderSureActivity.this, reqMap));
        ApiUtil.getApiconfig(MineApi.class)
                .realnameInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RealNameBean>(OrderSureActivity.this, false) {
                    @Override
                    public void onSuccess(RealNameBean bean, String msg) {
                        mRealNameBean = bean;
                        if (mRealNameBean != null) {
                            if (!TextUtils.isEmpty(bean.getIdCard())) {
                                // only state 2 goes on to payment; 0 and 3 ask for verification
                                switch (bean.getState()) {
                                    case 0:
                                        showNoRealNotice();
                                        break;
                                    case 2:
                                        showDialogPay();
                                        break;
                                    case 3:
                                        showNoRealNotice();
                                        break;
                                }
                            } else {
                                showNoRealNotice();
                            }
                        } else {
                            showNoRealNotice();
                        }
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }

    /**
     * Verification prompt. Confirm opens RealNameAuthenticationActivity under request code 400
     * only when hasApplication finds a handler; otherwise it shows the notice from
     * showNoAlipaytice.
     */
    private void showNoRealNotice() {
        final Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_common_notice_layout, null);
        TextView content_tv = (TextView) view.findViewById(R.id.content_tv);
        content_tv.setText("需要实名认证才能领取任务");
        TextView cancle_tv = (TextView) view.findViewById(R.id.cancle_tv);
        TextView commit_tv = (TextView) view.findViewById(R.id.commit_tv);
        commit_tv.setText("去认证");
        cancle_tv.setText("取消");
        view.findViewById(R.id.commit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (!hasApplication()) {
                    showNoAlipaytice();
                } else {
                    startActivityForResult(new Intent(OrderSureActivity.this, RealNameAuthenticationActivity.class), 400);
                }
            }
        });
        cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Single-button notice: cancel is hidden and confirm only dismisses.
     */
    private void showNoAlipaytice() {
        final Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_common_notice_layout, null);
        TextView content_tv = (TextView) view.findViewById(R.id.content_tv);
        content_tv.setText("未安装支付宝,需要安装支付宝以进行身份验证");
        view.findViewById(R.id.cancle_tv).setVisibility(View.GONE);
        TextView commit_tv = (TextView) view.findViewById(R.id.commit_tv);
        commit_tv.setText("确定");
        view.findViewById(R.id.commit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    private boolean hasApplication() {
        PackageManager manager = getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = manager.queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
        return list != null && list.size() > 0;
    }

    private void showDialogPay() {
        if (dialogPay == null) {
            dialogPay = new DialogPay(this, new DialogPay.ChoiceListener() {
                @Override
                public void onClick(String number) {
                    // The string the dialog reports is forwarded as the order password.
                    buySure(number);
                }

                @Override
                public void onDismiss() {
                    dialogPay.dismiss();
                    dialogPay = null;
                }
            });

        }
        dialogPay.show();
    }


    private void showSuccseDialog() {
        dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_succse_layout, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                timer.cancel();
            }
        });
        timer.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled pick keeps the current address.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 500:
                    String addressData = data.getStringExtra("data");
                    Gson gson = new Gson();
                    // An empty "data" extra finishes the whole screen; otherwise the JSON is
                    // parsed into AddressItemEntity and shown in place of the default address.
                    if (addressData.isEmpty()) {
                        finish();
                    } else {
                        addressEntity = gson.fromJson(addressData, AddressItemEntity.class);
                        showAddress();
                    }
                    break;
            }
        }
    }

    /**
     * Sends the subtotal as a string (25.0 becomes "25.0") through RequestBodyUtils to calcCharge;
     * the Double it returns is the fee handed to showData. The loading indicator shown here is
     * closed on both success and failure.
     */
    private void mallCharge(double price) {
        showLoading("请稍等...");

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(this, price + ""));
        ApiUtil.getApiconfig(MallApi.class)
                .calcCharge(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<Double>(OrderSureActivity.this, true) {
                    @Override
                    public void onSuccess(Double maps, String msg) {
                        showData(maps);
                        Log.e("retrofitBack", "=======calcCharge======" + maps);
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
     * Fills the item views and the total once the fee is known. For example, unit price 12.5,
     * number 2 and fee 0.5 show the fee as "+0.50" and the total as "25.50".
     */
    private void showData(Double maps) {
        item_name.setText(entity.getName());
        price_more.setText("手续费： +" + String.format("%.2f", maps) + "看豆");
        item_price.setText(String.format("%.2f", entity.getPrice()) + "看豆");
        item_num.setText("×" + number);
        item_type.setText(choiceStr);

        double price = entity.getPrice() * number + maps;
        price_total.setText(String.format("%.2f", price) + "看豆");

        // The cover loads with no placeholder or error image, and DiskCacheStrategy.ALL caches
        // both the source and the transformed image on disk.
        Glide.with(this).load(entity.getCover()).apply(new RequestOptions()
                .dontAnimate()
                .placeholder(null)
                .error(null)
                .diskCacheStrategy(DiskCacheStrategy.ALL)).into(item_image);

    }


    /**
     * Requests page 1 with 10 rows for the userId from the cached "LOGINBEAN"; the reply is a
     * single AddressItemEntity, stored as addressEntity.
     */
    private void defaultAddress() {
        showLoading("请稍等...");
        LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(this, "LOGINBEAN");
        Map<String, Object> reqMap = new HashMap<String, Object>();
        reqMap.put("page", 1);
        reqMap.put("rows", 10);
        reqMap.put("userId", mLoginBean.getUserId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(MineApi.class)
                .defaultAddress(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<AddressItemEntity>(OrderSureActivity.this, true) {
                    @Override
                    public void onSuccess(AddressItemEntity maps, String msg) {
                        addressEntity = maps;
                        showAddress();
                        Log.e("retrofitBack", "=======calcCharge======" + maps);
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
     * A null address leaves the layout unchanged, so address_title stays visible. Otherwise
     * address_title is hidden and the name, phone and full address appear, with the address and
     * detail joined with no separator.
     */
    private void showAddress() {
        if (addressEntity != null) {
            address_title.setVisibility(View.GONE);
            address_name.setVisibility(View.VISIBLE);
            address_detail.setVisibility(View.VISIBLE);

            address_name.setText(addressEntity.getName() + "   " + addressEntity.getPhone());
            address_detail.setText(addressEntity.getAddress() + addressEntity.getDetailAddress());
            address_more.setText("");
        }
    }


    /**
     * Builds the order from shared state: the addressEntity id, number, the dialog password, the
     * entity id, and idList as sku. On success the returned Integer goes to MallOkActivity as the
     * string extra "linkId" and this screen finishes; on failure a toast shows the server message
     * and the screen stays.
     */
    private void buySure(String password) {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<String, Object>();
        reqMap.put("addressId", addressEntity.getId());
        reqMap.put("buyCount", number);
        reqMap.put("pwd", password);
        reqMap.put("goodsId", entity.getId());
        reqMap.put("sku", idList);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(MallApi.class)
                .confirmPay(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<Integer>(OrderSureActivity.this, true) {
                    @Override
                    public void onSuccess(Integer maps, String msg) {
                        Log.e("retrofitBack", "=======maps======" + maps);
                        closeLoading();
                        Intent intent = new Intent(OrderSureActivity.this,MallOkActivity.class);
                        intent.putExtra("linkId",maps+"");
                        Utils.startActivity(OrderSureActivity.this,intent);
                        finish();
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }


    CountDownTimer timer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    };
}
