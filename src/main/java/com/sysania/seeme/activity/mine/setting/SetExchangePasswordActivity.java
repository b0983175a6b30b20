/*
 * Lets the user set an exchange password, or reset it when opened with a phone extra. initView
 * reads the phone and code extras once and picks the mode. onClick on the submit view checks both
 * password fields, then calls setPayPwd or resetPayPwd. Each of these posts a JSON body through
 * RegisterApi and handles the reply on the main thread. After a successful set, userInfo stores a
 * fresh user record under "USERINFO"; after a successful reset, the screen returns result code 200
 * and finishes.
 */
package com.sysania.seeme.activity.mine.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmemex.all.baselib.bean.RsultData;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.sysania.seeme.R;
import com.sysania.seeme.api.RegisterApi;
import com.sysania.seeme.bean.login.UserInfoBean;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;
import com.sysania.seeme.utils.SharepUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 交换密码的设置  --->>重置
 */
public class SetExchangePasswordActivity extends BaseActivity {
    /**
     * Holds the new password; its text is sent as both pwd and confirmPwd.
     */
    @BindView(R.id.passworld_edt)
    EditText passworld_edt;
    @BindView(R.id.bommit_tv)
    TextView bommit_tv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    /**
     * Confirmation field, only compared with passworld_edt in onClick and never sent itself.
     */
    @BindView(R.id.afilpassworld_edt)
    EditText afilpassworld_edt;
    /**
     * Both stay null when the extras are absent; an empty or null phone selects set mode,
     * otherwise both go into the reset request.
     */
    String phone;
    String code;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_set_exchange_passwor);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));

    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        // getStringExtra returns null for a missing extra, and TextUtils.isEmpty treats null and
        // "" alike, so opening with no extras gives the 交换密码 title and later routes submit to
        // setPayPwd.
        phone=getIntent().getStringExtra("phone");
        code=getIntent().getStringExtra("code");
        if (TextUtils.isEmpty(phone)){
            title_tv.setText("交换密码");
        }else {
            title_tv.setText("重置交换密码");
        }
        bommit_tv.setText("提交");
    }

    @Override
    protected void initData() {

    }

    @Override
    @OnClick({R.id.title_back_iv, R.id.bommit_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.bommit_tv:
                // Checks run in a fixed order and stop at the first failure: empty new password,
                // empty confirmation, then mismatch. equals compares exact text, so "abc" against
                // "abc " counts as a mismatch.
                if (TextUtils.isEmpty(passworld_edt.getText().toString())) {
                    toast("请输入交换密码");
                } else if (TextUtils.isEmpty(afilpassworld_edt.getText().toString())) {
                    toast("请确认交换密码");
                } else if (!passworld_edt.getText().toString().equals(afilpassworld_edt.getText().toString())) {
                    toast("密码不一致，请重新输入");
                } else if (TextUtils.isEmpty(phone)){
                    setPayPwd();
                }else {
                    resetPayPwd();
                }
                break;
        }
    }


    /**
     * 支付密码设置
     */
    private void setPayPwd() {
        // Each of the two callbacks below closes this dialog, so success and failure both dismiss
        // it.
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("pwd", passworld_edt.getText().toString());
        // confirmPwd is read from the first field too; onClick has already required both fields to
        // hold equal text.
        reqMap.put("confirmPwd", passworld_edt.getText().toString());
        // The map goes through RequestBodyUtils.getRequestBody and is wrapped as a body labelled
        // application/json with UTF-8.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(this, reqMap));
        // The call runs on an io thread and its callbacks on the main thread, so toast and finish
        // can touch the UI.
        ApiUtil.getApiconfig(RegisterApi.class).setPayPwd(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RsultData>(this, true) {
                    @Override
                    public void onSuccess(RsultData maps, String msg) {
                        closeLoading();
                        toast(msg);
                        // userInfo is started just before finish; its reply only writes the cache
                        // and shows a message on failure.
                        userInfo();
                        finish();
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }


    /**
     * 获取用户信息
     */
    public void userInfo() {
        // Posts an empty map; on success the returned UserInfoBean replaces the SharepUtils entry
        // under "USERINFO", on failure only the message is shown.
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(RegisterApi.class).userInfo(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<UserInfoBean>(this, false) {
                    @Override
                    public void onSuccess(UserInfoBean maps, String msg) {
                        closeLoading();
                        SharepUtils.putObject(SetExchangePasswordActivity.this, "USERINFO", maps);
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }


    /**
     * 重置支付密码
     */
    private void resetPayPwd() {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        // Reset mode sends the phone and code received as extras along with the new password.
        reqMap.put("phone", phone);
        reqMap.put("code", code);
        reqMap.put("pwd", passworld_edt.getText().toString());
        reqMap.put("confirmPwd", passworld_edt.getText().toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(RegisterApi.class).resetPayPwd(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RsultData>(this, true) {
                    @Override
                    public void onSuccess(RsultData maps, String msg) {
                        closeLoading();
                        toast(msg);
                        // 200 is the result code UpdateExchangePasswordActivity.onActivityResult
                        // checks before closing itself.
                        setResult(200);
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
