/*
 * Lets the user see and change which Alipay and WeChat accounts are bound to the phone number, and
 * start a phone-number change. The screen loads bind status through checkBind, which writes each
 * platform's label. Tapping a row then either confirms and unbinds, when the label reads bound, or
 * runs that platform's authorization. The authorization stores the returned id in account, and
 * bindPhone posts it together with type and the shown phone number. Both the bind and the unbind
 * paths end by calling checkBind again, so the labels follow the server after each change. The
 * type and account fields carry state from a tap to the asynchronous callbacks that finish it.
 */
package com.sysania.seeme.activity.mine.setting;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmemex.all.baselib.bean.RsultData;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.melmemex.all.baselib.util.SpUtils;
import com.sysania.seeme.LoginBean;
import com.sysania.seeme.R;
import com.sysania.seeme.api.RegisterApi;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;
import com.sysania.seeme.utils.AuthUtils;
import com.sysania.seeme.utils.PlatformUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AccountsManagerActivity extends BaseActivity {


    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.phone_tv)
    TextView phone_tv;

    @BindView(R.id.aliPay_tv)
    TextView aliPay_tv;

    @BindView(R.id.wx_tv)
    TextView wx_tv;


    /**
     * Shared unbind confirmation dialog. showNoRootNotice creates it, and its button listeners
     * dismiss it through this field.
     */
    private Dialog dialog;
    /**
     * Platform being handled: 0 for Alipay, 1 for WeChat. It is set on each row tap and read later
     * by bindPhone as thirdType, so it must still hold the tapped platform when an authorization
     * callback fires.
     */
    private int type = 0;
    /**
     * Third-party id from the last successful authorization; bindPhone sends it as thirdAccount.
     */
    private String account = "";

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_accounts_manager);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        title_tv.setText("账号管理");

    }

    @Override
    protected void initData() {
        // Loads the current bind state so the row labels are filled in, because the click handler
        // chooses bind or unbind by reading those labels.
        checkBind();
    }

    @Override
    @OnClick({R.id.title_back_iv, R.id.aliPayInfo_rl, R.id.wxinfo_rl, R.id.phone_rl})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.aliPayInfo_rl:
                type = 0;
                // The choice rests on the label text written by checkBind, so a row shows the
                // unbind dialog only after the server has reported that platform as bound.
                if (aliPay_tv.getText().toString().equals("已绑定")) {
                    showNoRootNotice(type);
                } else {
                    type = 0;
                    // The callback is registered before aliPayLoginSign starts, because that
                    // request ends by handing control to AuthUtils, which reports the user id back
                    // through this callback. The id then becomes account and bindPhone runs.
                    AuthUtils.setAliAuthBack(new AuthUtils.AliAuthBack() {
                        @Override
                        public void authInfo(String authCode, String userId, String target_id) {
                            account = userId;
                            bindPhone();
                        }
                    });
                    aliPayLoginSign();
                }

                break;
            case R.id.wxinfo_rl:
                type = 1;
                if (wx_tv.getText().toString().equals("已绑定")) {
                    showNoRootNotice(type);
                } else {
                    // WeChat authorization is tried only when PlatformUtil reports WeChat
                    // available; otherwise a long toast is shown and no request is sent.
                    if (PlatformUtil.isWeChatAvailable(this)) {
                        umShareLogin(SHARE_MEDIA.WEIXIN);
                    } else {
                        Toast.makeText(this, "暂未安装微信应用", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.phone_rl:
                showChangeBandPhoneNotice();
                break;
        }
    }

    /**
     * Asks the UMeng SDK for the platform's user info. On completion the "uid" entry becomes
     * account and bindPhone sends it, while errors and cancellation only show a toast.
     */
    private void umShareLogin(SHARE_MEDIA share_media) {
        Log.e("SKLVSDLVKNDS", "=umShareLogin====share_media======" + share_media);
        UMShareAPI.get(this).getPlatformInfo(this, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                String uid;
                if (type == 1) {
                    uid = map.get("uid");
                } else {
                    uid = map.get("uid");
                }

                account = uid;
                bindPhone();
                Log.e("retrofitBack", "uid===" + uid);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                toast(throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                toast("取消授权");
            }
        });
    }

    /**
     * Fetches a sign string from the server with an empty parameter map and passes it to
     * AuthUtils.setAliAuth. That call drives the Alipay authorization, which ends in the callback
     * set in onClick. The loading indicator is closed on both outcomes.
     */
    private void aliPayLoginSign() {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, RequestBodyUtils.getRequestBody(this, reqMap));
        // Like every request here, the call runs on the IO scheduler and its result is observed on
        // the main thread, so the callbacks can update views and show toasts directly.
        ApiUtil.getApiconfig(RegisterApi.class).aliPayLoginSign(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RsultData>(this, true) {
                    @Override
                    public void onSuccess(RsultData maps, String msg) {
                        closeLoading();
                        AuthUtils.setAliAuth(maps.getSign(), AccountsManagerActivity.this);
                    }

                    @Override
                    public void onFailMsg(String msg, int status) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }


    /**
     * Builds a login request from the shared account and the given loginType; thirdType (the
     * current type) is added only when loginType is 1. On failure the message is shown as a toast
     * unless the status is 10003.
     */
    private void login(final int loginType) {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        if (loginType == 1) {
            reqMap.put("thirdType", type);
        }
        reqMap.put("account", account);
        reqMap.put("loginType", loginType);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(RegisterApi.class).login(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<LoginBean>(this, true) {
                    @Override
                    public void onSuccess(LoginBean maps, String msg) {
                        closeLoading();
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        Log.e("retrofitBack", "code===" + code);
                        closeLoading();
                        if (code != 10003) {
                            toast(msg);
                        }

                    }

                });
    }


    /**
     * Binds the authorized third-party account to the phone number shown in phone_tv, using type
     * as thirdType. For example, after a WeChat tap type is 1, so the body carries thirdType 1,
     * thirdAccount set to the uid and account set to the phone number. On success it shows the
     * server message and runs checkBind again to refresh the labels.
     */
    private void bindPhone() {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("thirdAccount", account);
        // phone_tv is filled from the saved "ACCOUNT" in onResume, so an empty saved value sends
        // an empty account.
        reqMap.put("account", phone_tv.getText().toString());
        reqMap.put("thirdType", type);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(RegisterApi.class).bindPhoneOnline(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RsultData>(this, true) {
                    @Override
                    public void onSuccess(RsultData models, String msg) {
                        closeLoading();
                        toast(msg);
                        checkBind();
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }

    /**
     * Queries bind state with an empty parameter map and sets each label to "已绑定" (bound) or "未绑定"
     * (unbound) from isAliPay() and isWx(). These exact strings are what onClick compares against,
     * so the two places must stay identical.
     */
    private void checkBind() {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(RegisterApi.class).checkBind(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RsultData>(this, true) {
                    @Override
                    public void onSuccess(RsultData models, String msg) {
                        closeLoading();
                        if (models.isAliPay()) {
                            aliPay_tv.setText("已绑定");
                        } else {
                            aliPay_tv.setText("未绑定");
                        }
                        if (models.isWx()) {
                            wx_tv.setText("已绑定");
                        } else {
                            wx_tv.setText("未绑定");
                        }


                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }


    private void showChangeBandPhoneNotice() {
        // Uses a local Dialog rather than the shared field. The local account also hides the
        // field, so this dialog shows the phone number saved under "ACCOUNT" and not a third-party
        // id.
        Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_common_notice_layout, null);
        ((TextView) view.findViewById(R.id.title_tv)).setText("是否更换绑定手机号?");
        TextView content_tv = (TextView) view.findViewById(R.id.content_tv);

        String account = (String) SpUtils.get("ACCOUNT", "");

        content_tv.setText("当前绑定的手机号" + account);

        view.findViewById(R.id.cancle_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });


        view.findViewById(R.id.commit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming dismisses the dialog first, then opens ChangePhoneActivity. onResume
                // reloads phone_tv from storage when the user comes back.
                dialog.dismiss();
                startActivity(new Intent(AccountsManagerActivity.this, ChangePhoneActivity.class));
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * The type parameter hides the field. A value of 0 picks the Alipay texts and any other value
     * the WeChat texts, and the same value goes to unbindAccount on confirm.
     */
    private void showNoRootNotice(final int type) {
        dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_unbind_layout, null);
        TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
        TextView content_tv = (TextView) view.findViewById(R.id.content_tv);
        if (type == 0) {
            title_tv.setText("是否解除支付宝绑定");
            content_tv.setText("解除绑定后将无法使用支付宝登录");
        } else {
            title_tv.setText("是否解除微信绑定");
            content_tv.setText("解除绑定后将无法使用微信登录");
        }
        TextView cancel_tv = (TextView) view.findViewById(R.id.cancel_tv);
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView submit_tv = (TextView) view.findViewById(R.id.submit_tv);
        submit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                unbindAccount(type);
            }
        });
        // A stray touch outside the dialog cannot close it, so the choice is made through its
        // cancel or submit buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
    }

    private void unbindAccount(int type) {
        showLoading("请稍等...");

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // The body is built from the type as a string rather than a key/value map, so an Alipay
        // unbind sends "0" and a WeChat unbind sends "1".
        RequestBody requestBody = RequestBody.create(mediaType, RequestBodyUtils.getRequestBody(this, type + ""));
        ApiUtil.getApiconfig(RegisterApi.class).unbindAccount(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RsultData>(this, true) {
                    @Override
                    public void onSuccess(RsultData models, String msg) {
                        closeLoading();
                        toast("解除绑定成功");
                        // Refreshing after success turns the row label back to unbound, which also
                        // switches the next tap on that row to the bind path.
                        checkBind();

                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reading the saved account on every resume keeps phone_tv current after returning from
        // ChangePhoneActivity, and bindPhone reads the number from this view.
        String account = (String) SpUtils.get("ACCOUNT", "");
        phone_tv.setText(account);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result goes to UMShareAPI first, so the SDK can finish an authorization started by
        // umShareLogin. A result with request code 1002 and RESULT_OK also refreshes the bind
        // state.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            checkBind();
        }
    }
}
