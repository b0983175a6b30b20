/*
 * Handles the return from the identity-verification flow, which arrives as a VIEW intent carrying
 * a data URI. It sets no layout of its own. When the intent matches, it asks the server for the
 * outcome and reports it. Result 0 posts a failure event, and result 1 opens the completion screen
 * and posts a success event. Both of these cases close the screen, as does a failed request.
 */
package com.sysania.seeme.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melmemex.all.baselib.mvp.BaseActivity;
import com.sysania.seeme.api.MineApi;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class DialogRealNameActivity extends BaseActivity {
    @Override
    protected void setContentView() {
        Intent intent = getIntent();
        String action = intent.getAction();

        // Any other launch, or a VIEW intent without data, sends no request.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                finishIdentityAuth();
            }
        }

    }

    /**
     * 完成实名认证
     */
    private void finishIdentityAuth() {
        showLoading("请稍等...");
        final Map<String, Object> reqMap = new HashMap<>();
        // The request adds no fields of its own; the body is whatever RequestBodyUtils builds from
        // the empty map.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(DialogRealNameActivity.this, reqMap));
        ApiUtil.getApiconfig(MineApi.class).finishIdentityAuth(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<Integer>(DialogRealNameActivity.this, true) {
                    @Override
                    public void onSuccess(Integer data, String msg) {
                        closeLoading();

                        // Only 0 and 1 are acted on. The outcome reaches other code as a plain
                        // String posted on the default EventBus, so subscribers must match these
                        // exact strings.
                        switch (data) {
                            case 0:
                                toast("认证失败请重试!");
                                EventBus.getDefault().post("REALNAMEFAIL");
                                finish();
                                break;

                            case 1:
                                startActivity(new Intent(DialogRealNameActivity.this, FinishRealNameAuthenticationActivity.class));
                                EventBus.getDefault().post("REALNAMESUCCSE");
                                finish();
                                break;
                        }

                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                        finish();
                    }
                });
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
    public void onClick(View v) {

    }
}
