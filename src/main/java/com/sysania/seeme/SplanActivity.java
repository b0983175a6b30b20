/*
 * Shows a splash image, asks for runtime permissions, and then either auto-logs in or waits before
 * opening MainActivity. The login type, account and password saved by earlier logins decide the
 * path. Type 0 posts a login and stores the returned LoginBean under "LOGINBEAN"; types -1, 1 and
 * 2 go straight to the timer. Every path that reaches the timer opens MainActivity after two
 * seconds and closes the splash; onDestroy cancels the timer so a destroyed splash launches
 * nothing.
 */
package com.sysania.seeme;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.melmemex.all.baselib.util.SpUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.sysania.seeme.api.RegisterApi;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;
import com.sysania.seeme.utils.SharepUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SplanActivity extends BaseActivity {
    @BindView(R.id.img_iv)
    ImageView img_iv;
    String img;
    String account;
    String password;
    int otherLoginType;
    String openId = "";
    private int loginType;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_splan);
        ButterKnife.bind(this);


        // The image URL comes from the "img" intent extra; when the extra is absent or the image
        // fails to load, Glide shows R.drawable.bg instead.
        img = getIntent().getStringExtra("img");
        RequestOptions options = new RequestOptions();
        options.error(R.drawable.bg);
        Glide.with(context).load(img).apply(options).into(img_iv);

    }

    @Override
    protected void getDataFromLocal() {


    }

    @Override
    protected void initView() {
        account = (String) SpUtils.get("ACCOUNT", "");
        password = (String) SpUtils.get("PASSWORD", "");
        // A missing LOGINTYPE reads as -1, which the permission callback treats as logged out.
        loginType = (int) SpUtils.get("LOGINTYPE", -1);


        requestPermissions();


    }


    private void login() {
        Map<String, Object> reqMap = new HashMap<String, Object>();
        reqMap.put("account", account);
        reqMap.put("loginType", loginType);
        if (loginType == 0) {
            // Only type 0 sends a password, and the permission callback calls login only for type
            // 0.
            reqMap.put("pwd", password);
        } else if (loginType == 2) {

        }

        if (loginType == 1) {

        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));

        ApiUtil.getApiconfig(RegisterApi.class)
                .login(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<LoginBean>(this, false) {
                    @Override
                    public void onSuccess(LoginBean maps, String msg) {

                        closeLoading();
                        // Success saves the LoginBean that MainActivity later reads to unlock its
                        // login-gated tabs.
                        SharepUtils.putObject(SplanActivity.this, "LOGINBEAN", maps);
                        toMainActivity();
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();

                        toast(msg);
                        // A failed login still goes on to MainActivity, just without a stored
                        // LoginBean.
                        toMainActivity();
                    }

                });

    }


    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }


    boolean isTrue;

    private boolean requestPermissions() {
        String[] permissionList = new String[]{
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.READ_PHONE_STATE",
                "android.permission.RECORD_AUDIO",
                "android.permission.CAMERA"
        };

        // RxPermissions emits one combined Boolean for the whole list. A loginType outside -1 to 2
        // matches no case, so neither login nor the timer starts.
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission
                .request(permissionList)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // The app opens whether or not the permissions are granted.
                        switch (loginType) {
                            case -1:
                                toMainActivity();

                                break;
                            case 0:
                                login();
                                break;
                            case 1:
                                toMainActivity();

                                break;
                            case 2:
                                toMainActivity();

                                break;
                        }
                    }
                });

        return isTrue;

}


/**
 * Only starts the countdown; the move to MainActivity happens in the timer's onFinish.
 */
private void toMainActivity() {
    timer
            .start();
}


    /**
     * Counts down 2000 ms with a tick every 1000 ms; onTick is empty, so only onFinish has an
     * effect.
     */
    CountDownTimer timer = new CountDownTimer(2000, 1000) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            startActivity(new Intent(SplanActivity.this, MainActivity.class));

            finish();
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling here stops onFinish from starting MainActivity from a splash that has already
        // been destroyed.
        timer.cancel();
        super.onDestroy();
    }


}
