/*
 * Links a third-party account, identified by the intent extras "openId" and "type", to a phone
 * number verified by SMS. The user first requests a code (sms). A true reply sets isSend, starts a
 * 61-second countdown on the code button and decides whether the password row is shown. Submit
 * then checks the phone, isSend, the code and, when that row is visible, a password, before
 * bindPhone posts everything. A successful bind saves the phone under "ACCOUNT", returns RESULT_OK
 * to the caller and closes the screen; onDestroy stops the countdown.
 */
package com.sysania.seeme.activity.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmemex.all.baselib.bean.RsultData;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.melmemex.all.baselib.util.AccountValidatorUtil;
import com.melmemex.all.baselib.util.SpUtils;
import com.sysania.seeme.R;
import com.sysania.seeme.api.RegisterApi;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BindThridActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.bommit_tv)
    TextView bommit_tv;
    @BindView(R.id.getCode_tv)
    TextView getCode_tv;
    @BindView(R.id.phone_edt)
    EditText phone_edt;
    @BindView(R.id.phone_tv)
    TextView phone_tv;
    @BindView(R.id.inputCode_edt)
    EditText inputCode_edt;
    @BindView(R.id.linear_pwd)
    LinearLayout linear_pwd;
    @BindView(R.id.account_pwd)
    EditText account_pwd;


    /**
     * Becomes true only after an SMS request whose result is true; submit is refused until then.
     */
    private boolean isSend;
    /**
     * Third-party account type and id from the launching intent, sent as thirdType and
     * thirdAccount.
     */
    private String type= "";
    private String openId = "";


    @Override
    protected void initView() {
        title_tv.setText("手机号绑定");
        bommit_tv.setText("绑定");
        phone_tv.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_forget_passworld);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
        // getStringExtra returns null when an extra is missing, so in that case these empty
        // defaults are replaced by null.
        openId = getIntent().getStringExtra("openId");
        type = getIntent().getStringExtra("type");
    }

    @OnClick({R.id.title_back_iv, R.id.bommit_tv, R.id.getCode_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.getCode_tv:
                // The phone is checked for emptiness and then for format before any request. The
                // submit path repeats both checks because the number can be edited after the code
                // was sent.
                if (TextUtils.isEmpty(phone_edt.getText().toString())) {
                    toast("请输入手机号码");
                    return;
                }
                if (!AccountValidatorUtil.isMobile(phone_edt.getText().toString())) {
                    toast("请输入正确的手机号码");
                    return;
                }
                sms();
                break;
            case R.id.bommit_tv:
                if (TextUtils.isEmpty(phone_edt.getText().toString())) {
                    toast("请输入手机号码");
                    return;
                }
                if (!AccountValidatorUtil.isMobile(phone_edt.getText().toString())) {
                    toast("请输入正确的手机号码");
                    return;
                }
                if (!isSend) {
                    toast("请先获取验证码");
                    return;
                }
                if (TextUtils.isEmpty(inputCode_edt.getText().toString())) {
                    toast("请输入验证码");
                    return;
                }
                // A password is required only while its row is visible, and sms is what sets that
                // visibility.
                if(linear_pwd.getVisibility()==View.VISIBLE) {
                    String pwd = account_pwd.getText().toString();
                    if (TextUtils.isEmpty(pwd)) {
                        toast("请设置登录密码");
                        return;
                    }
                }
                bindPhone();
                break;
        }
    }

    private void sms() {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("phone", phone_edt.getText().toString());
        reqMap.put("type", 1);
        reqMap.put("sourceType", 0);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(RegisterApi.class).smsThird(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<Boolean>(this, true) {
                    @Override
                    public void onSuccess(Boolean result, String msg) {
                        closeLoading();
                        // A false result means the phone has no account, so nothing changes and
                        // the user is told to register first.
                        if(result){
                            isSend = true;
                            timer.start();
                            getCode_tv.setEnabled(false);
                            // Inside this branch result is true, so this hides the password row;
                            // submit then skips the password check and bindPhone sends no pwd.
                            linear_pwd.setVisibility(result ?View.GONE: View.VISIBLE);
                        }else {
                            toast("当前账号未注册，请注册后再绑定");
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
     * Counts down 61 seconds in 1-second steps, showing one less than the whole seconds left: with
     * 60500 ms left the label reads "59 s". Below 2000 ms the value would be 0, so the label is
     * left as it is until onFinish re-enables the button.
     */
    CountDownTimer timer = new CountDownTimer(61 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (millisUntilFinished / 1000 - 1 > 0) {
                getCode_tv.setText(millisUntilFinished / 1000 - 1 + " s");
                getCode_tv.setEnabled(false);
            }
        }

        @Override
        public void onFinish() {
            getCode_tv.setText("重新获取");
            getCode_tv.setEnabled(true);
            getCode_tv.setEnabled(true);
        }
    };

    private void bindPhone() {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("thirdAccount", openId);
        reqMap.put("account", phone_edt.getText().toString());
        reqMap.put("thirdType", type);
        reqMap.put("code", inputCode_edt.getText().toString());
        // pwd is added under the same visibility rule as the submit check, so the request matches
        // what the user was asked to enter.
        if(linear_pwd.getVisibility()==View.VISIBLE) {
            reqMap.put("pwd", account_pwd.getText().toString());
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(RegisterApi.class).bindPhone(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RsultData>(this, true) {
                    @Override
                    public void onSuccess(RsultData result, String msg) {
                        closeLoading();
                        // Stores the bound phone as the remembered account before returning to the
                        // caller.
                        SpUtils.put("ACCOUNT", phone_edt.getText().toString());
                        Intent intent = new Intent();
                        // The result intent is empty, so the caller learns only that binding
                        // succeeded.
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing to getCode_tv after the screen is gone.
        timer.cancel();
    }

}
