/*
 * Drives a phone-number sign-up screen. The user asks for an SMS code, enters a password and an
 * optional invite code, and accepts the agreement; the screen then registers and logs in with the
 * same fields. Clicks arrive in onClick, which validates input before calling sms() or register().
 * sms() sets the isSend flag and starts the shared countdown timer that locks the code button.
 * register() chains into login() on success, and login() stores the returned account data before
 * opening MainActivity and closing this screen. Every server call runs on the io scheduler and
 * delivers its result on the main thread, so the callbacks touch views directly.
 */
package com.sysania.seeme.activity.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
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
import com.sysania.seeme.LoginBean;
import com.sysania.seeme.MainActivity;
import com.sysania.seeme.R;
import com.sysania.seeme.api.RegisterApi;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.AccountReq;
import com.sysania.seeme.net.requesbean.GetHeadBean;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;
import com.sysania.seeme.net.requesbean.SmsValidateReq;
import com.sysania.seeme.utils.SharepUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RegiestActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in setContentView and stay null until that call,
     * so any view access must come after it.
     */
    @BindView(R.id.phone_edt)
    EditText phone_edt;
    @BindView(R.id.inputCode_edt)
    EditText inputCode_edt;
    @BindView(R.id.getCode_tv)
    TextView getCode_tv;
    @BindView(R.id.passworld_edt)
    EditText passworld_edt;
    @BindView(R.id.injoinCode_edt)
    EditText injoinCode_edt;
    @BindView(R.id.isChecked)
    CheckBox isChecked;
    /**
     * Becomes true only when the SMS request succeeds and is never reset here, so one successful
     * send unlocks submitting for the rest of this screen's life, even after the countdown ends.
     */
    private boolean isSend;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_regiest);
        // Binding must follow setContentView so that the layout's views exist to be looked up.
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    @OnClick({R.id.getCode_tv, R.id.bommit_tv, R.id.left_back, R.id.agreement_tv, R.id.toLogin_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            // Both the back arrow and the go-to-login link just close this screen, returning to
            // whichever screen started it.
            case R.id.left_back:
                finish();
                break;
            case R.id.toLogin_tv:
                finish();
                    break;
            case R.id.agreement_tv:
                startActivity(new Intent(this, AgreementActivity.class).putExtra("commonNum", 1));
                break;
            case R.id.getCode_tv:
                // The phone is checked before any request: empty text, or text that
                // AccountValidatorUtil.isMobile rejects, stops with a toast.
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
            // The checks run in a fixed order, and the first failure shows its toast and returns,
            // so only one message appears per tap.
            case R.id.bommit_tv:
                if (TextUtils.isEmpty(phone_edt.getText().toString())) {
                    toast("请输入手机号码");
                    return;
                }
                if (!AccountValidatorUtil.isMobile(phone_edt.getText().toString())) {
                    toast("请输入正确的手机号码");
                    return;
                }
                // Submitting is refused until an SMS has been sent successfully at least once.
                if(!isSend)
                {
                    toast("请先获取验证码");
                    return;
                }
                if (TextUtils.isEmpty(inputCode_edt.getText().toString())) {
                    toast("请输入验证码");
                    return;
                }
                // Length is checked first, then the regex requires letters and digits only,
                // neither all digits nor all letters. Because the text is uppercased first, case
                // never matters: 'abc123' becomes 'ABC123' and passes, '123456' fails the first
                // lookahead, and 'abcdef' fails the second.
                if (passworld_edt.getText().toString().toUpperCase().length() < 6 || passworld_edt.getText().toString().toUpperCase().length() > 20) {
                    toast("密码由6-20位数字和字母组成");
                    return;
                }
                String reg = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}";
                // Pattern.matches tests the whole input, so any character outside the class makes
                // it fail.
                boolean isMatch = Pattern.matches(reg, passworld_edt.getText().toString().toUpperCase());
                if (!isMatch) {
                    toast("密码由6-20位数字和字母组成");
                    return;
                }
                if (!isChecked.isChecked()) {
                    toast("请同意用户协议");
                    return;
                }
                register();
                break;
        }
    }

    /**
     * Requests an SMS code for the typed phone, with type and sourceType both 0; RequestBodyUtils
     * turns the map into the body. On success it marks isSend, starts the countdown and disables
     * the button. On failure it shows the server message and the button stays usable.
     */
    private void sms() {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("phone", phone_edt.getText().toString());
        reqMap.put("type", 0);
        reqMap.put("sourceType", 0);
        RequestBody req = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this,reqMap));
        ApiUtil.getApiconfig(RegisterApi.class).sms(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<Boolean>(this, true) {
                    @Override
                    public void onSuccess(Boolean s, String message) {
                        closeLoading();
                        isSend=true;
                        timer.start();
                        getCode_tv.setEnabled(false);
                    }

                    @Override
                    public void onFailMsg(String message, int code) {
                        closeLoading();
                        toast(message);
                    }
                });
    }

    /**
     * Runs 61 seconds in 1-second ticks so that, after subtracting one, the label counts down from
     * 60: a tick with 61000 ms left shows '60 s'. Once the whole seconds left minus one reach 0,
     * the label stays unchanged until onFinish restores the retry text and re-enables the button.
     */
    CountDownTimer timer = new CountDownTimer(60000 + 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (millisUntilFinished / 1000 - 1 > 0) {
                getCode_tv.setText((millisUntilFinished / 1000 - 1) + " s");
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
    protected void onDestroy() {
        // Cancelling stops the timer's ticks from updating the button after the screen is gone.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Sends the phone, the typed code and type 0 as a data object next to a GetHeadBean header,
     * serialised with fastjson. On success it only closes the loading dialog; on failure it also
     * shows the message.
     */
    private void validate() {
        Map<String, Object> map = new HashMap<>();
        map.put("header", GetHeadBean.getHeadBean());
        SmsValidateReq smsValidateReq = new SmsValidateReq();
        smsValidateReq.setPhone(phone_edt.getText().toString());
        smsValidateReq.setCode(inputCode_edt.getText().toString());
        smsValidateReq.setType(0);
        map.put("data", smsValidateReq);
        Object obj = JSONObject.toJSON(map);
        String req = obj.toString();
        RequestBody reqq = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), req);
        ApiUtil.getApiconfig(RegisterApi.class).validate(reqq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RsultData>(this, false) {
                    @Override
                    public void onSuccess(RsultData s, String message) {
                        closeLoading();
                    }

                    @Override
                    public void onFailMsg(String message, int code) {
                        closeLoading();
                        toast(message);
                    }
                });
    }

    /**
     * Posts the phone as the account, the SMS code, the uppercased password and the invite code,
     * which may be empty, in the same header/data shape. A successful reply goes straight into
     * login() with the same fields.
     */
    private void register() {
        showLoading("请稍等...");
        Map<String, Object> map = new HashMap<>();
        map.put("header", GetHeadBean.getHeadBean());
        AccountReq accountVO = new AccountReq();
        accountVO.setAccount(phone_edt.getText().toString());
        accountVO.setCode(inputCode_edt.getText().toString());
        accountVO.setPwd(passworld_edt.getText().toString().toUpperCase());
        accountVO.setInviteCode(injoinCode_edt.getText().toString());
        map.put("data", accountVO);
        Object obj = JSONObject.toJSON(map);
        String req = obj.toString();
        RequestBody reqq = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), req);
        ApiUtil.getApiconfig(RegisterApi.class).register(reqq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RsultData>(this, true) {
                    @Override
                    public void onSuccess(RsultData s, String message) {
                        closeLoading();
                            login();

                    }

                    @Override
                    public void onFailMsg(String message, int code) {
                        closeLoading();
                        toast(message);
                    }
                });
    }

    /**
     * Chooses the credential login() sends: 0 sends the uppercased password, 2 sends the SMS code,
     * and any other value sends no pwd. As an int field it starts at 0.
     */
    private int loginType;

    private void login() {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("account", phone_edt.getText().toString());
        reqMap.put("loginType", loginType);
        if (loginType==0){
           reqMap.put("pwd", passworld_edt.getText().toString().toUpperCase());
        }else if (loginType==2){

            reqMap.put("pwd", inputCode_edt.getText().toString());
        }
        RequestBody req = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(RegisterApi.class).login(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<LoginBean>(this, true) {
                    @Override
                    public void onSuccess(LoginBean s, String message) {
                        closeLoading();
                        // Saves the uppercased password and loginType, the account only when
                        // loginType is 0, and the returned LoginBean under LOGINBEAN. It then
                        // opens MainActivity and finishes, so Back does not return here.
                        SpUtils.put("PASSWORD", passworld_edt.getText().toString().toUpperCase());
                        SpUtils.put("LOGINTYPE", loginType);
                        if (loginType==0) {
                            SpUtils.put("ACCOUNT", phone_edt.getText().toString());
                        }
                        SharepUtils.putObject(RegiestActivity.this, "LOGINBEAN", s);
                        toast("登录成功");
                        startActivity(new Intent(RegiestActivity.this, MainActivity.class));
                        finish();
                    }

                    @Override
                    public void onFailMsg(String message, int code) {
                        closeLoading();
                        toast(message);
                        // Even after a successful registration, a failed login closes this screen,
                        // with the server message shown as a toast.
                        finish();
                    }
                });
    }
}
