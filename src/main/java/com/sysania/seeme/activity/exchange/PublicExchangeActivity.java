/*
 * Publish screen for an exchange offer. A tap on submit runs the checks in order: count filled,
 * price filled, pay password set according to the cached USERINFO, then a server call for the
 * real-name status. Only a verified status leads to publish, which posts the offer, sends a
 * "PUBLICEXCHANGE" event and closes the screen. notice builds the prompt dialog used along the
 * way, and hasApplication decides whether verification can start.
 */
package com.sysania.seeme.activity.exchange;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melmemex.all.baselib.bean.RsultData;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.RealNameAuthenticationActivity;
import com.sysania.seeme.activity.mine.bean.RealNameBean;
import com.sysania.seeme.activity.mine.setting.SetExchangePasswordActivity;
import com.sysania.seeme.api.CommonApi;
import com.sysania.seeme.api.MineApi;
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

import org.greenrobot.eventbus.EventBus;

/**
 * Publishes an offer of the exchange market (type 0 需求, 1 转让, count, single price), after the
 * pay password and real-name checks of ExchangeInFragment. Started from KanDouActivity.
 */
public class PublicExchangeActivity extends BaseActivity {
    private RadioGroup type_rg;
    private EditText count_edt, singlePrice_edt;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_public_exchange);
        setPTitle(this, findViewById(R.id.title_rl));
    }

    @Override
    protected void getDataFromLocal() {
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText("发布交换");
        type_rg = findViewById(R.id.type_rg);
        count_edt = findViewById(R.id.count_edt);
        singlePrice_edt = findViewById(R.id.singlePrice_edt);
        // Both views use this activity as listener; onClick tells them apart by ID.
        findViewById(R.id.title_back_iv).setOnClickListener(this);
        findViewById(R.id.bommit_tv).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // Any ID other than back is handled as submit.
        if (v.getId() == R.id.title_back_iv) {
            finish();
        } else if (TextUtils.isEmpty(count_edt.getText().toString())) {
            toast("请输入数量");
        } else if (TextUtils.isEmpty(singlePrice_edt.getText().toString())) {
            toast("请输入单价");
        } else if (((UserInfoBean) SharepUtils.getObject(this, "USERINFO")).getHasPayPwd() == 0) {
            notice("未设置交换密码,是否确认设置?", "确认", () -> startActivity(new Intent(this, SetExchangePasswordActivity.class)));
        } else {
            realnameInfo();
        }
    }

    private void realnameInfo() {
        // An empty map; RequestBodyUtils turns it into the JSON body.
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(MineApi.class).realnameInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RealNameBean>(this, false) {
                    @Override
                    public void onSuccess(RealNameBean bean, String msg) {
                        // as in ExchangeInFragment: state 2 goes on, 1 does nothing, else verify
                        if (bean != null && !TextUtils.isEmpty(bean.getIdCard()) && bean.getState() == 2) {
                            publish();
                        } else if (bean == null || TextUtils.isEmpty(bean.getIdCard()) || bean.getState() == 0 || bean.getState() == 3) {
                            notice("需要实名认证才能进行交换", "去认证", () -> {
                                // Verification starts only when some app handles the alipays
                                // scheme; otherwise a one-button notice appears instead.
                                if (!hasApplication()) {
                                    notice("未安装支付宝,需要安装支付宝以进行身份验证", "确定", null);
                                } else {
                                    // publish is reached only through realnameInfo, so after
                                    // verifying, the user has to submit again.
                                    startActivityForResult(new Intent(PublicExchangeActivity.this, RealNameAuthenticationActivity.class), 400);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        toast(msg);
                    }
                });
    }

    private void publish() {
        // The loading indicator is closed in both callbacks.
        showLoading("请稍等...");
        UserInfoBean mUserInfoBean = (UserInfoBean) SharepUtils.getObject(this, "USERINFO");
        Map<String, Object> reqMap = new HashMap<>();
        // A checked type1_rb sends 1; any other choice, or none, sends 0.
        reqMap.put("type", type_rg.getCheckedRadioButtonId() == R.id.type1_rb ? 1 : 0);
        // Count and price go as strings, exactly as typed.
        reqMap.put("count", count_edt.getText().toString());
        reqMap.put("singlePrice", singlePrice_edt.getText().toString());
        // userId comes from the cached USERINFO, which onClick already required.
        reqMap.put("userId", mUserInfoBean.getUserId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(CommonApi.class).publish(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RsultData>(this, false) {
                    @Override
                    public void onSuccess(RsultData data, String msg) {
                        closeLoading();
                        toast("发布成功");
                        // The plain string is the event, so subscribers must take a String and
                        // compare its value.
                        EventBus.getDefault().post("PUBLICEXCHANGE");
                        finish();
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }

    /** The common notice dialog; onCommit null: only the confirm button, which closes it. */
    private void notice(String text, String commit, Runnable onCommit) {
        Dialog dialog = new Dialog(this);
        // Inflated with no parent, so layout parameters on the XML root are not applied.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_common_notice_layout, null);
        ((TextView) view.findViewById(R.id.content_tv)).setText(text);
        ((TextView) view.findViewById(R.id.commit_tv)).setText(commit);
        // A null action hides cancel and leaves the confirm button alone.
        view.findViewById(R.id.cancle_tv).setVisibility(onCommit == null ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.cancle_tv).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.commit_tv).setOnClickListener(v -> {
            // Dismissing first closes this dialog before the action opens a screen or, as in
            // realnameInfo, a second notice.
            dialog.dismiss();
            if (onCommit != null) onCommit.run();
        });
        dialog.setContentView(view);
        dialog.show();
    }

    private boolean hasApplication() {
        // An implicit view intent for the alipays scheme; an empty match list means no installed
        // app handles it.
        Intent action = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://"));
        return !getPackageManager().queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER).isEmpty();
    }
}
