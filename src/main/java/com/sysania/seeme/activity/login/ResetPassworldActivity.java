/*
 * Lets the user set a new password for a phone number, using a code supplied by the starting
 * screen. initView reads the phone and code extras, onClick validates the two password fields, and
 * resetPwd posts them. On success the screen returns result code 200 and finishes, so the caller
 * can react to the change.
 */
package com.sysania.seeme.activity.login;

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

public class ResetPassworldActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.passworld_edt)
    EditText passworld_edt;
    @BindView(R.id.afilpassworld_edt)
    EditText afilpassworld_edt;
    @BindView(R.id.bommit_tv)
    TextView bommit_tv;
    /**
     * Both values come from intent extras in initView and are sent unchanged; if an extra is
     * absent, the value is null.
     */
    String phone;
    private String code;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_reset_passworld);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        title_tv.setText("重置密码");
        bommit_tv.setText("确认");
        phone=getIntent().getStringExtra("phone");
        code=getIntent().getStringExtra("code");
    }

    @Override
    protected void initData() {

    }

    @Override
    @OnClick({R.id.title_back_iv, R.id.bommit_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.bommit_tv:
                // Validation uses the raw text, so case matters only in the comparison below.
                // Length must be 6-20, then the pattern requires letters and digits, neither all
                // digits nor all letters: 'Pass12' passes and '123456' fails.
                if (passworld_edt.getText().toString().length() < 6 || passworld_edt.getText().toString().length() > 20) {
                    toast("密码由6-20位数字和字母组成");
                    return;
                }
                String reg = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$";
                boolean isMatch = Pattern.matches(reg, passworld_edt.getText().toString());
                if (!isMatch) {
                    toast("密码由6-20位数字和字母组成");
                    return;
                }
                // The comparison uses uppercased copies, so 'Pass12' and 'PASS12' count as equal;
                // both fields are also sent uppercased.
                if (!passworld_edt.getText().toString().toUpperCase().equals(afilpassworld_edt.getText().toString().toUpperCase())) {
                    toast("密码不一致");
                    return;
                }
                resetPwd();
                break;
        }
    }

    /**
     * Sends code, phone, pwd and confirmPwd, which RequestBodyUtils turns into the body. On
     * failure the server message is shown and the screen stays open for another try.
     */
    private void resetPwd() {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("code", code);
        reqMap.put("confirmPwd",afilpassworld_edt.getText().toString().toUpperCase());
        reqMap.put("phone", phone);
        reqMap.put("pwd", passworld_edt.getText().toString().toUpperCase());
        RequestBody req = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(RegisterApi.class).resetPwd(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RsultData>(this, true) {
                    @Override
                    public void onSuccess(RsultData s, String message) {
                        closeLoading();
                        toast("提交成功");
                        // The starting screen receives 200 as the result code in onActivityResult.
                        setResult(200);
                        finish();
                    }

                    @Override
                    public void onFailMsg(String message, int code) {
                        closeLoading();
                        toast(message);
                    }
                });
    }
}
