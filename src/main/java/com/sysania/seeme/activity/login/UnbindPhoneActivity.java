/*
 * Lets a user release a device binding tied to a phone number. The user first requests an SMS code
 * for that number, then submits the number, the code and a password together. Clicks reach
 * onClick, which validates the inputs and calls sms or unbindDevice. Both post a JSON body through
 * RegisterApi on an IO thread and handle the reply on the main thread. A successful SMS reply sets
 * isSend and starts the countdown, submission is refused until isSend is true, and a successful
 * unbind closes the screen.
 */
package com.sysania.seeme.activity.login;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmemex.all.baselib.bean.RsultData;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.melmemex.all.baselib.util.AccountValidatorUtil;
import com.sysania.seeme.R;
import com.sysania.seeme.api.RegisterApi;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UnbindPhoneActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.phone_edt)
    EditText phone_edt;
    @BindView(R.id.inputCode_edt)
    EditText inputCode_edt;
    @BindView(R.id.passworld_edt)
    EditText passworld_edt;
    @BindView(R.id.bommit_tv)
    TextView bommit_tv;
    @BindView(R.id.getCode_tv)
    TextView getCode_tv;
    /**
     * Set only by a successful SMS reply and never cleared, so one code request unlocks submission
     * for the rest of this screen's life.
     */
    private boolean isSend;
    /**
     * Counts down 61 seconds in 1-second ticks on the code button, keeping it disabled while a
     * count is shown and re-enabling it in onFinish.
     */
    CountDownTimer timer = new CountDownTimer(61000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds minus one, and only while that is positive: with 45500 ms left
            // it shows "44 s", and below 2000 ms the text is left unchanged until onFinish.
            if (millisUntilFinished / 1000 - 1 > 0) {
                getCode_tv.setText(millisUntilFinished / 1000 - 1 + " s");
                getCode_tv.setEnabled(false);
            }
        }

        @Override
        public void onFinish() {
            // Restores a retry label so that a new code can be requested.
            getCode_tv.setText("重新获取");
            getCode_tv.setEnabled(true);
            getCode_tv.setEnabled(true);
        }
    };

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_unbind_phone);
        // Binding must follow setContentView so the annotated views exist in the inflated layout.
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        title_tv.setText("解除设备绑定");
        bommit_tv.setText("确认解绑");

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so the timer does not touch getCode_tv after the activity is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    @OnClick({R.id.title_back_iv, R.id.getCode_tv, R.id.bommit_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.getCode_tv:
                // Requesting a code needs only a non-empty number that passes the mobile-number
                // check; the first failing check shows a toast and stops.
                if (TextUtils.isEmpty(phone_edt.getText().toString())) {
                    toast("请输入手机号码");
                    break;
                }
                if (!AccountValidatorUtil.isMobile(phone_edt.getText().toString())) {
                    toast("请输入正确的手机号码");
                    break;
                }
                sms();
                break;
            case R.id.bommit_tv:
                if (TextUtils.isEmpty(phone_edt.getText().toString())) {
                    toast("请输入手机号码");
                    break;
                }
                if (!AccountValidatorUtil.isMobile(phone_edt.getText().toString())) {
                    toast("请输入正确的手机号码");
                    break;
                }
                // Submission is checked in order: the phone is present and valid, a code was
                // requested, a code was typed, then the password rules. Each failure shows a toast
                // and breaks out.
                if (!isSend) {
                    toast("请先获取验证码");
                    break;
                }
                if (TextUtils.isEmpty(inputCode_edt.getText().toString())) {
                    toast("请输入验证码");
                    break;
                }
                if (passworld_edt.getText().toString().toUpperCase().length() < 6 || passworld_edt.getText().toString().toUpperCase().length() > 20) {
                    toast("密码长度为6-20位");
                    break;
                }
                // Accepts 6 to 20 letters or digits that are neither all digits nor all letters:
                // abc123 passes, while 123456 and abcdef fail.
                String regx = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$";
                if (!Pattern.matches(regx, passworld_edt.getText().toString().toUpperCase())) {
                    toast("密码由6-20位数字和字母组成");
                    break;
                }
                unbindDevice();
                break;
        }

    }

    private void sms() {
        // Each callback below closes this loading indicator, whether the request succeeds or
        // fails.
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("phone", phone_edt.getText().toString());
        reqMap.put("type", 1);
        reqMap.put("sourceType", 0);
        // RequestBodyUtils turns the map into the request string, which is sent as a UTF-8 JSON
        // body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(RegisterApi.class).sms(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<Boolean>(this, true) {
                    @Override
                    public void onSuccess(Boolean maps, String msg) {
                        closeLoading();
                        // Unlocks submission and starts the countdown. The button is also disabled
                        // here directly, in addition to the disabling done by the timer's ticks.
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

    private void unbindDevice() {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("account", phone_edt.getText().toString());
        reqMap.put("code", inputCode_edt.getText().toString());
        // The password is sent upper-cased, the same form that passed the pattern check in
        // onClick.
        reqMap.put("pwd", passworld_edt.getText().toString().toUpperCase());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(RegisterApi.class).unbindDevice(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RsultData>(this, true) {
                    @Override
                    public void onSuccess(RsultData maps, String msg) {
                        closeLoading();
                        toast("解绑成功");
                        // The screen closes only after a successful unbind. On failure the server
                        // message is shown and the form stays filled for another try.
                        finish();

                    }


                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);

                    }

                });
    }

}
