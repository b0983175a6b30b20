/*
 * Shows the signed-in user's own profile page. Each time the fragment resumes, it reads a stored
 * login object and, only if one exists, sends five independent requests whose results fill the
 * bound views. Every request runs on the IO scheduler and delivers its result on the main thread.
 * The blurred background is built on a separate thread and handed back through the shared bitmap
 * field and an EventBus string event. Clicks open other screens; those started with request code
 * 400 trigger a full reload when they return, and the stored real-name record decides whether
 * verification and team entries open or show a prompt.
 */
package com.sysania.seeme.activity.main;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmemex.all.baselib.mvp.BaseFragment;
import com.melmemex.all.baselib.util.DisplayCutout;
import com.sysania.seeme.LoginBean;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.home.bean.OtherUserInfoBean;
import com.sysania.seeme.activity.mine.EditUserInfoActivity;
import com.sysania.seeme.activity.mine.FinishRealNameAuthenticationActivity;
import com.sysania.seeme.activity.mine.GradeActivity;
import com.sysania.seeme.activity.mine.KanDouActivity;
import com.sysania.seeme.activity.mine.KanExperienceActivity;
import com.sysania.seeme.activity.mine.KanWoActivity;
import com.sysania.seeme.activity.mine.MallActivity;
import com.sysania.seeme.activity.mine.MyAttentionActivity;
import com.sysania.seeme.activity.mine.MyExchangeAndShoppingOrderActivity;
import com.sysania.seeme.activity.mine.MyFansActivity;
import com.sysania.seeme.activity.mine.MyTeamActivity;
import com.sysania.seeme.activity.mine.MyVideoActivity;
import com.sysania.seeme.activity.mine.RealNameAuthenticationActivity;
import com.sysania.seeme.activity.mine.SystemSettingActivity;
import com.sysania.seeme.activity.mine.bean.KanwoInfoBean;
import com.sysania.seeme.activity.mine.bean.MsgBean;
import com.sysania.seeme.activity.mine.bean.RealNameBean;
import com.sysania.seeme.activity.mine.message.MessageActivity;
import com.sysania.seeme.activity.mine.setting.HelpAndQuestionActivity;
import com.sysania.seeme.api.CommonApi;
import com.sysania.seeme.api.MineApi;
import com.sysania.seeme.api.PublicVideoApi;
import com.sysania.seeme.api.RegisterApi;
import com.sysania.seeme.bean.login.UserInfoBean;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;
import com.sysania.seeme.utils.FastBlurUtil;
import com.sysania.seeme.utils.SharepUtils;
import com.sysania.seeme.view.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述： 我的
 */
public class MineFragment extends BaseFragment {
    /**
     * Read again from SharepUtils under the key "LOGINBEAN" on each getData call; when it is null
     * no request is sent, and myVideoSummary takes its user id from it.
     */
    LoginBean mLoginBean;

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the arguments bundle in onCreate when one is present, otherwise left null.
     */
    private String mParam1;
    private String mParam2;

