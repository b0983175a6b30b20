/*
 * Lets the user change the exchange password by entering the old one and a new one twice, or start
 * a reset flow instead. onClick checks the three fields in order and calls setPayPwd. setPayPwd
 * posts oldPwd, pwd and confirmPwd through RegisterApi.modifyPayPwd and closes the screen on
 * success. The reset link starts ResetExchangeGetCodeActivity for a result, and onActivityResult
 * closes this screen when a result code of 200 comes back.
 */
package com.sysania.seeme.activity.mine.setting;

import android.content.Intent;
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
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 修改交换密码
 */
public class UpdateExchangePasswordActivity extends BaseActivity {
    @BindView(R.id.passworld_edt)
    EditText passworld_edt;
    @BindView(R.id.bommit_tv)
    TextView bommit_tv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.afilpassworld_edt)
    EditText afilpassworld_edt;
    /**
     * Current password; only this screen sends it, as oldPwd.
     */
    @BindView(R.id.oldpassworld_edt)
    EditText oldpassworld_edt;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_update_exchange_password);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));

    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        title_tv.setText("修改交换密码");
        bommit_tv.setText("提交");
    }

    @Override
    protected void initData() {

    }

    @Override
    @OnClick({R.id.title_back_iv, R.id.bommit_tv, R.id.resetExchangePassword_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.resetExchangePassword_tv:
                // Request code 400 is not checked in onActivityResult; only the result code
                // decides what happens.
                startActivityForResult(new Intent(this,ResetExchangeGetCodeActivity.class),400);
                break;
            case R.id.bommit_tv:
                // Checks stop at the first failure: empty old password, empty new password, empty
                // confirmation, then a mismatch between the new password and its confirmation.
                if (TextUtils.isEmpty(oldpassworld_edt.getText().toString())) {
                    toast("请输入原交换密码");
                } else if (TextUtils.isEmpty(passworld_edt.getText().toString())) {
                    toast("请输入新交换密码");
                } else if (TextUtils.isEmpty(afilpassworld_edt.getText().toString())) {
                    toast("请确认新交换密码");
                } else if (!passworld_edt.getText().toString().equals(afilpassworld_edt.getText().toString())) {
                    toast("密码不一致，请重新输入");
                } else {
                    setPayPwd();
                }
                break;
        }
    }

    /**
     * 修改-- 支付密码
     */
    private void setPayPwd() {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("oldPwd", oldpassworld_edt.getText().toString());
        reqMap.put("pwd", passworld_edt.getText().toString());
        // confirmPwd reuses passworld_edt because onClick has already required it to equal
        // afilpassworld_edt.
        reqMap.put("confirmPwd", passworld_edt.getText().toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(this, reqMap));
        // The request runs on an io thread with callbacks on the main thread. Success shows the
        // server message and closes the screen; failure shows the message and leaves the entered
        // text in place.
        ApiUtil.getApiconfig(RegisterApi.class).modifyPayPwd(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RsultData>(this, true) {
                    @Override
                    public void onSuccess(RsultData maps, String msg) {
                        closeLoading();
                        toast(msg);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity that returns result 200 closes this screen too; other codes, including a
        // cancel (0), leave it open.
        if (resultCode==200){
            finish();
        }
    }
}
