/*
 * Lets the user replace the phone number bound to the account in two steps. A click on the code
 * button validates the entered number and calls sms(); its success sets isSend and starts the
 * 61-second countdown that keeps that button disabled. A click on submit checks the number again,
 * requires isSend and a non-empty code, then calls changePhone(). On success the new number is
 * written to the stored ACCOUNT value that initView shows, and the screen closes.
 */
package com.sysania.seeme.activity.mine.setting;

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
import com.melmemex.all.baselib.util.SpUtils;
import com.sysania.seeme.R;
import com.sysania.seeme.api.RegisterApi;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;

import com.melmemex.all.baselib.util.rxjavaUtil.BResponse;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ChangePhoneActivity extends BaseActivity {
    @BindView(R.id.bommit_tv)
    TextView bommit_tv;
    @BindView(R.id.getCode_tv)
    TextView getCode_tv;
    @BindView(R.id.inputCode_edt)
    EditText inputCode_edt;
    @BindView(R.id.phone_edt)
    EditText phone_edt;
    @BindView(R.id.phone_tv)
    TextView phone_tv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    /**
     * Counts down in one-second ticks and labels each tick with whole seconds minus one; for
     * example, 5400 ms remaining gives 5400 / 1000 - 1 = 4, shown as "4 s".
     */
    CountDownTimer timer = new CountDownTimer(61 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Below 2000 ms remaining the value is 0 or less, so the label keeps its last number
            // until onFinish restores the retry text and re-enables the button.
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
    /**
     * Set only when a code request succeeds and never cleared here, so once it is true, submit may
     * proceed for the rest of this activity's life.
     */
    private boolean isSend;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_change_phone);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));

    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        title_tv.setText("更改绑定手机号");
        bommit_tv.setText("确定");
        // Reads the stored account with an empty-string default, so nothing saved gives a label
        // with no number after the text.
        String ACCOUNT = (String) SpUtils.get("ACCOUNT", "");
        phone_tv.setText("当前绑定手机号为" + ACCOUNT);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks, which would otherwise keep writing to getCode_tv after
        // the activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.title_back_iv, R.id.getCode_tv, R.id.bommit_tv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            // The code request goes out only for a non-empty number that passes
            // AccountValidatorUtil.isMobile; otherwise a toast names the problem.
            case R.id.getCode_tv:
                if (TextUtils.isEmpty(phone_edt.getText().toString())) {
                    toast("请输入手机号码");
                } else if (!AccountValidatorUtil.isMobile(phone_edt.getText().toString())) {
                    toast("请输入正确的手机号码");
                } else {
                    sms();
                }
                break;

            // The checks run in order and stop at the first failure: number present, number valid,
            // code requested, code entered.
            case R.id.bommit_tv:
                if (TextUtils.isEmpty(phone_edt.getText().toString())) {
                    toast("请输入手机号码");
                } else if (!AccountValidatorUtil.isMobile(phone_edt.getText().toString())) {
                    toast("请输入正确的手机号码");
                } else if (!isSend) {
                    toast("请先获取验证码");
                } else if (TextUtils.isEmpty(inputCode_edt.getText().toString())) {
                    toast("请输入验证码");
                } else {
                    changePhone();
                }
                break;
        }
    }


    /**
     * Sends the entered phone with type 1 and sourceType 0 as a JSON body built by
     * RequestBodyUtils. The call runs on the io scheduler, and its result is handled on the main
     * thread.
     */
    private void sms() {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("phone", phone_edt.getText().toString());
        reqMap.put("type", 1);
        reqMap.put("sourceType", 0);

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(this, reqMap));

        Observable<BResponse<Boolean>> observable = ApiUtil.getApiconfig(RegisterApi.class)
                .sms(body);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new LoadObserver<Boolean>(this, true) {
                            @Override
                            public void onSuccess(Boolean data, String msg) {
                                closeLoading();
                                // The flag and the timer change only on success, so a failed
                                // request leaves the button enabled for another try.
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
     * Posts the entered number as account together with the typed code; it is reached only after
     * every check in onClick has passed.
     */
    private void changePhone() {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("account", phone_edt.getText().toString());
        reqMap.put("code", inputCode_edt.getText().toString());

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(this, reqMap));

        Observable<BResponse<RsultData>> observable = ApiUtil.getApiconfig(RegisterApi.class)
                .changePhone(body);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new LoadObserver<RsultData>(this, true) {

                            @Override
                            public void onSuccess(RsultData data, String msg) {
                                closeLoading();
                                toast("修改成功");
                                // Saving the new number keeps the stored ACCOUNT in step with the
                                // change, so later reads show it.
                                SpUtils.put("ACCOUNT",phone_edt.getText().toString());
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
