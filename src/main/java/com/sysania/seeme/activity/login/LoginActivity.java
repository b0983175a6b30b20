/*
 * Runs the sign-in screen, where the user logs in by phone with either an SMS code or a password,
 * or through an Alipay or WeChat (via Umeng) authorization. Click handlers check the input, choose
 * a login mode and call login, which builds a JSON body, sends it through RegisterApi on the io
 * scheduler and handles the reply on the main thread. The shared fields hold the state: loginType
 * (0 password, 2 SMS code), type (0 Alipay, 1 WeChat) and account (the phone number or third-party
 * id). A code login is refused until sms has succeeded, and a third-party login first fills
 * account and then calls login(1). A 10003 failure opens a binding screen, and when that screen
 * returns RESULT_OK the same third-party login is retried.
 */
package com.sysania.seeme.activity.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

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
import com.sysania.seeme.net.requesbean.GetHeadBean;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;
import com.sysania.seeme.net.requesbean.SmsValidateReq;
import com.sysania.seeme.utils.AuthUtils;
import com.sysania.seeme.utils.PlatformUtil;
import com.sysania.seeme.utils.SharepUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.phone_edt)
    EditText phone_edt;
    @BindView(R.id.inputCode_edt)
    EditText inputCode_edt;
    @BindView(R.id.getCode_tv)
    TextView getCode_tv;
    @BindView(R.id.passworld_edt)
    EditText passworld_edt;
    @BindView(R.id.inputCode_ll)
    LinearLayout inputCode_ll;
    @BindView(R.id.inputPassWorld_ll)
    LinearLayout inputPassWorld_ll;
    @BindView(R.id.passworldLogin_tv)
    TextView passworldLogin_tv;
    /**
     * Starts at 2, so the screen opens in SMS-code mode. Only the toggle and the get-code button
     * assign it, and they only ever set 0 or 2; mode 1 is passed straight to login as an argument.
     */
    private int loginType = 2;
    /**
     * Set only by a successful sms reply and never cleared here, so after one code has been sent,
     * code login stays allowed.
     */
    private boolean isSend;

    /**
     * Counts down 61 seconds in one-second ticks to keep the get-code button disabled between
     * requests.
     */
    CountDownTimer timer = new CountDownTimer(61000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the whole seconds left minus one, so 60500 ms shows "59 s". Once that value
            // reaches 0, under 2000 ms, the label is left alone so "0 s" never appears.
            if (millisUntilFinished / 1000 - 1 > 0) {
                getCode_tv.setText(millisUntilFinished / 1000 - 1 + " s");
                getCode_tv.setEnabled(false);
            }
        }
        @Override
        public void onFinish() {
            // Re-enables the button with retry text so another code can be requested.
            getCode_tv.setText("重新获取");
            getCode_tv.setEnabled(true);
            getCode_tv.setEnabled(true);
        }
    };

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        setPTitle(this, findViewById(R.id.title_rl));
        // Pre-fills the phone number saved under ACCOUNT by a successful login.
        String  account = (String)SpUtils.get("ACCOUNT", "");
        if (!TextUtils.isEmpty(account)){
            phone_edt.setText(account);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * ButterKnife sends the clicks of all the listed views here, and the switch tells them apart
     * by view id.
     */
    @OnClick({R.id.forgetPassworld_tv, R.id.left_back,R.id.regist_tv, R.id.login_tv,R.id.passworldLogin_tv,R.id.unbindPhone_tv,
            R.id.getCode_tv,R.id.wxLogin_iv,R.id.zfbLogin_iv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.regist_tv:
                startActivity(new Intent(this, RegiestActivity.class));
                break;
            case R.id.unbindPhone_tv:
                startActivity(new Intent(this, UnbindPhoneActivity.class));
                break;
            case R.id.forgetPassworld_tv:
                startActivity(new Intent(this, ForgetPassworldActivity.class));
                break;
            case R.id.getCode_tv:
                // The number must be non-empty and pass AccountValidatorUtil.isMobile before a
                // code is requested.
                if (TextUtils.isEmpty(phone_edt.getText().toString())){
                    toast("请输入手机号码");
                    return;
                }
                if(!AccountValidatorUtil.isMobile(phone_edt.getText().toString())){
                    toast("请输入正确的手机号码");
                    return;
                }
                loginType = 2;
                sms();
                break;
            case R.id.passworldLogin_tv:
                // The label names the mode you would switch to, so its current text decides the
                // direction of the toggle. It swaps which input row is visible and sets loginType
                // to 0 or 2 to match.
                if (passworldLogin_tv.getText().toString().equals("密码登录")){
                    passworldLogin_tv.setText("验证码登录");
                    inputPassWorld_ll.setVisibility(View.VISIBLE);
                    inputCode_ll.setVisibility(View.GONE);
                    loginType = 0;
                }else {
                    passworldLogin_tv.setText("密码登录");
                    inputCode_ll.setVisibility(View.VISIBLE);
                    inputPassWorld_ll.setVisibility(View.GONE);
                    loginType = 2;
                }
                break;
            case R.id.zfbLogin_iv:
                // type is read later by login(1) as thirdType and is passed on to the binding
                // screen.
                type = 0;
                // The callback is registered before the sign request, so the Alipay user_id
                // becomes account before login(1) runs.
                AuthUtils.setAliAuthBack(new AuthUtils.AliAuthBack() {
                    @Override
                    public void authInfo(String authCode, String user_id, String target_id) {
                        account = user_id;
                        login(1);
                    }
                });
                aliPayLoginSign();
                break;
            case R.id.wxLogin_iv:
                // Marks the WeChat path; Umeng is only called if WeChat is installed.
                type = 1;
                if (PlatformUtil.isWeChatAvailable(this)) {
                    umShareLogin(SHARE_MEDIA.WEIXIN);
                } else
                    Toast.makeText(this, "暂未安装微信应用", Toast.LENGTH_LONG).show();
                break;
            case R.id.login_tv:
                if(TextUtils.isEmpty(phone_edt.getText().toString())){
                    toast("请输入手机号码");
                    return;
                }
                if(!AccountValidatorUtil.isMobile(phone_edt.getText().toString())){
                    toast("请输入正确的手机号码");
                    return;
                }
                // Code mode needs a sent code (isSend) and a non-empty code field. Password mode
                // checks only length, 6 to 20 characters inclusive, so 5 characters are rejected
                // and 20 are accepted.
                if (loginType == 2){
                    if (!isSend){
                        toast("请先获取验证码");
                        return;
                    }
                    if(TextUtils.isEmpty(inputCode_edt.getText().toString())){
                        toast("请输入验证码");
                        return;
                    }
                }else {
                    if(passworld_edt.getText().toString().length()<6||passworld_edt.getText().toString().length()>20){
                        toast("密码由6-20位数字和字母组成");
                        return;
                    }
                }
                login(loginType);
                break;
        }
    }

    private int thirdType;

    /**
     * Asks Umeng for the user's platform info. On completion the "uid" value becomes account and a
     * third-party login follows.
     */
    private void umShareLogin(SHARE_MEDIA share_media){
        Log.e("retrofitBack","=umShareLogin====share_media======"+share_media);

        UMShareAPI.get(context);
        UMShareAPI.get(this).getPlatformInfo(this, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Log.e("retrofitBack","=onComplete====share_media======"+share_media+"===i==="+i);
                // only the keys are logged, the values carry access tokens
                Log.e("retrofitBack","=map====share_media======"+(map == null ? null : map.keySet()));

                // Both branches read "uid", so the same key is used for either platform type.
                String uid = "" ;
                if (type == 1){
                    uid = map.get("uid");
                }else {
                    uid = map.get("uid");
                }
                account = uid;
                login(1);
                Log.e("retrofitBack","uid===" + uid);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.e("retrofitBack","=onError====share_media======"+share_media+"===i==="+i);
                // WeChat errors are told apart by text inside the throwable's string; a WeChat
                // error matching neither substring shows no toast. Errors from other platforms
                // show the throwable's message.
                if(share_media.toString().equalsIgnoreCase("WEIXIN")){
                    if(throwable.toString().contains("2008")){
                        toast("没有安装应用");
                    }else if(throwable.toString().contains("2002")){
                        toast("授权失败");
                    }
                }else{
                    toast(throwable.getMessage());
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                toast("取消授权");
            }
        });
    }

    //获取验证码
    private void sms() {
        // Sends phone, type 1 and sourceType 0, wrapped by RequestBodyUtils into the JSON body.
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("phone", phone_edt.getText().toString());
        reqMap.put("type", 1);
        reqMap.put("sourceType", 0);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(RegisterApi.class).sms(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadObserver<Boolean>(this, true) {
            @Override
            public void onSuccess(Boolean o, String msg) {
                closeLoading();
                // isSend is set, the timer started and the button disabled only on success, so a
                // failed request leaves the user free to retry at once.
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
     * Fetches a sign from the server with an empty request map and hands it to
     * AuthUtils.setAliAuth together with this activity.
     */
    private void aliPayLoginSign() {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody requestBodys = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),RequestBodyUtils.getRequestBody(this,reqMap));
        ApiUtil.getApiconfig(RegisterApi.class).aliPayLoginSign(requestBodys).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadObserver<RsultData>(LoginActivity.this, true) {
            @Override
            public void onSuccess(RsultData o, String msg) {
                closeLoading();
                AuthUtils.setAliAuth(o.getSign(), LoginActivity.this);
            }

            @Override
            public void onFailMsg(String msg, int code) {
                closeLoading();
                toast(msg);
            }
        });
    }

    //异步校验手机验证码
    private void validate() {
        // Builds the body by hand as a "header"/"data" map serialized with fastjson, not through
        // RequestBodyUtils. On success it only closes the loading dialog.
        showLoading("请稍等...");
        Map<String, Object> map = new HashMap<>();
        GetHeadBean getHeadBean = new GetHeadBean();
        map.put("header", getHeadBean.getHeadBean());

        SmsValidateReq smsReq = new SmsValidateReq();
        smsReq.setPhone(phone_edt.getText().toString());
        smsReq.setCode(inputCode_edt.getText().toString());
        smsReq.setType(0);

        map.put("data", smsReq);

        Object jsonObject = JSONObject.toJSON(map);
        String req = jsonObject.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), req);
        ApiUtil.getApiconfig(RegisterApi.class).validate(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadObserver<RsultData>(this, true) {
            @Override
            public void onSuccess(RsultData o, String msg) {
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
     * Third-party id set by the Alipay or Umeng callbacks, or the phone number written by login
     * for modes 0 and 2. It is also sent as openId to the binding screen.
     */
    private String account = "";
    /**
     * 0 for Alipay, 1 for WeChat; set by the login buttons before authorization starts.
     */
    private int type = 0;

    /**
     * The parameter hides the loginType field, so the reply handlers below see the mode of this
     * call. Mode 1 keeps the account from the third-party callback and adds thirdType. Modes 0 and
     * 2 reset account to the phone field.
     */
    private void login(int loginType) {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        if (loginType == 1){
            reqMap.put("thirdType", type);
        }else {
            account = phone_edt.getText().toString();
            if (loginType == 0){
                // In password mode the password is upper-cased before sending, so "abc123" goes
                // out as "ABC123". Code mode sends the SMS code under the same "pwd" key.
                reqMap.put("pwd", passworld_edt.getText().toString().toUpperCase());
            }else if (loginType == 2){
                reqMap.put("pwd", inputCode_edt.getText().toString());
            }
        }
        reqMap.put("account", account);
        reqMap.put("loginType",loginType);


        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(this,reqMap));

        ApiUtil.getApiconfig(RegisterApi.class).login(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadObserver<LoginBean>(this, true) {
                    @Override
                    public void onSuccess(LoginBean o, String msg) {
                        closeLoading();
                        // PASSWORD is saved from the password field in every mode, upper-cased
                        // like the request. For a third-party login, ACCOUNT comes from the phone
                        // in the reply, because the phone field was not used.
                        SpUtils.put("PASSWORD",passworld_edt.getText().toString().toUpperCase());
                        SpUtils.put("LOGINTYPE",loginType);

                        if (loginType != 1){
                            SpUtils.put("ACCOUNT",phone_edt.getText().toString());
                        }else {
                            SpUtils.put("ACCOUNT",o.getPhone());
                        }
                        SharepUtils.putObject(LoginActivity.this,"LOGINBEAN",o);
                        toast("登录成功");

                        // The JPush alias uses userId both as the sequence number and as the
                        // alias, so userId must be a decimal integer string, or parseInt throws.
                        JPushInterface.setAlias(LoginActivity.this, Integer.parseInt(o.getUserId()), o.getUserId());

                        // Unless the caller passed isNoToHome=true, every activity in the
                        // inherited activities list is finished and MainActivity is started. In
                        // both cases "LOGINSUCCESE" is posted on EventBus and this screen closes.
                        if (!getIntent().getBooleanExtra("isNoToHome",false)) {
                            for (int i = 0; i < activities.size(); i++) {
                                activities.get(i).finish();
                            }
                            startActivity(new Intent(LoginActivity.this,MainActivity.class));
                        }
                        EventBus.getDefault().post("LOGINSUCCESE");
                        finish();
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        Log.e("retrofitBack","code==="+code);
                        closeLoading();
                        toast(msg);
                        // For code 10003 the binding screen receives type as a string and account
                        // as openId. Its RESULT_OK comes back through request code 1002 in
                        // onActivityResult.
                        if (code == 10003){
                            Intent intent = new Intent(LoginActivity.this,BindThridActivity.class);
                            intent.putExtra("type",type+"");
                            intent.putExtra("openId",account);
                            startActivityForResult(intent,1002);
                        }
                    }
                });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from touching views after the activity is gone.
        timer.cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1002 comes back from the binding screen, and success repeats login(1) with the
        // type and account fields as they still stand.
        if (requestCode == 1002){
            if (resultCode == RESULT_OK){
                login(1);
            }
        }else {
            // Every other result is passed to UMShareAPI so that the Umeng authorization started
            // in umShareLogin can reach its UMAuthListener.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }
}
