/*
 * Lets the user reset a password by verifying the phone number saved under "ACCOUNT" with an SMS
 * code, then hands off to SetExchangePasswordActivity. The getCode click checks that number and
 * calls sms. A successful sms sets isSend and starts a countdown of about 60 seconds. The
 * next-step click needs isSend and a typed code; validate then checks the code with the server and
 * opens the next screen with the phone and code. A result code of 200 from that screen is passed
 * back up, and this screen closes.
 */
package com.sysania.seeme.activity.mine.setting;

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
import com.melmemex.all.baselib.util.SpUtils;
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

public class ResetExchangeGetCodeActivity extends BaseActivity {
    @BindView(R.id.title_tv)                        TextView title_tv;
    @BindView(R.id.bommit_tv)                       TextView bommit_tv;
    @BindView(R.id.phone_tv)                        TextView phone_tv;
    @BindView(R.id.getCode_tv)                      TextView getCode_tv;
    @BindView(R.id.phone_edt)                       EditText phone_edt;
    @BindView(R.id.inputCode_edt)                   EditText inputCode_edt;
    /**
     * Only a successful sms call sets this to true, and nothing clears it, so one sent code
     * unlocks the next step for the life of this screen.
     */
    private boolean isSend;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_forget_passworld);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
        // If nothing is saved, the label is empty and both buttons stop at the phone-number
        // prompt.
        String account = (String) SpUtils.get("ACCOUNT","");
        phone_tv.setText(account);
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        title_tv.setText("重置密码");
        bommit_tv.setText("下一步");
        // The typed phone field is hidden, so every check and request uses the saved number in
        // phone_tv.
        phone_edt.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.title_back_iv,R.id.bommit_tv,R.id.getCode_tv})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.getCode_tv:
                // The same two phone checks run before sms here and before validate below.
                if(TextUtils.isEmpty(phone_tv.getText().toString())){
                    toast("请输入手机号码");
                    return;
                }
                if(!AccountValidatorUtil.isMobile(phone_tv.getText().toString())){
                    toast("请输入正确的手机号码");
                    return;
                }
                sms();
                break;
            case R.id.bommit_tv:
                if(TextUtils.isEmpty(phone_tv.getText().toString())){
                    toast("请输入手机号码");
                    return;
                }
                if(!AccountValidatorUtil.isMobile(phone_tv.getText().toString())){
                    toast("请输入正确的手机号码");
                    return;
                }
                // The code check is reached only after an SMS was sent successfully.
                if(!isSend){
                    toast("请先获取验证码");
                    return;
                }
                if(TextUtils.isEmpty(inputCode_edt.getText().toString())){
                    toast("请输入验证码");
                    return;
                }
                validate();
                break;
            default:
                break;
        }
    }

    private void validate(){
        showLoading("请稍等...");
        Map<String,Object> map = new HashMap<>();
        // This body is built by hand: a GetHeadBean header plus an SmsValidateReq under "data",
        // serialized with fastjson. It carries the same type 1 that sms sends.
        map.put("header",GetHeadBean.getHeadBean());
        SmsValidateReq smsReq = new SmsValidateReq();
        smsReq.setPhone(phone_tv.getText().toString());
        smsReq.setCode(inputCode_edt.getText().toString());
        smsReq.setType(1);
        map.put("data",smsReq);
        Object jsonObject = JSONObject.toJSON(map);
        String req = jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , req);
        ApiUtil.getApiconfig(RegisterApi.class)
                .validate(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RsultData>(this,true){
                    @Override
                    public void onSuccess(RsultData maps, String msg) {
                        closeLoading();
                        // The verified phone and code are passed forward with request code 400;
                        // onActivityResult looks only at the result code.
                        startActivityForResult(new Intent(ResetExchangeGetCodeActivity.this, SetExchangePasswordActivity.class)
                                .putExtra("phone",phone_tv.getText().toString())
                                .putExtra("code",inputCode_edt.getText().toString()),400);
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }

    private void sms(){
        showLoading("请稍等...");
        Map<String,Object> reqMap = new HashMap<>();
        reqMap.put("phone",phone_tv.getText().toString());
        // Type 1 here matches the type that validate puts in SmsValidateReq.
        reqMap.put("type",1);
        reqMap.put("sourceType",0);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , RequestBodyUtils.getRequestBody(this,reqMap));
        ApiUtil.getApiconfig(RegisterApi.class)
                .sms(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<Boolean>(this,true){
                    @Override
                    public void onSuccess(Boolean maps, String msg) {
                        closeLoading();
                        isSend=true;
                        // The countdown starts only after the server confirms the send, and
                        // getCode_tv stays disabled until onFinish.
                        timer.start();
                        getCode_tv.setEnabled(false);
                        toast(msg);
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }

    /**
     * 61000 ms with 1000 ms ticks; each tick shows the whole seconds left minus one. The first
     * tick near 61000 ms shows "60 s". The label counts down to "1 s" and then stops changing
     * until onFinish turns it back into a clickable retry label.
     */
    CountDownTimer timer  = new CountDownTimer(61000, 1000){
        @Override
        public void onTick(long millisUntilFinished){
            if((millisUntilFinished/1000)-1>0){
                getCode_tv.setText((millisUntilFinished/1000)-1+" s");
                getCode_tv.setEnabled(false);
            }
        }
        @Override
        public void onFinish(){
            getCode_tv.setText("重新获取");
            getCode_tv.setEnabled(true);
            getCode_tv.setEnabled(true);
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from touching views after the activity is destroyed.
        timer.cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 200 is passed on with setResult, so the screen that opened this one also
        // receives 200 and this one closes.
        if(resultCode==200){
            setResult(200);
            finish();
        }
    }
}
