/*
 * Shows one published exchange offer passed in through the Intent, fetches the user's kandou
 * balance, fee rate and an exchange rate, and submits a match request using the entered exchange
 * password. initData fires userKanwoInfo and exchangeMarket together, and their callbacks fill the
 * fee and total-price views while storing charge and mExchangeMarket. The submit click requires a
 * password and, for type 0, a loaded charge before match runs. When the current user is the
 * seller, a successful match opens the order list at once; otherwise a one-second timer shows the
 * success dialog, whose button also opens the order list, posts "PUBLICEXCHANGE" on EventBus and
 * finishes.
 */
package com.sysania.seeme.activity.exchange;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.exchange.bean.ExchangeBean;
import com.sysania.seeme.activity.exchange.bean.ExchangeMachSucceseBean;
import com.sysania.seeme.activity.exchange.bean.ExchangeMarket;
import com.sysania.seeme.activity.home.CommonWebActivity;
import com.sysania.seeme.activity.mine.MyExchangeAndShoppingOrderActivity;
import com.sysania.seeme.activity.mine.RealNameAuthenticationActivity;
import com.sysania.seeme.activity.mine.bean.KanwoInfoBean;
import com.sysania.seeme.activity.mine.bean.RealNameBean;
import com.sysania.seeme.api.CommonApi;
import com.sysania.seeme.api.MineApi;
import com.sysania.seeme.bean.login.UserInfoBean;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;
import com.sysania.seeme.utils.FastClick;
import com.sysania.seeme.utils.SharepUtils;
import com.sysania.seeme.utils.Utils;
import com.sysania.seeme.view.CircleImageView;
import com.sysania.seeme.view.dialog.ExchangeSucceseDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class ExchangeDetailActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.bommit_tv)
    TextView bommit_tv;
    @BindView(R.id.headImg_civ)
    CircleImageView headImg_civ;
    @BindView(R.id.currPrice_tv)
    TextView currPrice_tv;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.count_tv)
    TextView count_tv;
    @BindView(R.id.kanwo_number_tv)
    TextView kanwo_number_tv;
    @BindView(R.id.commission_rl)
    RelativeLayout commission_rl;
    @BindView(R.id.charge_tv)
    TextView charge_tv;
    @BindView(R.id.totalPrice_tv)
    TextView totalPrice_tv;
    @BindView(R.id.charge_kandou_tv)
    TextView charge_kandou_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.passworld_edt)
    EditText passworld_edt;
    /**
     * Success dialog built in initView, filled with the match result in match and shown later by
     * timer.onFinish.
     */
    ExchangeSucceseDialog dialog ;
    /**
     * Offer read from the "ExchangeBean" extra; getType() 0 selects the fee row, the fee gate in
     * onClick and the extra match parameters, and any other value skips all three.
     */
    ExchangeBean mExchangeBean ;
    /**
     * Fee amount in kandou, equal to count times charge/100; only set for type 0.
     */
    private double chargeKandou ;//平台手续费
    /**
     * Fee percentage string from userKanwoInfo; it stays null until that response arrives (and
     * always for non-zero types), which onClick uses as the "fee not loaded yet" test.
     */
    private String charge ;

    private ExchangeMarket mExchangeMarket ;
    private RealNameBean mRealNameBean ;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_exchange_detail);
        // Binding has to follow setContentView so the annotated views exist when ButterKnife looks
        // them up.
        ButterKnife.bind(this);
        setPTitle(this,findViewById(R.id.title_rl));
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        bommit_tv.setText("确定");
        right_tv.setText("规则说明");
        right_tv.setTextColor(Color.parseColor("#FFCCCCCC"));
        dialog = new ExchangeSucceseDialog(this) ;
        // Confirm button: closes the dialog, opens the order list on tab Position 2 in exchange
        // mode, notifies EventBus subscribers with "PUBLICEXCHANGE" and closes this screen.
        dialog.setListener(new ExchangeSucceseDialog.OnClickListener() {
            @Override
            public void OnClickListener() {
                dialog.dismiss();
                startActivity(new Intent(ExchangeDetailActivity.this,MyExchangeAndShoppingOrderActivity.class).putExtra("isExchange",true).putExtra("Position",2));
                EventBus.getDefault().post("PUBLICEXCHANGE") ;
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The extra is required; every later step dereferences mExchangeBean. Type 0 titles the
        // page as a demand and anything else as a transfer.
        mExchangeBean= (ExchangeBean) getIntent().getSerializableExtra("ExchangeBean");
        if(mExchangeBean.getType()==0){
            title_tv.setText("需求");
        }else {
            title_tv.setText("转让");
        }
        // Both requests are started without waiting on each other; each callback writes only its
        // own views, so either may finish first.
        userKanwoInfo() ;
        exchangeMarket() ;
        Glide.with(context)
                .load(Utils.getStringValue(mExchangeBean.getPublisherAvatar()))
                .apply(new RequestOptions().dontAnimate().placeholder(R.drawable.person_default_head).
                        error(R.drawable.person_default_head).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(headImg_civ);
        // Masks the publisher name down to its first character plus five asterisks, which needs a
        // name of at least one character.
        name_tv.setText(mExchangeBean.getPublisherName().charAt(0)+"*****");
        currPrice_tv.setText("$"+mExchangeBean.getSinglePrice());;
        count_tv.setText(mExchangeBean.getCount()+"");
    }
    //个人看豆信息
    public void userKanwoInfo(){
        Map<String, Object> reqMap = new HashMap<>();
        // The request carries an empty parameter map turned into a JSON body by RequestBodyUtils.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(CommonApi.class)
                .userKanwoInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<KanwoInfoBean>(this,false){
                    @Override
                    public void onSuccess(KanwoInfoBean kanwoInfoBean, String msg) {
                        closeLoading();
                        // Balance is shown with six decimals.
                        kanwo_number_tv.setText("看豆余额: "+String.format("%.6f",kanwoInfoBean.getKandou()));
                        // Only type 0 shows and charges a fee. Example: count 100 and charge "2.5"
                        // give charge_tv " (2.50%)" and chargeKandou 100 × 0.025 = 2.5, shown as
                        // "2.50看豆". Other types hide the row and leave charge null.
                        if(mExchangeBean.getType()==0) {
                            commission_rl.setVisibility(View.VISIBLE);
                            charge = kanwoInfoBean.getCharge();
                            charge_tv.setText(" (" + String.format("%.2f",Double.parseDouble(charge)) + "%)");
                            chargeKandou = mExchangeBean.getCount()*(Double.parseDouble(charge) / 100);//平台手续费
                            charge_kandou_tv.setText(String.format("%.2f",chargeKandou) + "看豆");
                        }else {
                            commission_rl.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }
    //汇率
    public void exchangeMarket(){
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(CommonApi.class)
                .exchangeMarket(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<ExchangeMarket>(this,false){
                    @Override
                    public void onSuccess(ExchangeMarket bean, String msg) {
                        mExchangeMarket = bean ;
                        // Total in yuan is getTotalPrice times getRbmRate to two decimals; for
                        // example, total 10 at rate 7.1 shows "¥71.00", whereas the unit price
                        // above uses "$".
                        totalPrice_tv.setText("¥"+String.format("%.2f",mExchangeBean.getTotalPrice()*mExchangeMarket.getRbmRate()));
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }

    @Override
    @OnClick({R.id.title_back_iv,R.id.right_tv,R.id.bommit_tv,R.id.charge_tv})
    public void onClick(View view) {
        // Back closes the screen, the rules link opens web page 7 and the fee link opens page 8,
        // both guarded by FastClick against quick repeats; submit validates first.
        switch (view.getId()){
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.right_tv:
                if(!FastClick.isFastClick()) {
                    startActivity(new Intent(this, CommonWebActivity.class).putExtra("commonNum", 7));
                }
                break;
            case R.id.charge_tv:
                if(!FastClick.isFastClick()) {
                    startActivity(new Intent(this, CommonWebActivity.class).putExtra("commonNum", 8));
                }
                break;
            case R.id.bommit_tv:
                // Checks run in order: an empty password stops first, then a type 0 offer whose
                // fee has not loaded, so match never sends a type 0 request without charge.
                if(TextUtils.isEmpty(passworld_edt.getText().toString())){
                    toast("请输入交换密码");
                    return;
                }
                if(mExchangeBean.getType()==0 && charge==null){
                    toast("正在获取手续费,请稍后");
                    return;
                }
                match() ;
                break;
        }
    }
    //交易匹配
    public void match(){
        // The loading indicator opened here is closed in both the success and failure callbacks.
        showLoading("正在匹配中");
        // A user object must already be saved under "USERINFO"; its id is sent and later compared
        // with the match result's seller id.
        UserInfoBean mUserInfoBean= (UserInfoBean) SharepUtils.getObject(this,"USERINFO");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("payPwd",passworld_edt.getText().toString());//交换密码
        reqMap.put("publishId",mExchangeBean.getId());
        reqMap.put("type",mExchangeBean.getType());//0-我要买，1-我要卖
        reqMap.put("userId",mUserInfoBean.getUserId());//用户ID
        // For type 0, charge is whatever userKanwoInfo stored. onClick only calls match once that
        // response has arrived.
        if(mExchangeBean.getType()==0){
            reqMap.put("charge",charge);
            reqMap.put("count",mExchangeBean.getCount());//购买数量
            reqMap.put("singlePrice",mExchangeBean.getSinglePrice());//价格
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(CommonApi.class)
                .match(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<ExchangeMachSucceseBean>(this,false){
                    @Override
                    public void onSuccess(ExchangeMachSucceseBean bean, String msg) {
                        closeLoading();
                        // Seller path opens the order list without a tab position and finishes;
                        // buyer path hands the result to the dialog and starts the timer, so the
                        // dialog appears one second later.
                        if(bean.getSellerId()==mUserInfoBean.getUserId()){//卖家
                            startActivity(new Intent(ExchangeDetailActivity.this,MyExchangeAndShoppingOrderActivity.class).putExtra("isExchange",true));
                            EventBus.getDefault().post("PUBLICEXCHANGE") ;
                            finish();
                        }else {//买家
                            dialog.setSucceseBean(bean);
                            timer.start();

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
     * Fetches the real-name record and prompts for authentication when there is no record, no id
     * card, or a state of 0 (pending) or 3 (failed); any other state with an id card shows
     * nothing.
     */
    public void realnameInfo(){
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(MineApi.class)
                .realnameInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RealNameBean>(this,false){
                    @Override
                    public void onSuccess(RealNameBean bean, String msg) {
                        mRealNameBean = bean ;
                        if(mRealNameBean!=null){
                            if(!TextUtils.isEmpty(bean.getIdCard())){
                                switch (bean.getState()){
                                    case 0://待认证
                                        showNoRealNotice();
                                        break;
                                    case 3://认证失败
                                        showNoRealNotice();
                                        break;
                                }

                            }else {//提示去认证
                                showNoRealNotice();
                            }
                        }else {//提示去认证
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
     * Builds a two-button prompt from the shared notice layout. The local dialog shadows the
     * field, so dismiss inside the listeners closes this prompt and not the success dialog.
     */
    private void showNoRealNotice(){
        Dialog dialog=new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_common_notice_layout,null);
        TextView notice_tv=view.findViewById(R.id.content_tv);
        notice_tv.setText("需要实名认证才能操作");
        TextView cancle_tv=view.findViewById(R.id.cancle_tv);
        TextView commit_tv=view.findViewById(R.id.commit_tv);
        commit_tv.setText("去认证");
        cancle_tv.setText("取消");
        view.findViewById(R.id.commit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Authentication opens only when an Alipay handler is resolvable; otherwise a
                // notice explains it must be installed. The result comes back under request code
                // 400.
                if(!hasApplication()){
                    showNoAlipaytice();
                }else {
                    startActivityForResult(new Intent(ExchangeDetailActivity.this,RealNameAuthenticationActivity.class), 400);
                }
            }
        });
        cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Single-button notice: the cancel button is hidden and confirm just dismisses it.
     */
    private void showNoAlipaytice(){
        Dialog dialog=new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_common_notice_layout,null);
        TextView notice_tv=view.findViewById(R.id.content_tv);
        notice_tv.setText("未安装支付宝,需要安装支付宝以进行身份验证");
        view.findViewById(R.id.cancle_tv).setVisibility(View.GONE);
        TextView commit_tv=view.findViewById(R.id.commit_tv);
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
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }
    /**
     * One-shot one-second delay (total and tick both 1000 ms, onTick unused). It is built as a
     * field before initView creates dialog, but onFinish reads the field only when it fires.
     */
    CountDownTimer timer = new CountDownTimer(1000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            dialog.show();
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending onFinish from showing the dialog after the activity is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }
}