    @BindView(R.id.bg_civ)
    CircleImageView bg_civ;
    @BindView(R.id.headImg_civ)
    CircleImageView headImg_civ;
    @BindView(R.id.accountNo_tv)
    TextView accountNo_tv;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.walletAddress_tv)
    TextView walletAddress_tv;
    @BindView(R.id.intro_tv)
    TextView intro_tv;
    @BindView(R.id.transparen_iv)
    ImageView transparen_iv;
    @BindView(R.id.bg_img)
    ImageView bg_img;
    @BindView(R.id.videoCount_tv)
    TextView videoCount_tv;
    @BindView(R.id.praisedCount_tv)
    TextView praisedCount_tv;
    @BindView(R.id.fansCount_tv)
    TextView fansCount_tv;
    @BindView(R.id.attentCount_tv)
    TextView attentCount_tv;
    @BindView(R.id.title_rl)
    RelativeLayout title_rl;
    @BindView(R.id.city_tv)
    TextView city_tv;
    @BindView(R.id.age_tv)
    TextView age_tv;
    @BindView(R.id.add_age_tv)
    TextView add_age_tv;
    @BindView(R.id.state_tv)
    TextView state_tv;
    @BindView(R.id.isHaveMsg_civ)
    CircleImageView isHaveMsg_civ;
    @BindView(R.id.kanvalue_tv)
    TextView kanvalue_tv;
    @BindView(R.id.baseActive_tv)
    TextView baseActive_tv;
    @BindView(R.id.kandou_tv)
    TextView kandou_tv;
    @BindView(R.id.grade_tv)
    TextView grade_tv;

    private DisplayCutout displayCutout;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; newInstance
     * passes values through arguments instead.
     */
    public MineFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MineFragment.
     */
    public static MineFragment newInstance(String param1, String param2) {
        // Values go into a Bundle set as arguments rather than into fields, so they survive when
        // the system recreates the fragment.
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built through the bare constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, view);
        // Registration here lets onEventMainThread receive the "refresh_back" event; it is paired
        // with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        setPTitle(getActivity(), view.findViewById(R.id.message_ll));
        return view;
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means counters refresh after returning from any screen, not
        // only from those opened with request code 400.
        getData();
    }

    public void getData() {
        mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
        // With no stored login, nothing is requested and the views keep whatever they last showed.
        if (mLoginBean != null) {
            // The five calls are fired back to back without waiting, so their responses can arrive
            // in any order; each one writes only its own views.
            userInfo();
            myVideoSummary();
            realnameInfo();
            userKanwoInfo();
            newMessages();
        }
    }

    @Override
    protected void initView() {
        // mutate() gives this view a private copy of its background state, so changing alpha does
        // not affect other views sharing the same drawable; alpha runs 0 to 255, so 10 is nearly
        // transparent.
        transparen_iv.getBackground().mutate().setAlpha(10);
        bg_civ.getBackground().mutate().setAlpha(80);
        city_tv.getBackground().mutate().setAlpha(50);
        age_tv.getBackground().mutate().setAlpha(50);
        add_age_tv.getBackground().mutate().setAlpha(50);
    }

    @Override
    protected void lazyLoad() {

    }

    public void userInfo() {
        Map<String, Object> reqMap = new HashMap<>();
        // The body is built from an empty map, leaving RequestBodyUtils to add whatever it
        // attaches to every request.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(getActivity(), reqMap));

        ApiUtil.getApiconfig(RegisterApi.class)
                .userInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<UserInfoBean>(this, false) {

                    @Override
                    public void onSuccess(final UserInfoBean userInfoBean, String msg) {
                        accountNo_tv.setText("看我号: " + userInfoBean.getAccountNo());
                        name_tv.setText(userInfoBean.getName());
                        // 使用Glide展示网络图片
                        RequestOptions options = new RequestOptions();
                        // No fallback drawable is set, so Glide shows this error image both when
                        // loading fails and when the model passed below is null.
                        options.error(R.drawable.person_default_head);
                        Glide.with(MineFragment.this.context)
                                .load(TextUtils.isEmpty(userInfoBean.getAvatar()) ? null : userInfoBean.getAvatar().split(",")[0])
                                .apply(options)
                                .into(headImg_civ);
                        // An empty avatar sets the background at once from the default head
                        // resource; otherwise the blurred image is produced off the main thread.
                        if(TextUtils.isEmpty(userInfoBean.getAvatar())){
                            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.person_default_head);
                            bg_img.setImageBitmap(bmp);
                        }else {
                            // A plain thread is used because fetching a bitmap from a URL blocks
                            // and must not run on the main thread; the result returns through the
                            // bitmap field and an EventBus event.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    int scale_ratio = 10;
                                    // The blur helper receives the first comma-separated entry
                                    // of the avatar string. The ratio 10 is passed through
                                    // as given.
                                    Bitmap bit = FastBlurUtil.GetUrlBitmap(userInfoBean.getAvatar().split(",")[0], scale_ratio);
                                    // The field has to be written before the event is posted,
                                    // because the main-thread subscriber reads it as soon as the
                                    // event arrives.
                                    bitmap = bit;
                                    EventBus.getDefault().post("refresh_back");
                                }
                            }).start();
                        }

                        walletAddress_tv.setText(userInfoBean.getWalletAddress());
                        city_tv.setText(userInfoBean.getAddress());
                        intro_tv.setText(userInfoBean.getIntro());
                        // A birthday longer than one character counts as set, and the birth year
                        // is the text before the first "-".
                        if (userInfoBean.getBirthday().length() > 1) {
                            String beforeData = userInfoBean.getBirthday().split("-")[0];
                            // The formatter is used only to take the current year from the current
                            // time in the default time zone.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            String dataYear = format.format(System.currentTimeMillis()).split("-")[0];
                            // Age is the difference of years alone, ignoring month and day; for a
                            // birth year 30 below the current one, age_tv shows "30岁". A
                            // difference of zero or less hides the age and shows the add_age_tv
                            // prompt instead.
                            if (Integer.parseInt(dataYear) - Integer.parseInt(beforeData) > 0) {
                                age_tv.setVisibility(View.VISIBLE);
                                age_tv.setText((Integer.parseInt(dataYear) - Integer.parseInt(beforeData)) + "岁");
                                add_age_tv.setVisibility(View.GONE);
                            } else {
                                age_tv.setVisibility(View.GONE);
                                add_age_tv.setVisibility(View.VISIBLE);
                            }
                        }else {
                            age_tv.setVisibility(View.GONE);
                            add_age_tv.setVisibility(View.VISIBLE);
                        }
                        // Saves the fetched profile object under the key "USERINFO" through
                        // SharepUtils.
                        SharepUtils.putObject(getContext(), "USERINFO", userInfoBean);
                    }

                    @Override
                    public void onFailMsg(String msg, int tag) {
                        // Failure handling is the same for every request in this class: close any
                        // loading indicator and toast the server message.
                        closeLoading();
                        toast(msg);
                    }
                });
    }

    /**
     * A single handler serves every listed id; an id not matched by a case does nothing.
     */
    @OnClick({R.id.edit_info_tv, R.id.myVideo_tv, R.id.grade_tv, R.id.fans_rl, R.id.attention_tv, R.id.setting_rl,
            R.id.activ_ll, R.id.help_rl, R.id.message_rl, R.id.KanDou_rl, R.id.RealNameAuthentication_rl, R.id.myOrder_rl,
            R.id.KanExperience_ll, R.id.self_mall, R.id.add_age_tv, R.id.MyTeam_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_rl:
                startActivity(new Intent(getContext(), SystemSettingActivity.class));
                break;
            // add_age_tv falls through to edit_info_tv, so the age prompt opens the same editor.
            case R.id.add_age_tv:
            case R.id.edit_info_tv:
                // Request code 400 makes onActivityResult call getData when this screen returns.
                startActivityForResult(new Intent(getContext(), EditUserInfoActivity.class), 400);
                break;
            case R.id.help_rl:
                startActivity(new Intent(getContext(), HelpAndQuestionActivity.class));
                break;
            case R.id.fans_rl:
                startActivityForResult(new Intent(getContext(), MyFansActivity.class), 400);
                break;
            case R.id.grade_tv:
                startActivity(new Intent(getContext(), GradeActivity.class));
                break;
            case R.id.KanDou_rl:
                startActivity(new Intent(getContext(), KanDouActivity.class));
                break;
            // Nothing happens until realnameInfo has succeeded at least once, since mRealNameBean
            // starts null. State 2 is the value realnameInfo labels as verified.
            case R.id.RealNameAuthentication_rl:
                if (mRealNameBean != null) {
                    if (mRealNameBean.getState() == 2) {
                        startActivity(new Intent(getContext(), FinishRealNameAuthenticationActivity.class));
                    } else {
                        if (!hasApplication()) {
                            showNotice();
                            return;
                        }
                        startActivityForResult(new Intent(getContext(), RealNameAuthenticationActivity.class), 400);
                    }
                }
                break;
            case R.id.MyTeam_rl:
                // The team screen opens only for state 2; any other state shows the verify-first
                // prompt, whose confirm button leads to verification.
                if (mRealNameBean!=null){
                    if (mRealNameBean.getState()==2){
                        startActivity(new Intent(getContext(), MyTeamActivity.class));
                    }else {
                        showNoRealNotice();
                    }
                }
                break;
            case R.id.myVideo_tv:
                startActivity(new Intent(getContext(), MyVideoActivity.class));
                break;
            case R.id.activ_ll:
                startActivity(new Intent(getContext(), KanWoActivity.class));
                break;
            case R.id.message_rl:
                startActivity(new Intent(getContext(), MessageActivity.class));
                break;
            case R.id.KanExperience_ll:
                startActivity(new Intent(getContext(), KanExperienceActivity.class));
                break;
            case R.id.myOrder_rl:
                startActivity(new Intent(getContext(), MyExchangeAndShoppingOrderActivity.class));
                break;
            case R.id.attention_tv:
                startActivityForResult(new Intent(getContext(), MyAttentionActivity.class), 400);
                break;
            case R.id.self_mall:
                startActivity(new Intent(getContext(), MallActivity.class));
                break;
        }
    }

    /**
     * Single-button notice: the cancel view is hidden and the confirm button only dismisses the
     * dialog.
     */
    private void showNotice() {
        final Dialog dialog = new Dialog(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_common_notice_layout, null);
        TextView content_tv = (TextView) view.findViewById(R.id.content_tv);
        content_tv.setText("未安装支付宝,需要安装支付宝以进行身份验证");
        view.findViewById(R.id.cancle_tv).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.commit_tv)).setText("确定");
        view.findViewById(R.id.commit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Two-button prompt; confirm dismisses it first and then repeats the same handler check as the
     * click path before opening verification with code 400.
     */
    private void showNoRealNotice() {
        final Dialog dialog = new Dialog(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_common_notice_layout, null);
        TextView content_tv = (TextView) view.findViewById(R.id.content_tv);
        content_tv.setText("需要实名认证才能进行发布");
        TextView cancle_tv = (TextView) view.findViewById(R.id.cancle_tv);
        ((TextView) view.findViewById(R.id.commit_tv)).setText("去认证");
        cancle_tv.setText("取消");
        view.findViewById(R.id.commit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!hasApplication()) {
                    showNotice();
                    return;
                }
                startActivityForResult(new Intent(getContext(), RealNameAuthenticationActivity.class), 400);
            }
        });
        cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 是否安装了支付宝（能否处理 alipays:// 链接）
     */
    private boolean hasApplication() {
        PackageManager manager = getContext().getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = manager.queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
        return list != null && list.size() > 0;
    }


    public void myVideoSummary() {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(getContext(), mLoginBean.getUserId() + ""));

        ApiUtil.getApiconfig(PublicVideoApi.class)
                .userAndVideoInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<OtherUserInfoBean>(this, false) {

                    @Override
                    public void onSuccess(OtherUserInfoBean videoSummaryBean, String msg) {
                        closeLoading();
                        praisedCount_tv.setText(videoSummaryBean.getPraisedCount());
                        attentCount_tv.setText(videoSummaryBean.getAttentCount());
                        videoCount_tv.setText(videoSummaryBean.getVideoCount());
                        fansCount_tv.setText(videoSummaryBean.getFansCount());
                    }

                    @Override
                    public void onFailMsg(String msg, int tag) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }

    /**
     * Written by the blur worker thread and read on the main thread in onEventMainThread after the
     * "refresh_back" event.
     */
    private Bitmap bitmap = null;

    /**
     * ThreadMode.MAIN delivers the event on the main thread whatever thread posted it, which is
     * why the image view can be updated here; any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String result) {
        switch (result) {
            case "refresh_back":
                     bg_img.setImageBitmap(bitmap);
                break;
        }
    }

    /**
     * Stays null until realnameInfo first succeeds, and two click paths do nothing while it is
     * null.
     */
    private RealNameBean mRealNameBean;

    /**
     * Any result for request code 400, including a cancelled one, reloads all five requests.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 400:
                getData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setContentView, so this subscriber gets no more events
        // once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取实名信息
     */
    public void realnameInfo() {
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(getContext(), reqMap));

        ApiUtil.getApiconfig(MineApi.class)
                .realnameInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RealNameBean>(this, false) {

                    @Override
                    public void onSuccess(RealNameBean bean, String msg) {
                        // Stored before the idCard check, so the click gating uses the state even
                        // when no ID number is returned.
                        mRealNameBean = bean;
                        closeLoading();
                        // The status label changes only when an ID number is present and the state
                        // is 0, 1 or 2; otherwise the earlier text stays.
                        if (!TextUtils.isEmpty(bean.getIdCard())) {
                            switch (bean.getState()) {
                                case 0:
                                    state_tv.setText("未认证");
                                    break;
                                case 1:
                                    state_tv.setText("认证中");
                                    break;
                                case 2:
                                    state_tv.setText("已认证");
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailMsg(String msg, int tag) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }

    /**
     * 活跃度详细信息
     */
    public void userKanwoInfo() {
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(getActivity(), reqMap));

        ApiUtil.getApiconfig(CommonApi.class)
                .userKanwoInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<KanwoInfoBean>(this, false) {

                    @Override
                    public void onSuccess(KanwoInfoBean kanwoInfoBean, String msg) {

                        closeLoading();
                        // Appending "" turns the value into text before it is set.
                        kanvalue_tv.setText(kanwoInfoBean.getKanvalue() + "");
                        // Shows base and percent activity joined by a plus sign, for example base
                        // 5 and percent 2 show "5+2".
                        baseActive_tv.setText(kanwoInfoBean.getBaseActive() + "+" + kanwoInfoBean.getPercentActive());
                        // Always six decimal places using the default locale's separator, so 1.5
                        // is shown as "1.500000".
                        kandou_tv.setText(String.format("%.6f", kanwoInfoBean.getKandou()));
                        grade_tv.setText("LV " + kanwoInfoBean.getGrade());
                    }

                    @Override
                    public void onFailMsg(String msg, int tag) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }

    /**
     * 消息
     */
    public void newMessages() {
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(getActivity(), reqMap));

        ApiUtil.getApiconfig(CommonApi.class)
                .newMessages(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<MsgBean>(this, false) {

                    @Override
                    public void onSuccess(MsgBean msgBean, String msg) {
                        closeLoading();
                        // The unread marker appears if any one of the five new-message counters is
                        // above zero and is hidden only when all five are zero or less.
                        if (msgBean.getHasNewCommentMsg() > 0 || msgBean.getHasNewFansMsg() > 0 || msgBean.getHasNewKdMsg() > 0 ||
                                msgBean.getHasNewPraiseMsg() > 0 || msgBean.getHasNewSysMsg() > 0) {
                            isHaveMsg_civ.setVisibility(View.VISIBLE);
                        } else {
                            isHaveMsg_civ.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailMsg(String msg, int tag) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }
}
