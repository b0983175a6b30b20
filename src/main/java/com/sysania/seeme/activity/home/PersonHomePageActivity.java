/*
 * Shows another user's profile page with a follow toggle, sharing to WeChat or QQ, and a paged
 * three-column grid that switches between the user's works and liked videos. initData reads the
 * profile owner's id from the intent and starts three requests: one for the profile header, one
 * for the invite info that supplies the share link, and one for the first list page. The list
 * requests share the fields list, indexPage and type. Pull-to-refresh resets indexPage to 1 and
 * also reloads the header, while load-more requests the current indexPage, which the success
 * handlers advance only after a full page of 12. The page is registered on EventBus from
 * setContentView until onDestroy. Sharing works only after both the profile and the invite request
 * have succeeded.
 */
package com.sysania.seeme.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.sysania.seeme.LoginBean;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.home.bean.OtherUserInfoBean;
import com.sysania.seeme.activity.home.bean.PlayVideoEntity;
import com.sysania.seeme.activity.login.LoginActivity;
import com.sysania.seeme.activity.mine.MyAttentionActivity;
import com.sysania.seeme.activity.mine.MyFansActivity;
import com.sysania.seeme.activity.mine.VideoPlayActivity;
import com.sysania.seeme.activity.mine.adapter.MyVideoListAdapter;
import com.sysania.seeme.activity.mine.bean.UserInviteInfoBean;
import com.sysania.seeme.api.PublicVideoApi;
import com.sysania.seeme.api.RegisterApi;
import com.sysania.seeme.event.VideoPlayEvent;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;
import com.sysania.seeme.utils.PlatformUtil;
import com.sysania.seeme.utils.SharepUtils;
import com.sysania.seeme.view.CircleImageView;
import com.sysania.seeme.view.pop.SharePopWindow;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonHomePageActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_data)
    LinearLayout no_data;
    /**
     * Built in initView over the same list instance, so the request handlers change list and then
     * call notifyDataSetChanged. reFreshData uses it, so initView must run before initData.
     */
    MyVideoListAdapter adapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.bg_img)
    ImageView bg_img;

    @BindView(R.id.videoCount_tv)
    TextView videoCount_tv;
    @BindView(R.id.likeVideo_tv)
    TextView likeVideo_tv;

    @BindView(R.id.back_bg)
    CircleImageView back_bg;
    @BindView(R.id.transparen_iv)
    ImageView transparen_iv;
    @BindView(R.id.bg_civ)
    CircleImageView bg_civ;
    @BindView(R.id.kanwo_number_tv)
    TextView kanwo_number_tv;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.grade_tv)
    TextView grade_tv;
    @BindView(R.id.age_tv)
    TextView age_tv;
    @BindView(R.id.city_tv)
    TextView city_tv;
    @BindView(R.id.videoCount_view)
    View videoCount_view;
    @BindView(R.id.likeVideo_view)
    View likeVideo_view;

    @BindView(R.id.headImg_civ)
    CircleImageView headImg_civ;
    @BindView(R.id.intro_tv)
    TextView intro_tv;
    @BindView(R.id.praisedCount_tv)
    TextView praisedCount_tv;
    @BindView(R.id.fansCount_tv)
    TextView fansCount_tv;
    @BindView(R.id.attentCount_tv)
    TextView attentCount_tv;
    private int page = 1;
    /**
     * Next 1-based page to request. It is reset to 1 on refresh or tab switch and incremented only
     * when a response holds at least 12 items.
     */
    private int indexPage = 1;          //当前页数
    /**
     * Backing data of the adapter and the source for item clicks. A page-1 response replaces its
     * contents and any later page is appended.
     */
    List<PlayVideoEntity> list = new ArrayList<>();

    /**
     * Picks the list endpoint in reFreshData. It is also handed to the adapter and passed to
     * VideoPlayActivity as loadingType.
     */
    private int type = 3;   //3作品 4喜欢
    /**
     * Id of the profile being viewed. It is sent as linkId for the lists, as targetId for follow,
     * and as userId to the fans and attention screens.
     */
    String muserId;

    @BindView(R.id.attentRela_tv)
    TextView attentRela_tv;

    /**
     * Logged-in viewer read from SharepUtils under "LOGINBEAN", and null when nobody is logged in.
     * It is re-read before list requests and follow clicks.
     */
    LoginBean mLoginBean;

    /**
     * Set only when the profile request succeeds. The share click does nothing while it is null.
     */
    private OtherUserInfoBean mOtherUserInfoBean;

    private Bitmap bitmap = null;
    private SharePopWindow mSharePopWindow;
    /**
     * Share link built from the invite info response. It stays null until that request succeeds,
     * and share needs it.
     */
    private UMWeb web;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_person_home_page);
        // Binding must follow setContentView because ButterKnife looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
        // Registered here and unregistered in onDestroy, so string events reach onEventMainThread
        // for the whole life of the page.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        // mutate() gives each view its own drawable state, so the reduced alpha (out of 255) does
        // not spread to other views sharing the same background resource.
        back_bg.getBackground().mutate().setAlpha(60);
        transparen_iv.getBackground().mutate().setAlpha(90);
        bg_civ.getBackground().mutate().setAlpha(80);

        // Refresh reloads the header and restarts the list at page 1. Load more calls reFreshData
        // without touching indexPage, so it requests the page left by the last full response.
        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                userAndVideoInfo();
                indexPage = 1;
                reFreshData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                reFreshData();
            }
        });

        adapter = new MyVideoListAdapter(this, list);
        // The grid has three columns despite the variable name.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the player with request code 400, passing the tapped video's id, the
                // current tab type, the list size and the profile owner's id. onActivityResult
                // only forwards the result to the share SDK.
                startActivityForResult(new Intent(PersonHomePageActivity.this,
                        VideoPlayActivity.class)
                        .putExtra("videoIds",list.get(position).getVideoId())
                        .putExtra("linkId",list.get(position).getVideoId())
                        .putExtra("videoIds",list.get(position).getVideoId())
                        .putExtra("loadingType",  type)
                        .putExtra("size", list.size())
                        .putExtra("userId", muserId), 400);
            }
        });

    }

    @Override
    protected void initData() {
        // Must be read before the three requests below, since each one sends it or depends on it.
        muserId = getIntent().getStringExtra("userId");
        userAndVideoInfo();
        userInviteInfo();
        reFreshData();
    }

    /**
     * 刷新列表数据
     */
    private void reFreshData() {
        // Re-reading the login each time lets a login made elsewhere take effect on the next
        // refresh.
        mLoginBean = (LoginBean) SharepUtils.getObject(this, "LOGINBEAN");
        adapter.setType(type);
        // 3 loads the user's own works, and any other value loads liked videos.
        if (type == 3) {
            userVideoList();
        } else {
            userLikeVideoList();
        }
    }


    private void userAndVideoInfo() {

        showLoading("请稍等...");
        // The JSON body is built by RequestBodyUtils from the profile owner's id alone.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, muserId));
        // The work runs on the io scheduler and the callback on the main thread, so the handler
        // may touch views directly.
        ApiUtil.getApiconfig(PublicVideoApi.class).userAndVideoInfo(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<OtherUserInfoBean>(this, true) {
                    @Override
                    public void onSuccess(OtherUserInfoBean userInfoBean, String msg) {
                        closeLoading();

                        mOtherUserInfoBean = userInfoBean;
                        kanwo_number_tv.setText("看我号: " + userInfoBean.getAccountNo());
                        name_tv.setText(userInfoBean.getName());
                        RequestOptions options = new RequestOptions();
                        options.error(R.drawable.person_default_head);
                        // The avatar field can hold several comma-separated URLs. Only the first
                        // is loaded, into both the round head and the background, with the default
                        // head shown if loading fails.
                        Glide.with(context).load(userInfoBean.getAvatar().split(",")[0]).apply(options).into(headImg_civ);
                        Glide.with(context).load(userInfoBean.getAvatar().split(",")[0]).apply(options).into(bg_img);
                        // Hides the follow button when the viewer is looking at their own profile.
                        // Appending "" turns the bean's id into a string so it can be compared
                        // with the stored login id. mLoginBean here is whatever was last loaded,
                        // not re-read.
                        if (mLoginBean != null && mLoginBean.getUserId().equals(userInfoBean.getUserId() + "")) {
                            attentRela_tv.setVisibility(View.GONE);
                        }

                        city_tv.setText(userInfoBean.getAddress());
                        intro_tv.setText(userInfoBean.getIntro());
                        praisedCount_tv.setText(userInfoBean.getPraisedCount());
                        fansCount_tv.setText(userInfoBean.getFansCount());
                        attentCount_tv.setText(userInfoBean.getAttentCount());
                        videoCount_tv.setText("作品(" + userInfoBean.getVideoCount() + ")");
                        likeVideo_tv.setText("喜欢(" + userInfoBean.getLikeCount() + ")");
                        grade_tv.setText("LV " + userInfoBean.getGrade());
                        // 0 means the viewer does not follow this user. The label set here is also
                        // the state addAttention reads to decide which way to flip.
                        if (userInfoBean.getAttentRela() == 0) {
                            attentRela_tv.setText("+关注");
                            attentRela_tv.setBackgroundResource(R.drawable.shape_buttom_gb);
                        } else {
                            attentRela_tv.setText("取消关注");
                            attentRela_tv.setBackgroundResource(R.drawable.shape_2134_4);
                        }

                        // Age is the current calendar year minus the year part before the first
                        // '-' of the birthday. For example, a birth year 30 below the current year
                        // shows "30岁". A birthday of one character or less, or a year not below
                        // the current one, hides the age.
                        if (userInfoBean.getBirthday().length() > 1) {
                            String year = userInfoBean.getBirthday().split("-")[0];
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            String dataYear = sdf.format(System.currentTimeMillis()).split("-")[0];
                            if (Integer.parseInt(dataYear) - Integer.parseInt(year) > 0) {
                                age_tv.setVisibility(View.VISIBLE);
                                age_tv.setText(Integer.parseInt(dataYear) - Integer.parseInt(year) + "岁");
                                // Gender 0 gets the boy icon and any other value the girl icon.
                                // setCompoundDrawables draws with the drawable's own bounds, so
                                // the bounds are set to its minimum size first.
                                if (userInfoBean.getGender() == 0) {
                                    Drawable boy = getResources().getDrawable(R.drawable.icon_boy);
                                    boy.setBounds(0, 0, boy.getMinimumWidth(), boy.getMinimumHeight());
                                    age_tv.setCompoundDrawables(boy, null, null, null);
                                } else {
                                    Drawable girl = getResources().getDrawable(R.drawable.icon_girl);
                                    girl.setBounds(0, 0, girl.getMinimumWidth(), girl.getMinimumHeight());
                                    age_tv.setCompoundDrawables(girl, null, null, null);
                                }
                            } else {
                                age_tv.setVisibility(View.GONE);
                            }
                        } else {
                            age_tv.setVisibility(View.GONE);
                        }


                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        // Closes the dialog opened at the start of this request and shows the
                        // server message. The header keeps its previous values.
                        closeLoading();
                        toast(msg);
                    }
                });
    }


    /**
     * Receives every String posted on the default bus while registered. Only "refresh_user_back"
     * changes anything, putting the bitmap field into the background image with centre-crop. Other
     * strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        switch (event) {
            case "refresh_user_back":  //刷新个人背景
                bg_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                bg_img.setImageBitmap(bitmap);
                break;
            case "user_detail_share":
                break;
        }
    }

    /**
     * 用户作品视频列表
     */
    private void userVideoList() {
        mLoginBean = (LoginBean) SharepUtils.getObject(this, "LOGINBEAN");
        Map<String, Object> reqMap = new HashMap<>();
        // linkId names whose works are listed, and rows fixes the page size at 12, which the
        // handler below relies on to detect the last page. userId is added only for a logged-in
        // viewer.
        reqMap.put("linkId", muserId);
        reqMap.put("page", indexPage);
        reqMap.put("rows", 12);

        if (mLoginBean != null)
            reqMap.put("userId", mLoginBean.getUserId());

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class).userVideoList(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<List<PlayVideoEntity>>(this, false) {
                    @Override
                    public void onSuccess(List<PlayVideoEntity> playVideoEntities, String msg) {
                        closeLoading();
                        // Both indicators are finished whichever gesture started the request, so
                        // neither spinner is left running.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        // Page 1 replaces the list, which makes refresh and tab switches discard
                        // old items only when the new data arrives.
                        if (indexPage == 1) {
                            list.clear();
                        }
                        list.addAll(playVideoEntities);
                        adapter.notifyDataSetChanged();
                        // Swaps between the grid and the empty placeholder based on the whole
                        // list, not just this page.
                        if (list.size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            no_data.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            no_data.setVisibility(View.VISIBLE);
                        }
                        // A full page means more may follow. For example, 12 items move indexPage
                        // from 1 to 2 and keep load-more on. A later page of 5 appends to 17
                        // items, leaves indexPage at 2, and turns load-more off.
                        if (playVideoEntities.size() >= 12) {
                            indexPage++;
                            mSmartRefreshLayout.setEnableLoadMore(true);
                        } else {
                            mSmartRefreshLayout.setEnableLoadMore(false);
                        }

                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        // On failure the list and indexPage stay as they were, so the next
                        // load-more asks for the same page again.
                        closeLoading();
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        toast(msg);
                    }

                });
    }


    /**
     * 用户喜欢视频列表
     */
    private void userLikeVideoList() {
        mLoginBean = (LoginBean) SharepUtils.getObject(this, "LOGINBEAN");
        Map<String, Object> reqMap = new HashMap<>();
        // Same request shape as the works list (owner as linkId, 12 rows, viewer id only when
        // logged in), sent to the liked-videos endpoint.
        reqMap.put("linkId", muserId);
        reqMap.put("page", indexPage);
        reqMap.put("rows", 12);

        if (mLoginBean != null)
            reqMap.put("userId", mLoginBean.getUserId());

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class).userLikeVideoList(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<List<PlayVideoEntity>>(this, false) {
                    @Override
                    public void onSuccess(List<PlayVideoEntity> playVideoEntities, String msg) {
                        closeLoading();
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        if (indexPage == 1) {
                            list.clear();
                        }
                        list.addAll(playVideoEntities);
                        adapter.notifyDataSetChanged();
                        if (list.size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            no_data.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            no_data.setVisibility(View.VISIBLE);
                        }
                        // Same paging rule as the works list, with load-more enabled exactly when
                        // a full 12-item page arrived.
                        if (playVideoEntities.size() >= 12) {
                            indexPage++;
                        }
                        mSmartRefreshLayout.setEnableLoadMore(playVideoEntities.size() >= 12);
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        // Failure leaves the list and page counter untouched, so a retry requests
                        // the same page.
                        closeLoading();
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        toast(msg);
                    }

                });
    }

    /**
     * The two fans ids and the two attention ids lead to the same screens. The tab, share, follow
     * and back views are also routed here.
     */
    @OnClick({R.id.videoCount_tv, R.id.likeVideo_tv,R.id.fansCount_tv,R.id.attentCount_tv,R.id.back_rl,R.id.share_iv,R.id.attentRela_tv,R.id.attentCount_tv2,R.id.fansCount_tv2})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fansCount_tv2://粉丝
            case R.id.fansCount_tv://粉丝
                // Fans and attention screens open for the profile owner, not the viewer, with
                // request code 400.
                startActivityForResult(new Intent(this, MyFansActivity.class).putExtra("userId",muserId),400);
                break;
            case R.id.attentCount_tv2://关注的人
            case R.id.attentCount_tv://关注的人


                startActivityForResult(new Intent(this, MyAttentionActivity.class).putExtra("userId",muserId),400);
                break;
            case R.id.share_iv:
                // Sharing needs both the profile bean and the share link. Until both requests have
                // succeeded, a tap on share does nothing.
                if(mOtherUserInfoBean!=null && web!=null) {
                    UMImage mUMImage;
                    // With no avatar the thumbnail is the default head image. Otherwise it is the
                    // first comma-separated avatar URL, the same one shown on the page.
                    if(TextUtils.isEmpty(mOtherUserInfoBean.getAvatar())){
                        mUMImage = new UMImage(this, R.drawable.person_default_head);
                    }else{
                        mUMImage = new UMImage(this, mOtherUserInfoBean.getAvatar().split(",")[0]);
                    }
                    // The title is taken from the name currently shown on screen, followed by the
                    // profile-page suffix.
                    web.setTitle(name_tv.getText().toString()+"的个人主页");//标题
                    web.setThumb(mUMImage);  //缩略图
                    web.setDescription("快来看视频吧~");//描述
                    mSharePopWindow = new SharePopWindow(this, new SharePopWindow.OnClickListener() {
                        @Override
                        public void onClick(int position) {
                            // Positions 1 and 2 share to WeChat chat and WeChat moments, and 3 and
                            // 4 to QZone and QQ. Each first checks that the client app is
                            // installed and otherwise shows a toast instead of sharing.
                            switch (position) {
                                case 1:
                                    if (PlatformUtil.isWeChatAvailable(PersonHomePageActivity.this)) {
                                        new ShareAction(PersonHomePageActivity.this).withMedia(web)
                                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                                .setCallback(shareListener).share();
                                    } else {
                                        Toast.makeText(PersonHomePageActivity.this, "暂未安装微信应用", Toast.LENGTH_LONG).show();
                                    }
                                    break;

                                case 2:
                                    if (PlatformUtil.isWeChatAvailable(PersonHomePageActivity.this)) {
                                        new ShareAction(PersonHomePageActivity.this).withMedia(web)
                                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                                .setCallback(shareListener).share();
                                    } else {
                                        Toast.makeText(PersonHomePageActivity.this, "暂未安装微信应用", Toast.LENGTH_LONG).show();
                                    }
                                    break;

                                case 3:
                                    if (PlatformUtil.isQQClientAvailable(PersonHomePageActivity.this)) {
                                        new ShareAction(PersonHomePageActivity.this).withMedia(web)
                                                .setPlatform(SHARE_MEDIA.QZONE)
                                                .setCallback(shareListener).share();
                                    } else {
                                        Toast.makeText(PersonHomePageActivity.this, "暂未安装QQ应用", Toast.LENGTH_LONG).show();
                                    }
                                    break;

                                case 4:
                                    if (PlatformUtil.isQQClientAvailable(PersonHomePageActivity.this)) {
                                        new ShareAction(PersonHomePageActivity.this).withMedia(web).setPlatform(SHARE_MEDIA.QQ)
                                                .setCallback(shareListener).share();
                                    } else {
                                        Toast.makeText(PersonHomePageActivity.this, "暂未安装QQ应用", Toast.LENGTH_LONG).show();
                                    }
                                    break;
                            }
                        }
                    });
                    mSharePopWindow.setVisibleBottom(View.GONE);
                    // The popup is anchored to the refresh layout.
                    mSharePopWindow.show(mSmartRefreshLayout);
                }
                break;
            case R.id.back_rl:
                finish();
                break;
            // Switching tabs greys both tabs, highlights the chosen one, and restarts at page 1.
            // The old items stay visible until the new first page replaces them.
            case R.id.videoCount_tv:
                setDefultTextValue();
                videoCount_tv.setTextColor(Color.WHITE);
                videoCount_view.setVisibility(View.VISIBLE);
                type = 3;
                indexPage = 1;
                reFreshData();
                break;
            case R.id.likeVideo_tv:
                setDefultTextValue();
                likeVideo_tv.setTextColor(Color.WHITE);
                likeVideo_view.setVisibility(View.VISIBLE);
                type = 4;
                indexPage = 1;
                reFreshData();
                break;
            case R.id.attentRela_tv:
                // Login is re-read at click time. A viewer who is not logged in is sent to the
                // login screen with isNoToHome set instead of following.
                mLoginBean = (LoginBean) SharepUtils.getObject(this, "LOGINBEAN");
                if (mLoginBean == null)
                    startActivity(new Intent(this, LoginActivity.class).putExtra("isNoToHome", true));
                else
                    addAttention(muserId, mLoginBean.getUserId());
                break;
        }
    }

    /**
     * Resets both tabs to grey with hidden underlines, so the caller only has to highlight the
     * selected one.
     */
    private void setDefultTextValue() {
        videoCount_tv.setTextColor(Color.parseColor("#FFCCCCCC"));
        likeVideo_tv.setTextColor(Color.parseColor("#FFCCCCCC"));
        videoCount_view.setVisibility(View.GONE);
        likeVideo_view.setVisibility(View.GONE);
    }

    /**
     * Sends an empty map. Its only use here is the share URL, which becomes the web object the
     * share popup needs.
     */
    public void userInviteInfo() {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(RegisterApi.class).userInviteInfo(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<UserInviteInfoBean>(this, false) {
                    @Override
                    public void onSuccess(UserInviteInfoBean beans, String msg) {
                        closeLoading();
                        web = new UMWeb(beans.getShareUrl());
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }

                });
    }


    /**
     * Shows a toast when a share succeeds and another carrying the error message when it fails.
     * Start and cancel are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(PersonHomePageActivity.this, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(PersonHomePageActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };


    /**
     * The same endpoint is called for both follow and unfollow. targetId is the profile owner and
     * userId is the viewer.
     */
    public void addAttention(String id, String userId) {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("targetId", id);
        reqMap.put("userId", userId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(context, reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class).attent(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<String>(this, false) {
                    @Override
                    public void onSuccess(String maps, String msg) {
                        closeLoading();
                        // The new state is inferred from the current label, not from the response.
                        // This relies on the label set in userAndVideoInfo matching the server.
                        // The posted VideoPlayEvent carries 1 after following or 0 after
                        // unfollowing, plus the owner's id, so other screens can update.
                        if (attentRela_tv.getText().toString().equals("+关注")) {
                            attentRela_tv.setText("取消关注");
                            attentRela_tv.setBackgroundResource(R.drawable.shape_2134_4);
                            EventBus.getDefault().post(new VideoPlayEvent("addAttention", 1, muserId));
                        } else {
                            attentRela_tv.setText("+关注");
                            attentRela_tv.setBackgroundResource(R.drawable.shape_buttom_gb);
                            EventBus.getDefault().post(new VideoPlayEvent("addAttention", 0, muserId));
                        }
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
        // Every result is forwarded to the share SDK so it can complete callbacks coming back from
        // the WeChat or QQ app. This includes results for request code 400 from the screens opened
        // here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setContentView, so the bus stops delivering events once
        // the page is gone.
        EventBus.getDefault().unregister(this);
    }


}
