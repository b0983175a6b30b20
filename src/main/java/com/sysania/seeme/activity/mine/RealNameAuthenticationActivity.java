/*
 * Runs a two-step real-name verification screen. On start it fetches any saved identity record and
 * prefills the form. The submit button validates the form and posts it through readyAuth, and on
 * success the screen switches from step0_ll to step1_ll. The pay button fetches an Alipay order
 * string and runs it through the Alipay SDK on a worker thread; only a 9000 result goes on to
 * startIdentityAuth, whose reply is opened as a URI. EventBus strings either close the screen or
 * reload the record and show the form again, so the activity registers when its content view is
 * set and unregisters in onDestroy.
 */
package com.sysania.seeme.activity.mine;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.melmemex.all.baselib.bean.RsultData;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.home.CommonWebActivity;
import com.sysania.seeme.activity.mine.bean.RealNameBean;
import com.sysania.seeme.api.MineApi;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;
import com.sysania.seeme.utils.AccountValidatorUtil;
import com.sysania.seeme.utils.FastClick;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RealNameAuthenticationActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.name_edt)
    EditText name_edt;
    @BindView(R.id.card_name_edt)
    EditText card_name_edt;
    @BindView(R.id.card_number_edt)
    EditText card_number_edt;
    @BindView(R.id.IDnumber_edt)
    EditText IDnumber_edt;
    @BindView(R.id.Alipay_number_edt)
    EditText Alipay_number_edt;
    @BindView(R.id.mCheckBox)
    CheckBox mCheckBox;
    @BindView(R.id.bommit_tv)
    TextView bommit_tv;
    @BindView(R.id.step0_ll)
    LinearLayout step0_ll;
    @BindView(R.id.step1_ll)
    LinearLayout step1_ll;

    /**
     * Last record returned by realnameInfo; it stays null until that request succeeds.
     */
    RealNameBean mRealNameBean;
    private boolean isEdite;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_real_name_authentication);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
        // Pairs with the unregister in onDestroy; without it onEventMainThread never receives the
        // result strings.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        title_tv.setText("实名认证");
        bommit_tv.setText("开始认证");
        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Runs on the main thread because it changes views. Only the two exact strings act, and any
     * other String posted on the default bus is ignored. On failure the record is fetched again to
     * refill the form, and the layout goes back from step1_ll to step0_ll.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        if (event.equals("REALNAMESUCCSE")) {
            finish();
        } else if (event.equals("REALNAMEFAIL")) {
            realnameInfo();
            step1_ll.setVisibility(View.GONE);
            step0_ll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        realnameInfo();
    }


    @OnClick({R.id.title_back_iv, R.id.bommit_tv,R.id.pay_tv,R.id.agreement_tv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.agreement_tv:
                if (!FastClick.isFastClick()) {
                    startActivity(new Intent(this, CommonWebActivity.class).putExtra("commonNum",9));
                }
                break;
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.bommit_tv:
                // Checks run in order and stop at the first failure, so at most one toast shows.
                // Emptiness of name, ID and Alipay fields comes first, then the checkbox, then the
                // format of the ID and the Alipay account. For example, with every field filled
                // and the box checked but an ID of 123, the isIDCard check toasts and nothing is
                // sent. Bank name and card number are never checked and may be sent empty.
                if (TextUtils.isEmpty(name_edt.getText().toString())) {
                    toast("请输入真实姓名");
                } else if (TextUtils.isEmpty(IDnumber_edt.getText().toString())) {
                    toast("请输入身份证号");
                } else if (TextUtils.isEmpty(Alipay_number_edt.getText().toString())) {
                    toast("请输入支付宝账号");
                } else if (!mCheckBox.isChecked()) {
                    toast("请同意看我实名协议");
                } else if (!AccountValidatorUtil.isIDCard(IDnumber_edt.getText().toString())) {
                    toast("请输入正确的身份证号");
                } else if (!AccountValidatorUtil.isEmailPhone(Alipay_number_edt.getText().toString())) {
                    toast("请输入正确的支付宝号");
                } else {
                    readyAuth();
                }
                break;
            // Payment starts straight from this button, with no check that readyAuth has
            // succeeded.
            case R.id.pay_tv:
                realnamePaySign();
                break;
        }
    }

    private void readyAuth() {
        // Loading is shown before the request and closed in both callbacks, so every result path
        // must call closeLoading.
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("aliPay", Alipay_number_edt.getText().toString());//支付宝账号
        reqMap.put("bankName", card_name_edt.getText().toString());//银行名称
        reqMap.put("bankCard", card_number_edt.getText().toString());//银行卡号
        // Only the ID number is upper-cased before sending; the isIDCard check above ran on the
        // text as typed.
        reqMap.put("idCard", IDnumber_edt.getText().toString().toUpperCase());//身份证号
        reqMap.put("name", name_edt.getText().toString());
        // The map is wrapped by RequestBodyUtils and posted as a JSON body; the other three
        // requests use the same pattern with an empty map.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(this, reqMap));

        // The request runs on the IO scheduler and its callbacks on the main thread, which lets
        // them update views directly.
        ApiUtil.getApiconfig(MineApi.class).readyAuth(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RsultData>(this, true) {
                    @Override
                    public void onSuccess(RsultData maps, String msg) {
                        closeLoading();
                        // Success hides the form and shows the second step; failure leaves the
                        // form in place and toasts the server message.
                        step1_ll.setVisibility(View.VISIBLE);
                        step0_ll.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }

    private void realnameInfo(){
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(this, reqMap));

        ApiUtil.getApiconfig(MineApi.class).realnameInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RealNameBean>(this, true) {
                    @Override
                    public void onSuccess(RealNameBean bean, String msg) {
                        mRealNameBean=bean;
                        closeLoading();
                        // A record counts as existing only when its ID number is non-empty;
                        // otherwise the fields keep what the user sees and only mRealNameBean
                        // changes.
                        if (!TextUtils.isEmpty(bean.getIdCard())) {
                            name_edt.setText(bean.getName());
                            IDnumber_edt.setText(bean.getIdCard());
                            Alipay_number_edt.setText(bean.getAliPay());
                            card_name_edt.setText(bean.getBankName());
                            card_number_edt.setText(bean.getBankCard());
                            if (bean.getHasPay()==0){
                            }else {
                                switch (bean.getState()){
                                    case 0:

                                        break;
                                    case 1:

                                        break;
                                    case 2:

                                        break;
                                    case 3:

                                        break;
                                }

                            }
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
     * On success the returned string is passed unchanged to alipay as the SDK's order info.
     */
    private void realnamePaySign() {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(this, reqMap));

        ApiUtil.getApiconfig(MineApi.class).realnamePaySign(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<String>(this, true) {
                    @Override
                    public void onSuccess(String maps, String msg) {
                        closeLoading();
                        alipay(maps);
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }

    /**
     * payV2 blocks until the Alipay flow returns, so each call runs it on a new thread. That
     * thread can't touch the UI, so the result map goes to mHandler as message 101.
     */
    public void alipay(final String Request_str) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RealNameAuthenticationActivity.this);
                Map<String, String> result = alipay.payV2(Request_str, true);

                Message msg = new Message();
                msg.what = 101;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    // Handles the Alipay result posted from the pay thread
    private Handler mHandler = new Handler() {
        // Created with the no-argument constructor while the activity is built, so it is tied to
        // the main looper and can show toasts. The resultStatus entry is matched as a string: 9000
        // alone continues to startIdentityAuth, the five other listed values toast, and any other
        // value does nothing.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    Map<String, String> payEntity = (Map<String, String>) msg.obj;
                    String resultStatus = payEntity.get("resultStatus").toString();
                    switch (resultStatus) {
                        case "9000":
                            String result = payEntity.get("result");
                            startIdentityAuth();
                            break;
                        case "8000":
                            toast("支付结果确认中");
                            break;
                        case "4000":
                            toast("支付失败：系统异常");
                            break;
                        case "4001":
                            toast("支付失败：订单参数错误");
                            break;
                        case "6001":
                            toast("支付失败：用户取消支付");
                            break;
                        case "6002":
                            toast("支付失败：网络连接异常");
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Reached only after a 9000 payment result; the string it returns is handed to doVerify as a
     * URI.
     */
    private void startIdentityAuth() {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(this, reqMap));

        ApiUtil.getApiconfig(MineApi.class).startIdentityAuth(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<String>(this, true) {
                    @Override
                    public void onSuccess(String maps, String msg) {
                        closeLoading();
                        doVerify(maps);
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }


    /**
     * The server's string is launched as a VIEW intent only when hasApplication finds a handler
     * for the alipays scheme.
     */
    private void doVerify(String string) {
        if (hasApplication()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(string));
            startActivity(intent);
        } else {
            toast("没有安装支付宝");
        }
    }

    private boolean hasApplication() {
        PackageManager manager = getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = manager.queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
        return list != null && list.size() > 0;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber set up in setContentView so the bus stops holding this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }
}
