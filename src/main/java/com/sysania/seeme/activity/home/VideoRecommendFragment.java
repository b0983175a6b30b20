/*
 * Shows a vertical feed of recommended videos, one video per screen, plays them through one shared
 * TXVodPlayer, and runs a per-second watch countdown that reports viewing time to the server for
 * awards. Pages of five items come from recommendVideoList. ViewPagerLayoutManager callbacks
 * choose the page, playVideo binds the player to it and releaseVideo unbinds the page that leaves.
 * Watch time is counted by a Handler loop that startSend starts and poseSend pauses; limitTime,
 * circlrTime and duration are shared by that loop, EventBus events and server replies. Item
 * actions such as like, comment, share, follow, delete and watermarked download each call an
 * endpoint or a background thread, and their results come back on the main thread.
 */
package com.sysania.seeme.activity.home;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dingmouren.layoutmanagergroup.viewpager.OnViewPagerListener;
import com.dingmouren.layoutmanagergroup.viewpager.ViewPagerLayoutManager;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.melmemex.all.baselib.bean.RsultData;
import com.melmemex.all.baselib.mvp.BaseFragment;
import com.tencent.liteav.demo.MusicEvent;
import com.tencent.liteav.demo.ugccommon.DialogUtil;
import com.tencent.liteav.demo.videoediter.bgm.utils.LoadingUtils;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.sysania.seeme.LoginBean;
import com.sysania.seeme.R;
import com.sysania.seeme.UserApplication;
import com.sysania.seeme.activity.home.adapter.RecommendAdapter;
import com.sysania.seeme.activity.home.bean.CurrTeslTimeBean;
import com.sysania.seeme.activity.home.bean.GetTaskKindouBean;
import com.sysania.seeme.activity.home.bean.PlayVideoEntity;
import com.sysania.seeme.activity.login.LoginActivity;
import com.sysania.seeme.activity.publicvideo.MusicDetailActivity;
import com.sysania.seeme.api.CommonApi;
import com.sysania.seeme.api.PublicVideoApi;
import com.sysania.seeme.bean.login.UserInfoBean;
import com.sysania.seeme.common.comm.Constant;
import com.sysania.seeme.event.VideoPlayEvent;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;
import com.sysania.seeme.utils.PlatformUtil;
import com.sysania.seeme.utils.SharepUtils;
import com.sysania.seeme.utils.Utils;
import com.sysania.seeme.view.CircleProgressView;
import com.sysania.seeme.view.pop.DialogComment;
import com.sysania.seeme.view.pop.SharePopWindow;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class VideoRecommendFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener, TXVideoEditer.TXVideoGenerateListener {

    /**
     * The views below are bound by ButterKnife.bind in setContentView, so nothing may touch them
     * before that call has run.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    SwipyRefreshLayout swipeRefresh;
    @BindView(R.id.no_data)
    LinearLayout no_data;
    @BindView(R.id.time_tv)
    TextView              time_tv;
    @BindView(R.id.getKandou_ll)
    LinearLayout          getKandou_ll;
    @BindView(R.id.getKandou_tv)
    TextView              getKandou_tv;
    /**
     * The ring for the current watch cycle is set to circlrTime * 10, so a full 20-second cycle
     * reaches 200. The same value 200 is set when no task time is left.
     */
    @BindView(R.id.cpb_countdown)
    CircleProgressView    cpb_countdown;
    @BindView(R.id.ProgressWheel_rl)
    RelativeLayout        ProgressWheel_rl;
    private View           view;
    /**
     * Holds the feed entries in page order, indexed by currentSelectedPosition. Loading page 1
     * replaces this reference, and later pages are appended to it.
     */
    private List<PlayVideoEntity> dataList = new ArrayList<>();
    RecommendAdapter adapter;
    private ViewPagerLayoutManager mLayoutManager;
    private DialogComment    dialogComment;
    private SharePopWindow mSharePopWindow;

    /**
     * One player serves every page. playVideo points it at the current page's TXCloudVideoView, so
     * only one page renders video at a time.
     */
    TXVodPlayer         mMainVodPlayer;
    private TXVodPlayConfig mConfig          = new TXVodPlayConfig();
    private GestureDetector mGestureDetector;
    private String          TAG              = "TEFDSD";
    /**
     * The index in dataList of the page on screen. Every item action except follow reads its entry
     * from here.
     */
    private int             currentSelectedPosition = 0;
    private String        currentPlayUrl      = "";
    private ImageView         imgPlay, imgThumb;
    /**
     * The page view that playVideo last bound, which is child 0 of the RecyclerView. Like counts
     * and comment counts are written straight into its child views.
     */
    private View                     itemView = null;
    /**
     * Stays true until the first counted video creates the countdown Handler; after that,
     * watchVideo only restarts counting when it has been paused.
     */
    private boolean               isStart  = true;
    /**
     * Allows watch progress to be stored on the current entry until that video first reaches its
     * end.
     */
    boolean              isStartPlayVideo = true;
    /**
     * Set when a video plays to its end. While it is set, resuming or restarting playback does not
     * restart the countdown, until watchVideo clears it again.
     */
    private boolean               isFinish = false;
    private int            MTime;
    /**
     * The length of the last, partial cycle, computed as limitTime % 20. For example, 50 seconds
     * left gives 10, so two 20-second cycles are followed by one of 10 seconds.
     */
    private int            finishTime;
    /**
     * Seconds counted so far in the current cycle. The Handler tick advances it, and it returns to
     * 0 after each report.
     */
    private int            circlrTime;
    private int            currentValue;
    /**
     * Tab positions received through events. The player runs only when positionMain is 0 and
     * positionHome is 1, which these defaults already satisfy at start.
     */
    private int            positionMain     = 0;
    private int            positionHome     = 1;
    private boolean               isPlaying        = true;
    /**
     * Counts page selections in a row that land within five items of the end, so that only the
     * first of them asks for the next page.
     */
    private int            continuityToBottomNum = 0;
    /**
     * The page number sent to the server. A value of 1 means the reply replaces the list; any
     * higher value means it is appended.
     */
    private int            indexPage        = 1;
    /**
     * Set in onResume and cleared in onPause and onStop. The download watermark step runs only
     * while it is set.
     */
    private boolean               isFront          = true;
    /**
     * Created by initHandler when the first counted video starts. poseSend and startSend do
     * nothing while it is null.
     */
    private Handler mHandler;


    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recycle, container, false);
        ButterKnife.bind(this, view);
        // From here until onDestroy unregisters it, the two onEventMainThread methods receive
        // VideoPlayEvent and String posts.
        EventBus.getDefault().register(VideoRecommendFragment.this);
        // mutate() gives each view its own drawable, so setting alpha to 20 out of 255 fades only
        // these backgrounds and not other views that share the resource.
        time_tv.getBackground().mutate().setAlpha(20);
        getKandou_ll.getBackground().mutate().setAlpha(20);
        // The gesture detector gets its events from the touch listener that playVideo puts on each
        // page's root view.
        mGestureDetector = new GestureDetector(getActivity(), new OnDoubleClick());
        mMainVodPlayer = new TXVodPlayer(getActivity());
        // Rotation and render mode start at 0. Each video's render mode is chosen again when it is
        // prepared, from its aspect ratio.
        mMainVodPlayer.setRenderRotation(0);
        mMainVodPlayer.setRenderMode(0);
        mMainVodPlayer.setConfig(mConfig);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color.holo_green_light, android.R.color.holo_blue_bright, android.R.color.holo_red_light);
        swipeRefresh.setOnRefreshListener(this);
        initViews();
        // The first load takes the same path as a pull from the top: page 1, with today's task
        // info fetched first when a login is saved.
        onRefresh(SwipyRefreshLayoutDirection.TOP);
        return view;
    }

    /**
     * Runs once at creation and again every time page 1 arrives. The layout manager is kept, but a
     * new adapter is built over the current dataList and every listener is set again.
     */
    private void initViews() {
        if (mLayoutManager == null) {
            mLayoutManager = new ViewPagerLayoutManager(getActivity(), OrientationHelper.VERTICAL);
        }
        adapter = new RecommendAdapter(getActivity(), dataList);
        recyclerView.setLayoutManager(mLayoutManager);
        // No item animations: their pre-layout would lay out and detach the next page, which
        // releases the page playing.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The avatar opens the author of the selected video, not of the tapped row.
                // Without a saved login, the login screen opens instead.
                switch (view.getId()) {
                    case R.id.item_avator:
                        LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
                        if (mLoginBean == null) {
                            startActivity(new Intent(getContext(), LoginActivity.class));
                        } else {
                            startActivity(new Intent(getContext(), PersonHomePageActivity.class)
                                    .putExtra("userId", dataList.get(currentSelectedPosition).getUserId()));
                        }
                        break;
                }
            }
        });
        // A missing "LOGINBEAN" object counts as logged out in each callback below, and that case
        // always leads to the login screen.
        adapter.setOnClickListener(new RecommendAdapter.OnClick() {
            @Override
            public void onCollect() {
                LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
                if (mLoginBean == null) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    collectVideo(dataList.get(currentSelectedPosition).getVideoId(), mLoginBean.getUserId());
                }
            }

            @Override
            public void onChat() {
                LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
                if (mLoginBean == null) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    // The dialog is given the author id of the selected video. Its dismiss
                    // callback receives the new comment count as text.
                    dialogComment = new DialogComment(getActivity(), dataList.get(currentSelectedPosition).getUserId(), new DialogComment.OnClickListener() {
                        @Override
                        public void onClick(int position) {
                            dialogComment.dismiss();
                            dialogComment = null;
                        }

                        @Override
                        public void dismiss(String commentCount) {
                            // Finds the first entry with the selected video id, stores the count
                            // on it and updates the chat label of the page bound by playVideo.
                            for (int i = 0; i < dataList.size(); i++) {
                                if (dataList.get(i).getVideoId().equalsIgnoreCase(dataList.get(currentSelectedPosition).getVideoId())) {
                                    dataList.get(i).setCommentCount(commentCount);
                                    TextView item_chat = itemView.findViewById(R.id.item_chat);
                                    item_chat.setText(commentCount);
                                    break;
                                }
                            }
                        }
                    });
                    dialogComment.show(dataList.get(currentSelectedPosition).getVideoId(), "");
                }
            }

            @Override
            public void onShare() {
                LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
                if (mLoginBean == null) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    UserInfoBean mUserInfoBean = (UserInfoBean) SharepUtils.getObject(getContext(), "USERINFO");
                    // The share link carries the play URL and cover of the selected video as query
                    // parameters. web is kept in a field so the popup callbacks can reuse it.
                    String url = "http://api.example//invite/video.html?url=" + dataList.get(currentSelectedPosition).getPlayUrl()+"&img="+dataList.get(currentSelectedPosition).getCover();
                    web = new UMWeb(url);
                    UMImage mUMImage = new UMImage(getContext(), dataList.get(currentSelectedPosition).getCover());
                    web.setTitle("你的好友" + mUserInfoBean.getName() + "给你分享了一个视频");//标题
                    web.setThumb(mUMImage);  //缩略图
                    web.setDescription(dataList.get(currentSelectedPosition).getVideoName());//描述
                    mSharePopWindow = new SharePopWindow(getActivity(), new SharePopWindow.OnClickListener() {
                        @Override
                        public void onClick(int position) {
                            // Popup choices 1 to 4 are share targets, 6 is report, 7 is download
                            // and 8 is delete. Any other value does nothing.
                            switch (position) {
                                case 1://微信好友
                                    // Each share target first checks that its client app is
                                    // installed and otherwise shows a toast. Results go to
                                    // shareListener, which reports a success through shareVideo.
                                    if (PlatformUtil.isWeChatAvailable(getContext())) {
                                        new ShareAction(getActivity())
                                                .withMedia(web)
                                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                                .setCallback(shareListener).share();
                                    } else {
                                        Toast.makeText(getContext(), "暂未安装微信应用", Toast.LENGTH_LONG).show();
                                    }
                                    break;
                                case 2://微信朋友圈
                                    if (PlatformUtil.isWeChatAvailable(getContext())) {
                                        new ShareAction(getActivity())
                                                .withMedia(web)
                                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                                .setCallback(shareListener).share();
                                    } else {
                                        Toast.makeText(getContext(), "暂未安装微信应用", Toast.LENGTH_LONG).show();
                                    }
                                    break;
                                case 3://QQ空间
                                    if (PlatformUtil.isQQClientAvailable(getActivity())) {
                                        new ShareAction(getActivity())
                                                .withMedia(web)
                                                .setPlatform(SHARE_MEDIA.QZONE)
                                                .setCallback(shareListener).share();
                                    } else {
                                        Toast.makeText(getActivity(), "暂未安装QQ应用", Toast.LENGTH_LONG).show();
                                    }
                                    break;
                                case 4://QQ好友
                                    if (PlatformUtil.isQQClientAvailable(getActivity())) {
                                        new ShareAction(getActivity())
                                                .withMedia(web)
                                                .setPlatform(SHARE_MEDIA.QQ)
                                                .setCallback(shareListener).share();
                                    } else {
                                        Toast.makeText(getActivity(), "暂未安装QQ应用", Toast.LENGTH_LONG).show();
                                    }
                                    break;
                                case 6://举报
                                    startActivity(new Intent(getContext(), ReportActivity.class).putExtra("videoId", dataList.get(currentSelectedPosition).getVideoId()));
                                    break;
                                case 7://下载
                                    // The loading indicator is cancelled if a permission is
                                    // missing; otherwise onGenerateComplete cancels it once the
                                    // watermarked file is written.
                                    LoadingUtils.show(getContext());
                                    // These fields are read later by DownloadApkThread on its own
                                    // thread and by the watermark step, so they must be set before it starts.
                                    videoName = dataList.get(currentSelectedPosition).getVideoName();
                                    downloadUrl = dataList.get(currentSelectedPosition).getPlayUrl();
                                    accountNo = dataList.get(currentSelectedPosition).getAccountNo();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        // If read permission is still missing, this break ends the
                                        // case before the thread starts, and the user has to pick
                                        // download again after granting it.
                                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != 0) {
                                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
                                            LoadingUtils.cancel();
                                            break;
                                        }
                                    }
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        int REQUEST_CODE_CONTACT=101;
                                        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                        // Without write permission it is requested and the download
                                        // does not start, as for read permission above.
                                        for (String str : permissions) {
                                            if (getActivity().checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                                                getActivity().requestPermissions(permissions, REQUEST_CODE_CONTACT);
                                                LoadingUtils.cancel();
                                                return;
                                            }
                                        }
                                    }
                                    // Asks for camera and microphone access as well. The download
                                    // below starts whatever that request returns.
                                    hasPermission();
                                    // The thread sets downThread back to null when it finishes or
                                    // fails, so a tap while a download is running starts nothing
                                    // new.
                                    if (downThread == null) {
                                        downThread = new DownloadApkThread();
                                        downThread.start();
                                    }
                                    break;
                                case 8://删除
                                    // Deletion goes ahead only when audit is 1. The delete option
                                    // itself is shown only when the video's author is the
                                    // logged-in user (see below).
                                    if (dataList.get(currentSelectedPosition).getAudit() == 1) {
                                        LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
                                        showDeleteNotice(dataList.get(currentSelectedPosition).getVideoId(), mLoginBean.getUserId());
                                    }
                                    break;
                            }
                        }
                    });
                    // Shows the delete option only for the user's own video.
                    if (mLoginBean.getUserId().equals(dataList.get(currentSelectedPosition).getUserId())) {
                        mSharePopWindow.setVisibleDelete(View.VISIBLE);
                    }
                    mSharePopWindow.show(view);
                }
            }

            @Override
            public void onDetail() {
                LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
                if (mLoginBean == null) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    // A musicId equal to "0" opens nothing.
                    if (!dataList.get(currentSelectedPosition).getMusicId().equals("0")) {
                        startActivity(new Intent(getContext(), MusicDetailActivity.class).putExtra("musicId", dataList.get(currentSelectedPosition).getMusicId()));
                    }
                }
            }

            @Override
            public void onAttention(int position) {
                LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
                if (mLoginBean == null) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    // Unlike the other actions, follow uses the row position the adapter passes
                    // in, not currentSelectedPosition.
                    addAttention(dataList.get(position).getUserId(), mLoginBean.getUserId());
                }
            }
        });
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                Log.i(TAG, "onInitComplete");
                // Plays the entry at currentSelectedPosition once the layout manager has laid out
                // its first page.
                playVideo(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.e(TAG, "释放位置:" + position + " 下一页:" + isNext);
                // A forward swipe releases child 0 and a backward swipe releases child 1.
                // releaseVideo stops the shared player only if that child holds the tag that
                // playVideo set.
                int index;
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }
                releaseVideo(index);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                Log.e(TAG, "选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                // Selecting the page that is already current does not restart it.
                if (currentSelectedPosition != position) {
                    currentSelectedPosition = position;
                    playVideo(0);
                }
                // With 10 items, selecting position 5 gives 10 - 5 = 5 and loads the next page if
                // the counter is 0. Position 6 then finds the counter at 1 and loads nothing. Once
                // 15 items are loaded, position 6 is 9 from the end, so the counter resets.
                if ((dataList.size() - position) <= 5) {
                    if (continuityToBottomNum==0) {
                        Log.e(TAG," continuityToBottomNum == 0 视频列表开始加载");
                        onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
                    }else{
                        if (isBottom) {
                            Log.e(TAG," continuityToBottomNum:"+continuityToBottomNum);
                        }
                    }
                    continuityToBottomNum++;
                } else {
                    continuityToBottomNum = 0;
                }
            }
        });
    }
    /**
     * Builds a confirm dialog. Only the confirm button calls delVideo; cancel just closes the
     * dialog.
     */
    private void showDeleteNotice(String id, String userId) {
        Dialog dialog = new Dialog(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_common_notice_layout, null);
        TextView content_tv = view.findViewById(R.id.content_tv);
        content_tv.setText("是否确认删除视频？");
        TextView cancle_tv = view.findViewById(R.id.cancle_tv);
        TextView commit_tv = view.findViewById(R.id.commit_tv);
        commit_tv.setText("确认");
        cancle_tv.setText("取消");
        view.findViewById(R.id.commit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                delVideo(id, userId);
            }
        });
        cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
    /**
     * On success the feed reloads from page 1, so the deleted video drops out and playback starts
     * again at position 0.
     */
    public void delVideo(String id, String userId) {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("videoId", id);
        reqMap.put("userId", userId);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(context, reqMap)
        );
        ApiUtil.getApiconfig(PublicVideoApi.class).delVideo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<String>(this, false) {
                    @Override
                    public void onSuccess(String maps, String msg) {
                        toast(msg);
                        onRefresh(SwipyRefreshLayoutDirection.TOP);
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        toast(msg);
                    }
                });
    }
    /**
     * Sends a like request for one video by one user. On success the local praised flag decides
     * the direction of the change, and the reply only supplies an award.
     */
    private void collectVideo(String videoId, String userId) {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("videoId", videoId);
        reqMap.put("userId", userId);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(context, reqMap)
        );
        ApiUtil.getApiconfig(PublicVideoApi.class).praiseVideo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RsultData>(this, false) {
                    @Override
                    public void onSuccess(RsultData rsultData, String msg) {
                        // The award toast appears only for a positive award value.
                        if (rsultData.getAwardKanvalue() > 0) {
                            toast("+" + rsultData.getAwardKanvalue() + "看值");
                        }
                        collectPosition = currentSelectedPosition;
                        // If the user has swiped to another video before the reply arrives, the
                        // ids differ and no local state or view is changed.
                        if (dataList.get(collectPosition).getVideoId().equalsIgnoreCase(videoId)) {
                            Log.e("SDVNDSKV", "=i-------=" + collectPosition + "====getVideoId====" + dataList.get(collectPosition).getVideoId());
                            ImageView collectP = itemView.findViewById(R.id.item_collect_click);
                            // If likeCount is "12" and praised is 1, the count becomes 11 and
                            // praised becomes 0. If praised is 0, the count becomes 13 and praised
                            // becomes 1. The count never goes below 0.
                            int num = Utils.getNum(dataList.get(collectPosition).getLikeCount());
                            if (dataList.get(collectPosition).getPraised() == 1) {
                                if (num != 0) {
                                    num--;
                                }
                                dataList.get(collectPosition).setPraised(0);
                                collectP.setImageResource(R.drawable.icon_sc);
                            } else {
                                num++;
                                dataList.get(collectPosition).setPraised(1);
                                startLikeAnimation(collectP);
                                collectP.setImageResource(R.drawable.icon_sc_red);
                            }
                            dataList.get(collectPosition).setLikeCount("" + num);
                            TextView collect = itemView.findViewById(R.id.item_collect);
                            collect.setText("" + num);
                        }
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        toast(msg);
                    }
                });
    }
    private int collectPosition;
    AnimationSet animationSetLike;
    /**
     * Grows the icon from 0 to full size around its centre while it fades in, both over 500 ms.
     */
    private void startLikeAnimation(ImageView imageView) {
        animationSetLike = new AnimationSet(true);
        ScaleAnimation animation1 = new ScaleAnimation(0, 1, (float) 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation1.setDuration(500);
        animationSetLike.addAnimation(animation1);
        AlphaAnimation animation_Alpha = new AlphaAnimation(0, 1);
        animation_Alpha.setDuration(500);
        animationSetLike.addAnimation(animation_Alpha);
        imageView.startAnimation(animationSetLike);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoPlayEvent event) {
        // ThreadMode.MAIN makes posts from DownloadApkThread run here on the main thread.
        switch (event.getTag()) {
            case "position_main":
                // Both tab events decide whether the player runs: see controlPlayer.
                positionMain = event.getPosition();
                controlPlayer();
                break;
            case "position_home":
                positionHome = event.getPosition();
                controlPlayer();
                break;
            case "addAttention":
                // Every entry by the same author takes the event's position value as its follow
                // state.
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getUserId().equals(event.getEtr())) {
                        dataList.get(i).setEachOtherAttention(event.getPosition());
                        // Only that row is bound again, so the video on screen plays on.
                        adapter.notifyItemChanged(i);
                    }
                }
                break;
            case "home_down_success":
                // A download of the list player on top is watermarked there, not here as well.
                if (!isFront) break;
                Log.e("filePath", event.getUrlData());
                // A new editor is made for each finished download. Its output is reported to
                // onGenerateComplete through setVideoGenerateListener.
                mTXVideoEditer = new TXVideoEditer(getContext());

                TXVideoEditConstants.TXRect         rect2 = new TXVideoEditConstants.TXRect();
                rect2.x = 0.1f;
                rect2.y = 0.05f;
                rect2.width = 0.2f;
                Bitmap tailWaterMarkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_kwlogo);
                UserInfoBean object = (UserInfoBean) SharepUtils.getObject(getContext(), "USERINFO");
                // The text strip is the logo's width plus 200 wide and 500 high, with size-50
                // text. newBitmap then stacks the logo above it to make one watermark.
                Bitmap tailWaterMarkBitmap2 = createTextImage(tailWaterMarkBitmap.getWidth()+200, 500, 50, "看我号:" +accountNo);
                Bitmap bitmap = newBitmap(tailWaterMarkBitmap, tailWaterMarkBitmap2);
                mTXVideoEditer.setWaterMark(bitmap,rect2);

                int ret = mTXVideoEditer.setVideoPath(event.getUrlData());
                // Any nonzero result stops here. Two codes show their own dialog and any other
                // code returns without one.
                if (ret != 0) {
                    if (ret == -100003) {
                        DialogUtil.showDialog(getContext(), "视频预处理失败", "不支持的视频格式", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    } else if (ret == -1004) {
                        DialogUtil.showDialog(getContext(), "视频预处理失败", "暂不支持非单双声道的视频格式", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                    return;
                }
                mTXVideoEditer.setVideoGenerateListener(this);
                mTXVideoEditer.setVideoBitrate(3000);
                // The output is written next to the downloaded input, without its trailing
                // underscore. onGenerateComplete reports the result.
                mTXVideoEditer.generateVideo(TXVideoEditConstants.VIDEO_COMPRESSED_720P,event.getUrlData().replace("_.mp4", ".mp4"));
                break;
            case "TaskSUCCSE"://开始判断
                // Refetches today's task time without reloading the list. It clears the ring and
                // isFinishCircle, so the next cycles are 20 seconds long again.
                todayTopTaskInfo(true);
                time_tv.setText("倒计时：" + limitTime + "s");
                cpb_countdown.setCurrentCount(0);
                isFinishCircle = false;
                isFinishCount = true;
                break;
            case "TaskFINISH"://结束判断任务
                // Ends the task: counters are zeroed, the countdown and award views are hidden,
                // and the ring is shown full.
                time_tv.setText("倒计时：" + limitTime + "s");
                time_tv.setVisibility(View.GONE);
                getKandou_ll.setVisibility(View.GONE);
                ProgressWheel_rl.setVisibility(View.VISIBLE);
                limitTime = 0;
                circlrTime = 20;
                durationPost = 0;
                cpb_countdown.setCurrentCount(200);
                break;
            case "TaskCurTime"://继续上次判断任务
                // The state from the event, meaning seconds left, seconds into the cycle and cycle
                // length, is adopted only while a countdown is running. The ring is then drawn at
                // circlrTime * 10.
                if (limitTime > 0) {
                    limitTime = event.getCountTime();
                    circlrTime = event.getCurrtTime();
                    durationPost = event.getDuration();
                }
                time_tv.setText("倒计时：" + limitTime + "s");
                cpb_countdown.setCurrentCount(circlrTime * 10);
                break;
        }
    }
    /**
     * Started after an award is shown, and finishes 3 seconds later. It hides the award label and
     * then either shows the countdown again or, with no time left, posts TaskFINISH to this
     * fragment.
     */
    CountDownTimer timer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (millisUntilFinished / 1000 - 1 > 0) {

            }
        }
        @Override
        public void onFinish() {
            getKandou_tv.setVisibility(View.GONE);
            getKandou_ll.setVisibility(View.GONE);
            if (limitTime > 0) {
                time_tv.setVisibility(View.VISIBLE);
            } else {
                time_tv.setVisibility(View.GONE);
                EventBus.getDefault().post(new VideoPlayEvent("TaskFINISH", 0));
            }
        }
    };
    /**
     * Draws innerTxt in opaque white (-1 has every bit set) with its start at x 0 and baseline at
     * y 50, on a transparent ARGB_4444 bitmap of the given size.
     */
    public static Bitmap createTextImage(int width, int height, int txtSize, String innerTxt) {
        Bitmap bm = Bitmap.createBitmap(width, height,  Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bm);
        Paint paint = new Paint();
        paint.setColor(-1);
        paint.setTextSize(txtSize);
        int i = width / 2 - innerTxt.length() *txtSize/ 2;
        int i1 = height / 2 - txtSize / 2;
        canvas.drawText(innerTxt, 0, 50, paint);
        return bm;
    }
    /**
     * Makes watchVideo run once per playVideo call, on the first prepared event.
     */
    private boolean isStartPlayCurrVideo;
    /**
     * Stacks bit1 above bit2 on a canvas 200 pixels wider than bit1. A 100x80 logo over a 300x500
     * strip gives a 300x580 bitmap.
     */
    private Bitmap newBitmap(Bitmap bit1,Bitmap bit2) {
        int width =  bit1.getWidth();
        int height=  bit1.getHeight() +bit2.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(width+200, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bit1, 0, 0, null);
        canvas.drawBitmap(bit2, 0, bit1.getHeight(), null);

        return bitmap;
    }


    /**
     * Kept in a field so the editor stays alive while it generates the watermarked file.
     */
    private TXVideoEditer mTXVideoEditer;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        // Logout, a login on another phone and account deletion are handled the same way: the task
        // views are hidden, counting is paused and every like mark is cleared. A successful login
        // reloads the task info and then the list.
        if (event.equals("LOGINOUT")) {
            time_tv.setVisibility(View.GONE);
            getKandou_ll.setVisibility(View.GONE);
            ProgressWheel_rl.setVisibility(View.GONE);
            poseSend();
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setPraised(0);
                adapter.notifyDataSetChanged();
            }
        } else if (event.equals("LOGINSUCCESE")) {
            todayTopTaskInfo(false);
        } else if (event.equals("OTHERHONELOGIN")) {
            time_tv.setVisibility(View.GONE);
            getKandou_ll.setVisibility(View.GONE);
            ProgressWheel_rl.setVisibility(View.GONE);
            poseSend();
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setPraised(0);
                adapter.notifyDataSetChanged();
            }
        } else if (event.equals("DELETEACCOUNT")) {
            time_tv.setVisibility(View.GONE);
            getKandou_ll.setVisibility(View.GONE);
            ProgressWheel_rl.setVisibility(View.GONE);
            poseSend();
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setPraised(0);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void getDataFromLocal() {

    }

    /**
     * Clamps the selection to the last entry, takes child 0 as the page on screen, binds the
     * shared player and that page's views to it, and starts the selected URL.
     */
    private void playVideo(int position) {
        isStartPlayVideo = true;
        isStartPlayCurrVideo = true;
        // If the list has shrunk to 3 entries while position 5 is selected, the selection becomes
        // 2.
        if (currentSelectedPosition >= dataList.size()) {
            currentSelectedPosition = dataList.size() - 1;
        }
        currentPlayUrl = dataList.get(currentSelectedPosition).getPlayUrl();
        itemView = recyclerView.getChildAt(0);
        final TXCloudVideoView superVodPlayerView = itemView.findViewById(R.id.superVodPlayerView);
        imgPlay = itemView.findViewById(R.id.img_play);
        imgThumb = itemView.findViewById(R.id.img_thumb);
        // This tag marks the view as bound to the player, so releaseVideo knows to stop the player
        // when the page leaves.
        superVodPlayerView.setTag(true);
        mMainVodPlayer.setPlayerView(superVodPlayerView);
        // Replaces the previous page's listener, so events always act on the current selection and
        // on the imgThumb field.
        mMainVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
                switch (event) {
                    case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                        beginTime = System.currentTimeMillis();
                        break;
                    case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                        int progress = bundle.getInt("EVT_PLAY_PROGRESS_MS");
                        // The cover image fades out once more than 50 ms has played, after the
                        // first frames have arrived.
                        if (progress > 50) {
                            imgThumb.animate().alpha(0).setDuration(350).start();
                        }
                        curTime = System.currentTimeMillis();
                        // Progress is stored on the entry until that video is marked watched at
                        // its first end.
                        if (progress > 0 && isStartPlayVideo) {
                            if (!dataList.get(currentSelectedPosition).isWatch()) {
                                dataList.get(currentSelectedPosition).setWatchVideoTime(progress);
                            }
                        }
                        break;
                    case TXLiveConstants.PLAY_EVT_PLAY_END:
                        curTime = System.currentTimeMillis();
                        Log.i(TAG, "playVideo mMainVodPlayer play PLAY_EVT_PLAY_END");
                        // Reaching the end loops the video from 0 and pauses the countdown. The
                        // first end also marks the entry watched.
                        mMainVodPlayer.seek(0);
                        mMainVodPlayer.resume();
                        poseSend();
                        isFinish = true;
                        dataList.get(currentSelectedPosition).getWatchVideoTime();
                        if (!dataList.get(currentSelectedPosition).isWatch()) {
                            isStartPlayVideo = false;
                            dataList.get(currentSelectedPosition).setWatch(true);
                        }
                        break;
                    case TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED:
                        // The ratio is video height over width. A 720x1280 portrait video gives
                        // about 1.78, which is not below the threshold, so it fills the screen. A
                        // 1280x720 video gives 0.5625 and is fitted inside the view.
                        double ratio = ((double) mMainVodPlayer.getHeight()) / ((double) mMainVodPlayer.getWidth());
                        double fillRatio = 1.6777777777777776;
                        if (ratio < fillRatio) {
                            mMainVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
                        } else {
                            mMainVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
                        }
                        LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
                        // Reports the view once per playVideo, and only when logged in.
                        if (mLoginBean != null && isStartPlayCurrVideo) {
                            watchVideo();
                            isStartPlayCurrVideo = false;
                        }
                        break;
                    case -2301:
                        // For event -2301 the user is told that playback failed, and counting
                        // pauses.
                        toast("播放失败,请您检查网络！");
                        poseSend();
                        break;
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

            }
        });
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between pause and resume. The resume branch restarts the countdown
                // unless the video has already finished.
                if (mMainVodPlayer.isPlaying()) {
                    imgPlay.setVisibility(View.VISIBLE);
                    isPlaying = false;
                    setMainVodPlayerPause(true);
                } else {
                    isPlaying = true;
                    setMainVodPlayerPause(false);
                }
            }
        });
        // The listener is set before playback starts, so the prepared event for this URL reaches
        // it.
        mMainVodPlayer.startPlay(currentPlayUrl);
        rootView = (RelativeLayout) itemView.findViewById(R.id.root);
        // Returning true consumes every touch on the page root, so taps reach only the gesture
        // detector.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mGestureDetector.onTouchEvent(motionEvent);
                return true;
            }
        });
    }

    RelativeLayout rootView;

    //主Fragment中监听手势
    public class OnDoubleClick extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            final ImageView imageView = new ImageView(getActivity());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(300, 300);
            // A touch at (500, 800) gives a left margin of 350 and a top margin of 500, so the
            // 300-pixel heart is centred horizontally and its bottom edge sits at the touch.
            params.leftMargin = (int) e.getX() - 150;
            params.topMargin = (int) e.getY() - 300;
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_sc_red));
            imageView.setLayoutParams(params);
            imageView.bringToFront();
            rootView.addView(imageView);
            // A double tap only ever likes and never unlikes. The heart is shown even when the
            // video is already liked.
            if (dataList.get(currentSelectedPosition).getPraised() != 1) {
                LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
                if (mLoginBean == null) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    collectVideo(dataList.get(currentSelectedPosition).getVideoId(), mLoginBean.getUserId());
                }
            }

            // In milliseconds: the heart pops from 2x to 0.9x in 100, settles to 1x by 200, and
            // from 400 it rises 600 px over 800 while fading out in 300 and growing to 3x in 700.
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(scale(imageView, "scaleX", 2, 0.9f, 100, 0))
                    .with(scale(imageView, "scaleY", 2, 0.9f, 100, 0))
                    .with(rotation(imageView, 0, 0, num[new Random().nextInt(num.length)]))
                    .with(alpha(imageView, 0, 1, 100, 0))
                    .with(scale(imageView, "scaleX", 0.9f, 1f, 50, 150))
                    .with(scale(imageView, "scaleY", 0.9f, 1f, 50, 150))
                    .with(translationY(imageView, 0, -600, 800, 400))
                    .with(alpha(imageView, 1, 0, 300, 400))
                    .with(scale(imageView, "scaleX", 1f, 3f, 700, 400))
                    .with(scale(imageView, "scaleY", 1f, 3f, 700, 400));
            animatorSet.start();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Removes the heart from the page once the set has finished, so repeated taps
                    // do not leave views behind.
                    rootView.removeView(imageView);
                }
            });
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Confirmed only once the double-tap window has passed, then acts like a tap on the
            // play button.
            if (imgPlay != null) {
                imgPlay.performClick();
            }
            return false;
        }
    }

    /**
     * On success every entry by the followed author is marked with follow state 1, and only those
     * rows are bound again.
     */
    public void addAttention(final String id, String userId) {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("targetId", id);
        reqMap.put("userId", userId);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(context, reqMap)
        );
        ApiUtil.getApiconfig(PublicVideoApi.class).attent(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<String>(this, false) {
                    @Override
                    public void onSuccess(String maps, String msg) {
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i).getUserId().equals(id)) {
                                dataList.get(i).setEachOtherAttention(1);
                                adapter.notifyItemChanged(i);
                            }
                        }
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        toast(msg);
                    }
                });
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The spinner is hidden at once. A pull from the top resets to page 1 and, when logged in,
        // fetches the task info first, which then loads the list. A pull from the bottom asks for
        // the next page.
        swipeRefresh.setRefreshing(false);
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            indexPage = 1;
            LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
            if (mLoginBean != null) {
                todayTopTaskInfo(false);
            } else {
                recommendVideoList();
            }
        } else {
            indexPage++;
            recommendVideoList();
        }
    }

    /**
     * Asks for 5 rows of page indexPage, sending userId when logged in.
     */
    private void recommendVideoList() {
        LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("page", indexPage);
        reqMap.put("rows", 5);
        if (mLoginBean != null) {
            reqMap.put("userId", mLoginBean.getUserId());
        }
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(getContext(), reqMap)
        );
        ApiUtil.getApiconfig(PublicVideoApi.class).recommendVideoList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<List<PlayVideoEntity>>(this, false) {
                    @Override
                    public void onSuccess(List<PlayVideoEntity> maps, String msg) {
                        closeLoading();
                        swipeRefresh.setRefreshing(false);
                        // An empty page 1 shows the no-data view and stops the player. Any other
                        // page 1 replaces the list, resets the selection to 0, releases child 0
                        // and rebuilds the adapter.
                        if (indexPage == 1) {
                            if (maps.size() == 0) {
                                no_data.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                setMainVodPlayerStop(true, false);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                no_data.setVisibility(View.GONE);
                                dataList = maps;
                                currentSelectedPosition = 0;
                                releaseVideo(0);
                                if (dataList != null && dataList.size() > 0) {
                                    initViews();
                                }
                            }
                        } else {
                            // Later pages are appended to the same list. The adapter is handed the
                            // list again because page 1 may have replaced the reference.
                            for (int i = 0; i < maps.size(); i++) {
                                dataList.add(maps.get(i));
                            }
                            if (maps.size() > 0) {
                                adapter.dataList = dataList;
                                // Only the new rows are announced: redrawing all pages would
                                // release the one playing.
                                adapter.notifyItemRangeInserted(dataList.size() - maps.size(), maps.size());
                            }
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
    public void onResume() {
        super.onResume();
        // Playback restarts on resume only while the home tab positions match.
        isFront = true;
        if (isFront) {
            if (positionMain == 0 && positionHome == 1) {
                controlPlayer();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isFront = false;
        // Stopping also pauses the countdown through poseSend.
        setMainVodPlayerStop(true, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        isFront = false;
        // Makes the cover view visible again over the stopped page.
        if (imgThumb != null) {
            imgThumb.setVisibility(View.VISIBLE);
        }
        setMainVodPlayerStop(true, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setContentView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs the player only on tab positionMain 0 and positionHome 1; anywhere else it stops.
     */
    private void controlPlayer() {
        if (positionHome == 1 && positionMain == 0) {
            setMainVodPlayerStop(false, false);
        } else {
            setMainVodPlayerStop(true, false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Releases the page at the given child index. The shared player stops only if that page holds
     * the bound tag, while its video view is always destroyed and its cover and play button faded
     * out. Any exception, such as a view without the expected children, is logged.
     */
    private void releaseVideo(int index) {
        try {
            View itemView = recyclerView.getChildAt(index);
            if (itemView != null) {
                TXCloudVideoView superVodPlayerView = itemView.findViewById(R.id.superVodPlayerView);
                ImageView imgThumb = itemView.findViewById(R.id.img_thumb);
                ImageView imgPlay = itemView.findViewById(R.id.img_play);
                boolean isPlay = superVodPlayerView.getTag() != null ? (boolean) superVodPlayerView.getTag() : false;
                if (isPlay) {
                    Log.i(TAG, "releaseVideo mMainVodPlayer stopPlay");
                    mMainVodPlayer.stopPlay(true);
                    superVodPlayerView.setTag(false);
                }
                superVodPlayerView.onDestroy();
                imgThumb.animate().alpha(0).start();
                imgPlay.animate().alpha(0).setListener(null).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pausing and resuming keep the playback position. Pausing also pauses the countdown and fades
     * the play button in; resuming fades it out and hides it.
     */
    public void setMainVodPlayerPause(boolean isPause) {
        if (mMainVodPlayer != null) {
            Log.i(TAG, "setMainVodPlayerPause isPause=" + isPause);
            if (isPause) {
                mMainVodPlayer.pause();
                poseSend();
                if (imgPlay != null) {
                    imgPlay.setVisibility(View.VISIBLE);
                    imgPlay.animate().alpha(1).setListener(null).start();
                }
            } else {
                mMainVodPlayer.resume();
                if (!isFinish) {
                    startSend();
                }
                if (imgPlay != null) {
                    imgPlay.animate().alpha(0).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            imgPlay.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
                }
            }
        }
    }

    /**
     * isStop true pauses the countdown, stops the player and, unless isClear is set, fades the
     * play button in. isStop false restarts currentPlayUrl from the beginning with startPlay and
     * restarts the countdown unless the video has finished.
     */
    public void setMainVodPlayerStop(boolean isStop, boolean isClear) {
        if (mMainVodPlayer != null) {
            Log.i(TAG, "setMainVodPlayerStop isStop=" + isStop);
            if (isStop) {
                poseSend();
                mMainVodPlayer.stopPlay(isClear);
                if (imgPlay != null) {
                    imgPlay.setVisibility(View.VISIBLE);
                    if (!isClear) {
                        imgPlay.animate().alpha(1).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                imgPlay.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        }).start();
                    }
                }
            } else {
                if (!TextUtils.isEmpty(currentPlayUrl)) {
                    mMainVodPlayer.startPlay(currentPlayUrl);
                    if (!isFinish) {
                        startSend();
                    }
                }
                if (imgPlay != null) {
                    imgPlay.animate().alpha(0).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            imgPlay.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
                }
            }
        }
    }

    @Override
    protected void lazyLoad() {
    }

    /**
     * The angles in degrees that a double-tap heart may be tilted by.
     */
    float[] num = {-30, -20, 0, 20, 30};

    /**
     * The values are the rotation keyframes. The identity interpolator makes the motion linear,
     * and a time of 0 applies the last value at once.
     */
    public static ObjectAnimator rotation(View view, long time, long delayTime, float... values) {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", values);
        rotation.setDuration(time);
        rotation.setStartDelay(delayTime);
        rotation.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        return rotation;
    }

    /**
     * Animates any float property, such as "scaleX" or "scaleY", linearly from from to to over
     * time ms, after delayTime ms.
     */
    public static ObjectAnimator scale(View view, String propertyName, float from, float to, long time, long delayTime) {
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, propertyName, from, to);
        translation.setInterpolator(new LinearInterpolator());
        translation.setStartDelay(delayTime);
        translation.setDuration(time);
        return translation;
    }

    public static ObjectAnimator translationX(View view, float from, float to, long time, long delayTime) {
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, "translationX", from, to);
        translation.setInterpolator(new LinearInterpolator());
        translation.setStartDelay(delayTime);
        translation.setDuration(time);
        return translation;
    }

    public static ObjectAnimator translationY(View view, float from, float to, long time, long delayTime) {
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, "translationY", from, to);
        translation.setInterpolator(new LinearInterpolator());
        translation.setStartDelay(delayTime);
        translation.setDuration(time);
        return translation;
    }

    /**
     * Same pattern for alpha: 0 is fully transparent and 1 fully opaque.
     */
    public static ObjectAnimator alpha(View view, float from, float to, long time, long delayTime) {
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, "alpha", from, to);
        translation.setInterpolator(new LinearInterpolator());
        translation.setStartDelay(delayTime);
        translation.setDuration(time);
        return translation;
    }

    @Override
    public void onGenerateProgress(float v) {
        Log.e("SDLVNSDVS", "=====createThumbFile====v");
    }

    @Override
    public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
        // GENERATE_RESULT_OK means the watermarked video was written.
        if (result.retCode == TXVideoEditConstants.GENERATE_RESULT_OK) {
            toast("下载成功!");
            LoadingUtils.cancel();
        }else{
            toast("下载失败!");
            LoadingUtils.cancel();
        }
    }

    /**
     * The request code used when asking for storage read access before a download.
     */
    private static final int REQUEST_PERMISSION = 141;
    /**
     * Asks for camera and microphone access with request code 100. It returns false when something
     * had to be requested, and true on older systems or when both are granted.
     */
    private boolean hasPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != 0) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != 0) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(getActivity(), permissions.toArray(new String[0]), 100);
                return false;
            }
        }
        return true;
    }

    private void setDurationTime() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK, which needs them to finish a share and call
        // shareListener.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adds saveFile to the device media index as a video or an image. The MIME type is always
     * "video/mp4".
     */
    public static void insertIntoMediaStore(Context context, boolean isVideo, File saveFile, long createTime) {
        ContentResolver mContentResolver = context.getContentResolver();
        // A createTime of 0 means the time taken is now.
        long l = createTime == 0L?System.currentTimeMillis():createTime;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, saveFile.getName());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, saveFile.getName());
        values.put(MediaStore.Images.Media.DATE_TAKEN, l);
        // The modified and added dates are in seconds, while the time taken above is in
        // milliseconds.
        values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        if(!isVideo) {
            values.put(MediaStore.Images.Media.ORIENTATION, Integer.valueOf(0));
        }

        values.put(MediaStore.Images.Media.DATA, saveFile.getAbsolutePath());
        values.put(MediaStore.Images.Media.SIZE, Long.valueOf(saveFile.length()));
        values.put(MediaStore.Images.Media.MIME_TYPE, "video/mp4");
        mContentResolver.insert(isVideo? MediaStore.Video.Media.EXTERNAL_CONTENT_URI: MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
    /**
     * The seconds left in today's watch task, as given by the server. At 0, poseSend and startSend
     * do nothing and the tick loop stops.
     */
    private int                    limitTime = 0;
    /**
     * The length of the current counting cycle in seconds: 20, or the final remainder, or a
     * resumed length taken from durationPost.
     */
    private int                    duration = 20;
    /**
     * Fetches the seconds left in today's task and sets up the countdown views. With isGetTesk
     * false it then loads the video list, whether the fetch succeeds or fails.
     */
    private void todayTopTaskInfo(boolean isGetTesk) {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(getContext(), reqMap)
        );
        ApiUtil.getApiconfig(CommonApi.class).todayTopTaskInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<CurrTeslTimeBean>(this, true) {
                    @Override
                    public void onSuccess(CurrTeslTimeBean bean, String msg) {
                        closeLoading();
                        if (bean != null) {
                            if (bean.getRestDuration() > 0) {
                                limitTime = bean.getRestDuration();
                                time_tv.setText("倒计时：" + limitTime + "s");
                                time_tv.setVisibility(View.VISIBLE);
                                ProgressWheel_rl.setVisibility(View.VISIBLE);
                                // For example, 50 seconds left gives finishTime 10.
                                finishTime = limitTime % 20;
                                UserApplication.application.setCountTime(limitTime);
                            } else {
                                time_tv.setVisibility(View.GONE);
                                getKandou_ll.setVisibility(View.GONE);
                                ProgressWheel_rl.setVisibility(View.VISIBLE);
                                cpb_countdown.setCurrentCount(200);
                            }
                        } else {
                            time_tv.setVisibility(View.GONE);
                            getKandou_ll.setVisibility(View.GONE);
                            ProgressWheel_rl.setVisibility(View.VISIBLE);
                            cpb_countdown.setCurrentCount(200);
                        }
                        if (!isGetTesk) {
                            recommendVideoList();
                        }
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                        if (!isGetTesk) {
                            recommendVideoList();
                        }
                    }
                });
    }

    /**
     * On each MSG_CODE tick while isCount is set, the handler advances the cycle by one second and
     * queues the next tick. With 50 seconds left it counts 20 and reports, counts 20 more and
     * reports, and at 10 seconds left switches to a cycle of 10 seconds. After reporting that, it
     * shows the full ring.
     */
    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                boolean result = false;
                if (msg.what == MSG_CODE) {
                    result = true;
                    if (isCount) {
                        if (!isFinishCircle) {
                            // Cycles are 20 seconds long until the final partial cycle begins.
                            duration = 20;
                        }
                        // Once no more than finishTime seconds are left, the final cycle takes
                        // exactly that length. isFinishCircle keeps the 20-second reset above from
                        // undoing it.
                        if (limitTime <= finishTime) {
                            duration = finishTime;
                            isFinishCircle = true;
                        }
                        if (limitTime > 0) {
                            if (circlrTime < duration) {
                                circlrTime++;
                                limitTime--;
                                cpb_countdown.setCurrentCount(circlrTime * 10);
                                if (durationPost > 0) {
                                    // A cycle length carried over from TaskCurTime replaces the
                                    // default for this cycle only; it is cleared after the report.
                                    duration = durationPost;
                                }
                                if (circlrTime == duration) {
                                    // Each full cycle reports its length to the server, and the
                                    // ring starts over.
                                    doTaskWatchVideo(duration);
                                    circlrTime = 0;
                                    durationPost = 0;
                                }
                            } else {
                                circlrTime = 0;
                            }
                            if (limitTime == 0) {
                                circlrTime = 0;
                                cpb_countdown.setCurrentCount(200);
                            }
                            UserApplication.application.setCountTime(limitTime);
                            UserApplication.application.setCurrtTime(circlrTime, duration);
                            // The next tick is queued 1 second later. With no time left the loop
                            // is not rescheduled, and counting stops.
                            mHandler.sendEmptyMessageDelayed(MSG_CODE, 1 * 1000);
                            time_tv.setText("倒计时：" + limitTime + "s");
                        } else {
                            poseSend();
                            isCount = false;
                        }
                    }
                } else if (msg.what == MSG_CODE_SEND) {
                    // A start message changes nothing here. A pause message marks counting as
                    // stopped while time is left.
                    if (msg.arg1 == 1) {
                        if (msg.arg2 == MSG_CODE_SEND_S) {
                            if (!isPlay) {
                            }
                        } else {
                            if (limitTime > 0) {
                                isPlay = false;
                            }
                        }
                    }
                }
                return result;
            }
        });
    }

    /**
     * True while counting is treated as running. poseSend acts only when it is true, so repeated
     * pauses post nothing more.
     */
    boolean         isPlay    = true;
    private boolean         isCount   = false;
    private boolean         isFinishCount      = true;
    private boolean         isFinishCircle;
    private static final int MSG_CODE           = 0;
    private static final int MSG_CODE_SEND      = 1;
    private static final int MSG_CODE_SEND_P    = 0;
    private static final int MSG_CODE_SEND_S    = 1;
    /**
     * Pauses counting when there is time left and a handler exists. Clearing isCount ends the
     * delayed tick chain at its next tick.
     */
    private void poseSend() {
        if(isPlay){
            if (mHandler != null) {
                if (limitTime > 0) {
                    Message message = new Message();
                    message.what = MSG_CODE_SEND;
                    message.arg1 = 1;
                    message.arg2 = MSG_CODE_SEND_P;
                    mHandler.sendMessage(message);
                    isPlay = false;
                    isCount = false;
                    mHandler.sendEmptyMessage(MSG_CODE);
                }
            }
        }
    }

    /**
     * Marks counting as running. If no tick chain is active, pending ticks are removed before one
     * is sent at once, so two chains never run together at double speed.
     */
    private void startSend() {
        if (mHandler != null) {
            if (limitTime > 0) {
                Message message = new Message();
                message.what = MSG_CODE_SEND;
                message.arg1 = 1;
                message.arg2 = MSG_CODE_SEND_S;
                mHandler.sendMessage(message);
                isPlay =true;
                if (!isCount) {
                    isCount = true;
                    mHandler.removeMessages(MSG_CODE);
                    mHandler.sendEmptyMessage(MSG_CODE);

                }
            }
        }
    }

    /**
     * A cycle length taken from TaskCurTime, used for one cycle. A value of 0 means none.
     */
    private int durationPost;

    /**
     * Reports lookTime seconds (sent as milliseconds) of watching the selected video, together
     * with curTime. The reply sets the seconds left and shows the summed award for 3 seconds
     * through timer.
     */
    public void doTaskWatchVideo(long lookTime) {
        LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
        if (mLoginBean != null) {
            Map<String, Object> reqMap = new HashMap<>();
            reqMap.put("event", "watching");
            reqMap.put("curTime", curTime);
            reqMap.put("lookTime", lookTime * 1000);
            reqMap.put("videoId", dataList.get(currentSelectedPosition).getVideoId());
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    RequestBodyUtils.getRequestBody(context, reqMap)
            );
            ApiUtil.getApiconfig(PublicVideoApi.class).doTaskWatchVideo(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoadObserver<GetTaskKindouBean>(this, false) {
                        @Override
                        public void onSuccess(GetTaskKindouBean bean, String msg) {
                            double kandou = 0.0;
                            // Awards of 0.1 and 0.25 add up to 0.35, which is shown as
                            // "+0.350000".
                            for (int i = 0; i < bean.getAwardList().size(); i++) {
                                kandou += bean.getAwardList().get(i).getAwardKandou();
                            }
                            limitTime = bean.getRestDuration();
                            if (limitTime > 0) {
                                time_tv.setText("倒计时：" + limitTime + "s");
                                setDurationTime();
                                getKandou_tv.setText("+"+String.format("%.6f",kandou));
                                getKandou_ll.setVisibility(View.VISIBLE);
                                getKandou_tv.setVisibility(View.VISIBLE);
                                time_tv.setVisibility(View.GONE);
                                finishTime = limitTime % 20;
                                timer.start();
                            } else {
                                // With no time left, the shared counters and the application's
                                // stored countdown are zeroed, so the Handler loop stops at its
                                // next tick.
                                time_tv.setText("倒计时：" + limitTime + "s");
                                UserApplication.application.setCountTime(0);
                                UserApplication.application.setCurrtTime(0, 0);
                                getKandou_tv.setText("+"+String.format("%.6f",kandou));
                                getKandou_ll.setVisibility(View.VISIBLE);
                                getKandou_tv.setVisibility(View.VISIBLE);
                                time_tv.setVisibility(View.GONE);
                                limitTime = 0;
                                circlrTime = 0;
                                duration = 0;
                                durationPost = 0;
                                timer.start();
                            }
                        }

                        @Override
                        public void onFailMsg(String msg, int code) {
                            toast(msg);
                            poseSend();
                        }
                    });
        }
    }

    /**
     * Reports that the selected video was opened. If the reply says it was not yet looked at today
     * and the video is not the user's own, counting starts or resumes; otherwise counting pauses.
     */
    public void watchVideo() {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("videoId", dataList.get(currentSelectedPosition).getVideoId());
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(context, reqMap)
        );
        ApiUtil.getApiconfig(PublicVideoApi.class).watchVideo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RsultData>(this, false) {
                    @Override
                    public void onSuccess(RsultData rsultData, String msg) {
                        beginTime = System.currentTimeMillis();
                        if (rsultData.getTodayLooked() == 0) {
                            LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
                            if (!dataList.get(currentSelectedPosition).getUserId().equals(mLoginBean.getUserId())) {
                                // The first counted video creates the Handler and starts the loop.
                                // Later videos resume it only while it is paused.
                                if (isStart) {
                                    if (mHandler == null) {
                                        initHandler();
                                    }
                                    if (mHandler != null) {
                                        isStart = false;
                                        startSend();
                                        setDurationTime();
                                        isFinish = false;
                                    }
                                } else {
                                    if (!isPlay) {
                                        startSend();
                                        isFinish = false;
                                    }
                                }
                            }
                        } else {
                            poseSend();
                        }
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        toast(msg);
                    }
                });
    }

    /**
     * Reports a completed share of the selected video and shows any award it earns.
     */
    public void shareVideo() {
        LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("videoId", dataList.get(currentSelectedPosition).getVideoId());
        reqMap.put("userId", mLoginBean.getUserId());
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(context, reqMap)
        );
        ApiUtil.getApiconfig(PublicVideoApi.class).shareVideo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RsultData>(this, false) {
                    @Override
                    public void onSuccess(RsultData rsultData, String msg) {
                        if (rsultData.getAwardKanvalue() > 0) {
                            toast("+" + rsultData.getAwardKanvalue() + "看值");
                        }
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        toast(msg);
                    }
                });
    }

    /**
     * curTime is updated on progress and at the end of playback, and is sent with each watch
     * report.
     */
    private long beginTime;
    private long curTime;
    private UMWeb web;

    /**
     * Receives share results. Only a success reports the share to the server.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getContext(), "分享成功", Toast.LENGTH_LONG).show();
            shareVideo();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getContext(), "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getContext(), "取消分享", Toast.LENGTH_LONG).show();
        }
    };
    /*上面是分享功能*/
    /**
     * 以下为下载功能
     */
    private boolean cancelDownload = false;
    /**
     * Set from the selected entry before DownloadApkThread starts, and read by the thread and by
     * the watermark step.
     */
    private String  downloadUrl  = "";
    private String  videoName    = "";
    private String  accountNo    = "";
    private DownloadApkThread downThread = null;
    private String                   mSavePath;

    /**
     * Downloads downloadUrl into the public DCIM folder and registers the file with the media
     * index. It then posts "home_down_success" with the file path, which starts the watermarking.
     */
    private class DownloadApkThread extends Thread {
        @Override
        public void run() {
            try {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String sdpath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/";
                    String str = Utils.getString(getActivity(), Constant.VIDEO_SAVE_PATH);
                    // An empty saved folder name falls back to "Camera".
                    if (str.trim().isEmpty()) {
                        str = "Camera";
                    }
                    mSavePath = sdpath + str;
                    URL url = new URL(downloadUrl);
                    Log.e("VSDLNLSDV", "===videoName===" + videoName + "__");
                    File file = new File(mSavePath);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    File videoFile = new File(mSavePath, videoName + "_.mp4");
                    // Names whose canonical path falls outside the save folder, such as one
                    // containing "../", raise an IOException. That ends in the same exception
                    // event as a failed download.
                    if (!videoFile.getCanonicalPath().startsWith(file.getCanonicalPath() + File.separator)) {
                        throw new IOException("Invalid file name: " + videoName);
                    }
                    Log.e("VSDLNLSDV", "===-----file---===" + videoFile.getAbsolutePath());
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    try (InputStream is = conn.getInputStream();
                         FileOutputStream fos = new FileOutputStream(videoFile)) {
                        int count = 0;
                        byte[] buf = new byte[1024];
                        while (true) {
                            int numread = is.read(buf);
                            count += numread;
                            // Writes 1 KB chunks until read returns no data, then registers the
                            // file and posts the success event. If cancelDownload is set, the loop
                            // stops after the current chunk without doing either.
                            if (numread > 0) {
                                fos.write(buf, 0, numread);
                                if (cancelDownload) {
                                    break;
                                }
                            } else {
                                insertIntoMediaStore(getActivity(), true, videoFile.getAbsoluteFile(), 0L);
                                EventBus.getDefault().post(new VideoPlayEvent("home_down_success",videoFile.getAbsolutePath()));
                                downThread = null;
                                break;
                            }
                        }
                    } finally {
                        conn.disconnect();
                    }
                }
            } catch (MalformedURLException e) {
                // Both failure paths free downThread for a new download and post a MusicEvent
                // named "exception".
                downThread = null;
                EventBus.getDefault().post(new MusicEvent("exception",null));
                Log.e("VSDLNLSDV", "===5===" + e);
                e.printStackTrace();
            } catch (IOException e) {
                downThread = null;
                EventBus.getDefault().post(new MusicEvent("exception",null));
                Log.e("VSDLNLSDV", "===6===" + e);
                e.printStackTrace();
            }
        }
    }

}
