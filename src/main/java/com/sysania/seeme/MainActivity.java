/*
 * Hosts the app's four bottom tabs and routes app-wide events. A RadioGroup decides which fragment
 * FragmentUtil shows in content_main. The Exchange and Mine tabs are gated on a login object read
 * from SharepUtils under "LOGINBEAN", the same key the splash screen writes after auto-login.
 * String events from EventBus drive logout, account deletion, forced re-login and video recording,
 * and a sticky ActivityJumpEvent opens an activity by class name. On creation it fetches user info
 * when logged in and checks for a forced update; the EventBus registration made in setContentView
 * is undone in onDestroy.
 */
package com.sysania.seeme;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.melmemex.all.baselib.bean.RsultData;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.melmemex.all.baselib.util.FragmentUtil;
import com.melmemex.all.baselib.util.SpUtils;
import com.tencent.liteav.demo.ActivityJumpEvent;
import com.tencent.liteav.demo.videorecord.TCVideoRecordActivity;
import com.sysania.seeme.activity.login.LoginActivity;
import com.sysania.seeme.activity.main.ChannelFragment2;
import com.sysania.seeme.activity.main.ExchangeFragment;
import com.sysania.seeme.activity.main.HomeFragment;
import com.sysania.seeme.activity.main.MineFragment;
import com.sysania.seeme.api.CommonApi;
import com.sysania.seeme.api.RegisterApi;
import com.sysania.seeme.bean.login.UserInfoBean;
import com.sysania.seeme.event.VideoPlayEvent;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    @BindView(R.id.rb_home)
    RadioButton rb_home;
    @BindView(R.id.rb_pd)
    RadioButton rb_pd;
    @BindView(R.id.rb_self)
    RadioButton rb_self;
    @BindView(R.id.rb_exchange)
    RadioButton rb_exchange;
    @BindView(R.id.rg_main)
    RadioGroup rg_main;


    /**
     * Shows one fragment at a time in content_main; the four fragment instances below are created
     * once in getDataFromLocal and the same instance is passed on every later switch.
     */
    FragmentUtil fragmentUtil;
    HomeFragment mHomeFragment;
    ChannelFragment2 mChannelFragment;
    MineFragment mMineFragment;
    ExchangeFragment mExchangeFragment;
    private int mAspectRatio = 0; // 视频的长宽比，这里传入的是枚举变量
    private int index = 0;

    private LoginBean mLoginBean;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; the String and ActivityJumpEvent
        // subscribers below only receive events between those two calls.
        EventBus.getDefault().register(this);
        // Null means no stored login, and userInfo is then skipped because it needs the user id
        // from this object.
        mLoginBean = (LoginBean) SharepUtils.getObject(MainActivity.this, "LOGINBEAN");
        if (mLoginBean != null) {
            userInfo();
        }


        // Runs on every creation whatever the login state; a forced update covers the screen with
        // the dialog from showVersionCheckNotice.
        versionCheck();
    }

    @Override
    protected void getDataFromLocal() {
        fragmentUtil = new FragmentUtil();
        mHomeFragment = new HomeFragment();
        mChannelFragment = new ChannelFragment2();
        mExchangeFragment = new ExchangeFragment();
        mMineFragment = new MineFragment();
        // Home is shown directly without going through the radio listener, so mCurrPosition keeps
        // its default 0, which matches Home in the numbering used by select.
        fragmentUtil.switchcont(MainActivity.this, mHomeFragment, R.id.content_main, "Home");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String str) {
        // Each known string starts its own flow and any other string is ignored. LOGINOUT removes
        // the push alias, clears stored credentials and returns to Home.
        if (str.equals("LOGINOUT")) {
            // Integer.parseInt needs a decimal user id; a non-numeric id throws
            // NumberFormatException before cleanData runs.
            JPushInterface.deleteAlias(MainActivity.this, Integer.parseInt(mLoginBean.getUserId()));
            cleanData();
            // select only runs the tab listener when Home was not already checked; if Home is
            // already showing, nothing is switched.
            select(0);
        } else if (str.equals("TACKVIDEO")) {
            tackTCVideo();
        } else if (str.equals("GoDOTask")) {
            select(0);
        } else if (str.equals("OTHERHONELOGIN")) {
            // Opens the login screen with CLEAR_TOP and isNoToHome set to true; unlike LOGINOUT,
            // the stored login data is left in place here.
            startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("isNoToHome", true));
        } else if (str.equals("DELETEACCOUNT")) {
            JPushInterface.deleteAlias(MainActivity.this, Integer.parseInt(mLoginBean.getUserId()));
            cleanData();
            select(0);
            // Does the same clean-up as LOGINOUT, then opens the login screen on top with
            // CLEAR_TOP.
            startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }

    @Subscribe(priority = 101, sticky = true, threadMode = ThreadMode.MAIN)
    public void onActivityJump(ActivityJumpEvent event) {
        Intent intent = event.getIntent();
        try {
            // The target class is looked up by name at run time. If it does not exist, the stack
            // trace is printed and nothing starts, but the sticky events are still cleared below.
            intent.setClass(event.getContext(), Class.forName(event.getJumpClassName()));
            Utils.startActivity(event.getContext(), intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // removeAllStickyEvents drops sticky events of every type held by EventBus, not just this
        // ActivityJumpEvent.
        EventBus.getDefault().removeAllStickyEvents();//通知主线程消息处理结束后，删除保存在EventBus中的该消息，
    }

    /**
     * Index of the tab last shown, in the same 0–3 numbering as select; the login-gated tabs fall
     * back to it when the user is logged out.
     */
    private int mCurrPosition;

    private void cleanData() {
        SpUtils.put("PASSWORD", "");
        // Setting LOGINTYPE to -1 makes the next splash screen skip auto-login and go straight to
        // MainActivity.
        SpUtils.put("LOGINTYPE", -1);
        SpUtils.put("LOGIN_AUTH", "");
        SharepUtils.clear(MainActivity.this);
    }

    /**
     * Maps a position to its radio button: 0 Home, 1 Channel (rb_pd), 2 Exchange, 3 Mine; any
     * other value does nothing. Checking a different button changes the RadioGroup selection,
     * which runs the listener set in initView; re-checking the current button does not.
     */
    private void select(int id) {
        switch (id) {
            case 0:
                rb_home.setChecked(true);
                break;
            case 1:
                rb_pd.setChecked(true);
                break;
            case 2:
                rb_exchange.setChecked(true);
                break;
            case 3:
                rb_self.setChecked(true);
                break;
        }
    }

    @Override
    protected void initView() {
        // Only a real change of the checked button reaches this listener, and it relies on the
        // fragments from getDataFromLocal already existing.
        rg_main.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener) (group, checkedId) -> {
            // Re-read on every switch so that a login or logout done in another screen is seen
            // without recreating this activity.
            mLoginBean = (LoginBean) SharepUtils.getObject(MainActivity.this, "LOGINBEAN");
            switch (checkedId) {
                case R.id.rb_home:

                    fragmentUtil.switchcont(MainActivity.this, mHomeFragment, R.id.content_main, "Home");
                    mCurrPosition = 0;
                    // Each completed switch posts the new position as a VideoPlayEvent tagged
                    // "position_main" for subscribers elsewhere.
                    EventBus.getDefault().post(new VideoPlayEvent("position_main", mCurrPosition));
                    break;
                case R.id.rb_pd:

                    fragmentUtil.switchcont(MainActivity.this, mChannelFragment, R.id.content_main, "Channel");
                    mCurrPosition = 1;
                    EventBus.getDefault().post(new VideoPlayEvent("position_main", mCurrPosition));
                    mChannelFragment.videoType();
                    break;
                case R.id.rb_exchange:
                    if (mLoginBean == null) {
                        startActivity(new Intent(MainActivity.this, LoginActivity.class));
                        // Puts the check back on the previous tab, which re-enters this listener
                        // for that tab. Example: on Channel (1), tapping Exchange while logged out
                        // opens LoginActivity, select(1) re-checks rb_pd, the rb_pd case shows
                        // Channel again and posts position 1, and this branch then posts position
                        // 1 a second time.
                        select(mCurrPosition);
                        EventBus.getDefault().post(new VideoPlayEvent("position_main", mCurrPosition));
                    } else {
                        fragmentUtil.switchcont(MainActivity.this, mExchangeFragment, R.id.content_main, "Exchange");
                        mExchangeFragment.reFrashData();
                        mCurrPosition = 2;
                        EventBus.getDefault().post(new VideoPlayEvent("position_main", mCurrPosition));
                    }

                    break;
                case R.id.rb_self:
                    if (mLoginBean == null) {
                        startActivity(new Intent(MainActivity.this, LoginActivity.class));
                        // Same fallback as Exchange, so the Mine fragment is never switched in
                        // while no LoginBean is stored.
                        select(mCurrPosition);
                        EventBus.getDefault().post(new VideoPlayEvent("position_main", mCurrPosition));
                    } else {
                        // Mine asks for its data before it is switched in, while Exchange is
                        // refreshed after its switch.
                        mMineFragment.getData();
                        fragmentUtil.switchcont(MainActivity.this, mMineFragment, R.id.content_main, "Mine");
                        mCurrPosition = 3;
                        EventBus.getDefault().post(new VideoPlayEvent("position_main", mCurrPosition));
                    }

                    break;
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    @OnClick({R.id.add_video})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_video:
                // The login is re-read at tap time; a logged-out user goes to LoginActivity
                // instead of the recorder.
                mLoginBean = (LoginBean) SharepUtils.getObject(MainActivity.this, "LOGINBEAN");
                if (mLoginBean == null) {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                } else {
                    tackTCVideo();
                }
                break;
        }

    }

    private void tackTCVideo() {
        // Clears the stored "back_musicId" to an empty string before each recording, so every
        // session starts with that value reset.
        Utils.putString(context, "back_musicId", "");
        Intent intent = new Intent(MainActivity.this, TCVideoRecordActivity.class);
        // 5000 and 15000 are passed as the minimum and maximum durations; the other extras hand
        // fixed settings to TCVideoRecordActivity under its record_config keys.
        intent.putExtra("record_config_min_duration", 5000);
        intent.putExtra("record_config_max_duration", 15000);
        intent.putExtra("record_config_aspect_ratio", mAspectRatio);
        intent.putExtra("record_config_recommend_quality", 2);
        intent.putExtra("record_config_home_orientation", 1);
        intent.putExtra("record_config_touch_focus", true);
        intent.putExtra("record_config_go_editer", true);
        startActivity(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in setContentView, so EventBus stops delivering to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);

    }

    public void userInfo() {
        // Sends an empty parameter map, which RequestBodyUtils turns into the JSON body. The call
        // runs on the IO scheduler and its callbacks run on the main thread.
        Map<String, Object> reqMap = new HashMap<String, Object>();

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));

        ApiUtil.getApiconfig(RegisterApi.class)
                .userInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<UserInfoBean>(MainActivity.this, false) {
                    @Override
                    public void onSuccess(UserInfoBean maps, String msg) {
                        closeLoading();
                        // Uses the numeric user id as the JPush sequence and its string form as
                        // the alias; LOGINOUT and DELETEACCOUNT delete with that same number.
                        // mLoginBean is read when the callback runs, not when the request was
                        // sent.
                        JPushInterface.setAlias(MainActivity.this, Integer.parseInt(mLoginBean.getUserId()), mLoginBean.getUserId());
                        // Stores the fetched profile in SharepUtils under "USERINFO".
                        SharepUtils.putObject(MainActivity.this, "USERINFO", maps);

                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();

                        toast(msg);
                    }

                });
    }

    /**
     * 更新
     */

    private void versionCheck() {
        // The loading indicator shown here is closed in both the success and the failure callback.
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<String, Object>();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(CommonApi.class)
                .versionCheck(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RsultData>(MainActivity.this, true) {
                    @Override
                    public void onSuccess(RsultData bean, String msg) {
                        closeLoading();

                        // Only a forced update shows anything; when isForceUpdate is false the
                        // result is dropped.
                        if (bean.isForceUpdate()) {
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
     * Builds a dialog the user cannot dismiss: the cancel button is hidden, and back presses and
     * outside touches are disabled. The only way out is the confirm button, which opens
     * downloadUrl with ACTION_VIEW.
     */
    private void showVersionCheckNotice(final String downloadUrl) {
        Dialog dialog = new Dialog(MainActivity.this);
        View inflate = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_common_notice_layout, null);
        ((TextView) inflate.findViewById(R.id.content_tv)).setText("已经检测到新版本，是否确认更新？");
        inflate.findViewById(R.id.cancle_tv).setVisibility(View.GONE);
        ((TextView) inflate.findViewById(R.id.commit_tv)).setText("确认更新");
        inflate.findViewById(R.id.commit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(downloadUrl);
                intent.setData(content_url);
                startActivity(intent);
                // Closes MainActivity after the link has been handed to whichever app handles the
                // view intent.
                finish();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(inflate);
        dialog.setCancelable(false);
        dialog.show();

    }


}
