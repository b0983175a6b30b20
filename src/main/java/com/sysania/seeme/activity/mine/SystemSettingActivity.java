/*
 * Settings screen that shows the cache size, sends taps on its rows to other screens, and makes
 * three server calls: fetching user info, logging out and checking the version. On start, initView
 * fills the cache-size label and initData fetches the user info. That info fills muserInfoBean and
 * the payment-password label. The exchange-password row reads the bean to choose between setting
 * and changing the password, and a return from setting it (request code 400) fetches the info
 * again. Clearing the cache shows a dialog that the shared timer dismisses, after which the size
 * label is recomputed.
 */
package com.sysania.seeme.activity.mine;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmemex.all.baselib.bean.RsultData;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.setting.AboutMeActivity;
import com.sysania.seeme.activity.mine.setting.AccountsManagerActivity;
import com.sysania.seeme.activity.mine.setting.CustomerServiceActivity;
import com.sysania.seeme.activity.mine.setting.PlatformAnnouncementActivity;
import com.sysania.seeme.activity.mine.setting.SetExchangePasswordActivity;
import com.sysania.seeme.activity.mine.setting.UpdateExchangePasswordActivity;
import com.sysania.seeme.activity.mine.setting.UpdatePasswordActivity;
import com.sysania.seeme.api.CommonApi;
import com.sysania.seeme.api.RegisterApi;
import com.sysania.seeme.bean.login.UserInfoBean;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;
import com.sysania.seeme.utils.SharepUtils;
import com.sysania.seeme.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class SystemSettingActivity extends BaseActivity {
    @BindView(R.id.right_iv)
    ImageView right_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.size_tv)
    TextView size_tv;
    @BindView(R.id.type_tv)
    TextView type_tv;

    /**
     * Set when clearing the cache from the displayed size divided by 50: quotients 0 to 3 map to 1
     * to 4.
     */
    private int position = 1;//清理动画时间
    /**
     * Holds only the cache-clearing dialog; the logout and version dialogs are locals of the same
     * name, so the timer's onFinish never dismisses them.
     */
    private Dialog dialog;
    /**
     * Null until the first userInfo call succeeds; a failed call leaves the earlier value in
     * place.
     */
    private UserInfoBean muserInfoBean;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_system_setting);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
        right_iv.setImageResource(R.drawable.icon_kf);
    }


    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        try {
            // Wrapped because the size calculation can throw; on failure the label keeps its
            // layout text and the screen still opens.
            size_tv.setText(Utils.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        title_tv.setText("系统设置");
    }

    @Override
    protected void initData() {
        // Until this request returns, tapping the exchange-password row only repeats it.
        userInfo();
    }



    /**
     * ButterKnife sends taps on each listed id to this method; an id added here also needs a case
     * below, or the tap does nothing.
     */
    @OnClick({R.id.aboutMe_rl, R.id.title_back_iv, R.id.accountsManager_rl, R.id.updatePassword_rl,
            R.id.versionCheck_rl, R.id.clearCache_rl, R.id.loginOut_tv, R.id.address_rl,R.id.setExchangePassword_rl,R.id.platformAnnouncement_rl,R.id.right_iv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_iv://客服
                startActivity(new Intent(this, CustomerServiceActivity.class));
                break;
            case R.id.setExchangePassword_rl:
                // Without user info the target screen can't be chosen, so this tap only refetches
                // and the user has to tap again.
                if(muserInfoBean==null){
                    userInfo();
                    break;
                }
                // A hasPayPwd of 0 opens the set screen for a result with code 400, which
                // onActivityResult uses to refresh the info; any other value opens the change
                // screen with no result.
                if(muserInfoBean.getHasPayPwd()==0){
                    startActivityForResult(new Intent(this,SetExchangePasswordActivity.class),400);
                }else{
                    startActivity(new Intent(this,UpdateExchangePasswordActivity.class));
                }

                break;
            case R.id.platformAnnouncement_rl:
                startActivity(new Intent(this, PlatformAnnouncementActivity.class));
                break;
            case R.id.address_rl:
                startActivity(new Intent(this, AddressListActivity.class));
                break;
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.aboutMe_rl:
                startActivity(new Intent(this, AboutMeActivity.class));
                break;
            case R.id.accountsManager_rl:
                startActivity(new Intent(this, AccountsManagerActivity.class));
                break;
            case R.id.updatePassword_rl:
                startActivity(new Intent(this, UpdatePasswordActivity.class));
                break;
            case R.id.versionCheck_rl:
                versionCheck();
                break;
            case R.id.clearCache_rl:
                // The cache is cleared before the label is read, and size_tv still holds the size
                // shown earlier, so the quotient below reflects the size before clearing.
                Utils.clearAllCache(this);
                // Strips the unit letters, truncates to an int and divides by 50: "120KB" becomes
                // "120", then 120 / 50 = 2, so position becomes 3; "2.5MB" loses "B" then "M",
                // giving 2 / 50 = 0 and position 1.
                int size = (int) Double.parseDouble(size_tv.getText().toString().replace("KB", "").
                        replace("B", "").replace("M", "")) / 50;
                // A quotient above 3 matches no case and leaves position at its previous value.
                switch (size) {
                    case 0:
                        position = 1;
                        break;
                    case 1:
                        position = 2;
                        break;
                    case 2:
                        position = 3;
                        break;
                    case 3:
                        position = 4;
                        break;

                }
                showClearCache();
                break;
            case R.id.loginOut_tv:
                showLoginOutNotice();
                break;
        }
    }

    /**
     * 退出登录提示
     */
    private void showLoginOutNotice() {
        // Captured by both button listeners below, which dismiss it themselves.
        Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_common_notice_layout, null);
        TextView content_tv = view.findViewById(R.id.content_tv);
        content_tv.setText("是否确认退出登录？");

        view.findViewById(R.id.cancle_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Dismissed before logout, which shows its own loading indicator.
        view.findViewById(R.id.commit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                logout();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * The duration is computed once, when the activity object is built and position is still 1,
     * giving a one-second countdown; onTick does nothing and all the work is in onFinish.
     */
    CountDownTimer timer = new CountDownTimer(position * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // The check is needed because onFinish also runs from the dialog's dismiss listener,
            // when the dialog may already be closed.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            try {
                // Refreshes the label with the size remaining after clearing; if the calculation
                // throws, the old text stays.
                size_tv.setText(Utils.getTotalCacheSize(SystemSettingActivity.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 清除缓存
     */
    private void showClearCache() {
        // Replaces the field on each clear, so the timer and the dismiss listener act on the
        // newest dialog.
        dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_clear, null);
        // Outside touches don't close it, so it is normally closed by the timer or the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        // Any dismissal runs onFinish so the label is refreshed, then cancels the countdown; when
        // the timer itself dismisses the dialog, this runs onFinish a second time, and the
        // isShowing check stops a second dismiss.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (timer != null) {
                    timer.onFinish();
                }
                timer.cancel();
            }
        });
        dialog.show();
        // Started after show() so that onFinish finds the dialog showing and dismisses it.
        timer.start();
    }

    /*
    退出登录
     */
    private void logout() {
        // Both outcomes below close this loading indicator.
        showLoading("请稍等...");
        // The map holds no fields; the JSON text comes from RequestBodyUtils using this context.
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        RequestBodyUtils.getRequestBody(this, reqMap));

        // The call runs on the IO scheduler and its callbacks run on the main thread, where
        // closeLoading, toast and finish must be called.
        ApiUtil.getApiconfig(RegisterApi.class)
                .logout(requestBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RsultData>(this, true) {
                    @Override
                    public void onSuccess(RsultData maps, String msg) {
                        closeLoading();
                        // Posts the string event "LOGINOUT" on the default EventBus before closing
                        // this screen.
                        EventBus.getDefault().post("LOGINOUT");
                        finish();
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        // A failed logout shows the server message, then posts the same event and
                        // closes, so this screen ends in the same state either way.
                        closeLoading();
                        toast(msg);
                        EventBus.getDefault().post("LOGINOUT");
                        finish();
                    }
                });
    }
    /*
用戶信息
 */
    public void userInfo() {
        // Called from initData, from the exchange-password row while the bean is null, and from
        // onActivityResult.
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        RequestBodyUtils.getRequestBody(this, reqMap));

        ApiUtil.getApiconfig(RegisterApi.class)
                .userInfo(requestBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<UserInfoBean>(this, false) {
                    @Override
                    public void onSuccess(UserInfoBean data, String msg) {
                        closeLoading();
                        // Keeps the bean in memory for the row check and also stores it through
                        // SharepUtils under the key "USERINFO".
                        muserInfoBean = data;
                        SharepUtils.putObject(SystemSettingActivity.this, "USERINFO", data);
                        // Shows 未设置 (not set) for 0 and 点击修改 (tap to change) otherwise, matching
                        // the branch in onClick.
                        if(data.getHasPayPwd()==0){
                            type_tv.setText("未设置");
                        }else{
                            type_tv.setText("点击修改");
                        }
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }


    private void versionCheck() {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        RequestBodyUtils.getRequestBody(this, reqMap));

        ApiUtil.getApiconfig(CommonApi.class)
                .versionCheck(requestBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RsultData>(this, true) {
                    @Override
                    public void onSuccess(RsultData bean, String msg) {
                        closeLoading();
                        // Only a forced update shows the prompt; when isForceUpdate is false, the
                        // user is told the version is current.
                        if (!bean.isForceUpdate()) {
                            toast("当前版本为最新版本");
                        } else {
                            showVersionCheckNotice(bean.getDownloadUrl());
                        }
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }

    /**
     * 版本检测提示
     *
     * @param downloadUrl 新版本下载地址
     */
    private void showVersionCheckNotice(String downloadUrl) {
        // Local dialog captured by both listeners, which dismiss it themselves.
        Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_common_notice_layout, null);
        TextView content_tv = view.findViewById(R.id.content_tv);
        content_tv.setText("已经检测到新版本，是否确认更新？");

        view.findViewById(R.id.cancle_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ((TextView) view.findViewById(R.id.commit_tv)).setText("确认更新");
        view.findViewById(R.id.commit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // ACTION_VIEW with the download URL as data lets the system choose an app to open
                // the link.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);// 动作：查看
                Uri content_url = Uri.parse(downloadUrl);// 设置网址
                intent.setData(content_url);
                startActivity(intent); //启动
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes after the set-password screen returns, whatever its result code, so the bean
        // and the label reflect a newly set password.
        if(requestCode==400){
            userInfo();
        }
    }
}
