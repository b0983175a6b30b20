/*
 * First step of password recovery: the user proves ownership of a phone number with an SMS code
 * and then continues to ResetPassworldActivity. Requesting a code (sms) sets isSend and starts the
 * same 61-second countdown as the bind screen. Submit checks the phone, isSend and the code, and
 * then validate asks the server to confirm the code. On success the phone and code go to the reset
 * screen with request code 400, and a result code of 200 from it closes this screen too. onDestroy
 * cancels the countdown.
 */
package com.sysania.seeme.activity.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.melmemex.all.baselib.bean.RsultData;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.melmemex.all.baselib.util.AccountValidatorUtil;
import com.sysania.seeme.R;
import com.sysania.seeme.api.RegisterApi;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.GetHeadBean;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;
import com.sysania.seeme.net.requesbean.SmsValidateReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ForgetPassworldActivity extends BaseActivity {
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

    /**
     * Set only by a true SMS reply and never reset in this class, so once a code has been sent,
     * submit stays allowed after the countdown ends.
     */
    private boolean isSend;
    @Override
    protected void initView() {
        title_tv.setText("忘记密码");
        bommit_tv.setText("下一步");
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
    }

    @OnClick({R.id.title_back_iv, R.id.bommit_tv, R.id.getCode_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.getCode_tv:
                // Empty and format checks run before any request; the submit path repeats them
                // because the field can change after the code was sent.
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
                // isSend is set only when the SMS response reports true, as on the bind screen.
                if (!isSend) {
                    toast("请先获取验证码");
                    return;
                }
                if (TextUtils.isEmpty(inputCode_edt.getText().toString())) {
                    toast("请输入验证码");
                    return;
                }
                validate();
                break;
        }
    }

    private void validate() {
        showLoading("请稍等...");
        // Unlike sms, this body is built here: a map with "header" from GetHeadBean and "data"
        // holding the phone, the code and type 1, serialized by fastjson rather than by
        // RequestBodyUtils.
        Map<String, Object> map = new HashMap<>();
        map.put("header", GetHeadBean.getHeadBean());
        SmsValidateReq req = new SmsValidateReq();
        req.setPhone(phone_edt.getText().toString());
        req.setCode(inputCode_edt.getText().toString());
        req.setType(1);
        map.put("data", req);
        // JSONObject.toJSON turns the map and the SmsValidateReq bean into a JSON tree, and
        // toString then yields the request text.
        Object temp = JSONObject.toJSON(map);
        String reqMap = temp.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqMap);
        ApiUtil.getApiconfig(RegisterApi.class).validate(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RsultData>(this, true) {
                    @Override
                    public void onSuccess(RsultData result, String msg) {
                        closeLoading();
                        // The verified code is forwarded along with the phone as extras. Request
                        // code 400 is not checked in onActivityResult.
                        startActivityForResult(new Intent(ForgetPassworldActivity.this, ResetPassworldActivity.class)
                        .putExtra("phone", phone_edt.getText().toString())
                        .putExtra("code", inputCode_edt.getText().toString()), 400);
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });

    }

    private void sms() {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("phone", phone_edt.getText().toString());
        reqMap.put("type", 1);
        reqMap.put("sourceType", 0);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        // Sends the same phone, type and sourceType as the bind screen, but through the sms
        // endpoint rather than smsThird.
        ApiUtil.getApiconfig(RegisterApi.class).sms(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<Boolean>(this, true) {
                    @Override
                    public void onSuccess(Boolean result, String msg) {
                        closeLoading();
                        // Boolean.TRUE.equals treats both false and null as a refusal: it shows
                        // the server message and leaves isSend unchanged.
                        if (!Boolean.TRUE.equals(result)) {
                            toast(msg);
                            return;
                        }
                        isSend = true;
                        timer.start();
                        getCode_tv.setEnabled(false);
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });

    }

    /**
     * A 61-second countdown on the code button. The label shows the whole seconds left minus one,
     * so about 60500 ms left reads "59 s". Under 2000 ms the label stays until onFinish restores
     * the retry text and enables the button.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so 200 closes this screen whatever the requestCode was.
        // Any other result, including a cancel (0), keeps the screen open.
        if(resultCode == 200){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks from updating getCode_tv once the activity is destroyed.
        timer.cancel();
    }
}
