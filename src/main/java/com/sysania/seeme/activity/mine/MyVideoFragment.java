/*
 * Shows videos in a full-screen, vertically paged feed, one page per video, and plays them with
 * one TXVodPlayer that is created once and rebound to whichever page is selected. The arguments
 * decide where the videos come from: a list handed in by the caller, a paged server list picked by
 * loadingType, a single entity, or a detail request by linkId. Every source fills dataList and
 * calls initViews, whose pager callbacks call playVideo for the selected page and releaseVideo for
 * pages that leave the screen. Changes in the player's state go through setMainVodPlayerPause and
 * setMainVodPlayerStop, which call startSend and poseSend to start or stop a Handler loop that
 * counts the daily watch task down one second per tick and reports each completed cycle with
 * doTaskWatchVideo. A download of the current video is written on a worker thread, which then
 * posts an EventBus event so the main thread can add a watermark and re-encode the file.
 */
package com.sysania.seeme.activity.mine;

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
import android.graphics.Color;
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
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.sysania.seeme.LoginBean;
import com.sysania.seeme.R;
import com.sysania.seeme.UserApplication;
import com.sysania.seeme.activity.home.PersonHomePageActivity;
import com.sysania.seeme.activity.home.ReportActivity;
import com.sysania.seeme.activity.home.adapter.RecommendAdapter;
import com.sysania.seeme.activity.home.bean.CurrTeslTimeBean;
import com.sysania.seeme.activity.home.bean.GetTaskKindouBean;
import com.sysania.seeme.activity.home.bean.PlayVideoEntity;
import com.sysania.seeme.activity.home.bean.VideoListBean;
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
 * Acts as the swipe-refresh listener for paging (TOP reloads page 1, any other direction loads the
 * next page) and as the video-generate listener that learns when the watermarked re-encode of a
 * downloaded video has finished.
 */
public class MyVideoFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener, TXVideoEditer.TXVideoGenerateListener {
    /**
     * Backing list shared with RecommendAdapter; the positions from the pager and
     * currentSelectedPosition all index into it. The paged loaders clear it when indexPage is 1
     * and append to it otherwise, so adapter positions and list indexes stay the same.
     */
    private List<PlayVideoEntity> dataList = new ArrayList<>();
    private TXVodPlayConfig mConfig = new TXVodPlayConfig();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private String TAG = "TEFDSD";
    /**
     * Index in dataList of the page now playing. onPageSelected and the linkId match in initViews
     * update it, and most actions (like, comment, share, report, download, delete) read the item
     * at this index rather than the adapter position.
     */
    private int currentSelectedPosition = 0;
    /**
     * Last URL given to startPlay. setMainVodPlayerStop(false, ...) restarts playback from it, and
     * while it is still empty (before any page has played) a restart is skipped.
     */
    private String currentPlayUrl = "";
    /**
     * Child 0 of the RecyclerView, captured in playVideo. The comment-count and like-count updates
     * write into this view, so they change the page that playVideo last bound.
     */
    private View itemView = null;
    private String videoId = "";
    private String videoIds = "";
    private String linkId = "";
    @BindView(R.id.getKandou_tv)
    TextView getKandou_tv;
    @BindView(R.id.getKandou_ll)
    LinearLayout getKandou_ll;
    @BindView(R.id.cpb_countdown)
    CircleProgressView cpb_countdown;
    @BindView(R.id.ProgressWheel_rl)
    RelativeLayout ProgressWheel_rl;
    @BindView(R.id.time_tv)
    TextView time_tv;
    /**
     * Stays true until the first watchVideo success that is allowed to count starts the Handler
     * loop; after that, watchVideo restarts counting only when isPlay has been cleared by a pause
     * notice.
     */
    private boolean isStart = true;
    /**
     * Gates the recording of watch progress into the list items. It is one flag for the whole
     * fragment, not per video: once a video that was not yet watched reaches its end, no later
     * video records progress.
     */
    boolean isStartPlayVideo = true;
    @BindView(R.id.swipeRefresh)
    SwipyRefreshLayout swipeRefresh;
    /**
     * Row count sent as "rows" with every list request, and also the mode switch: a value above 0
     * means list mode with paging, while 0 or the default of -1 means a single video with swipe
     * refresh turned off.
     */
    private int size;
    /**
     * Set when a video plays to its end. While it is true, resuming or restarting playback does
     * not call startSend, so the countdown stays paused until watchVideo clears it for a video
     * that is allowed to count.
     */
    private boolean isFinish = false;
    private boolean isFinishCount = true;
    private String mSavePath;
    private String userId;
    /**
     * positionMain and positionHome hold tab positions that arrive through VideoPlayEvent;
     * controlPlayer plays only when positionHome is 1 and positionMain is 0, and the defaults
     * satisfy that, so the fragment plays before any event arrives.
     */
    private int positionMain = 0;
    /**
     * loadingType picks the list endpoint in onRefresh and todayTopTaskInfo: 1 to 6 map to the
     * commented cases, 7 to the channel list, and any other value sends no request.
     */
    private int loadingType, positionHome = 1;
    private boolean isPlaying = true;
    /**
     * Counts consecutive page selections that land within the last five items and is reset when a
     * selection lands farther away; it only affects log output.
     */
    private int continuityToBottomNum = 0;
    /**
     * One-based page number: a TOP refresh resets it to 1 and a bottom refresh increments it
     * before the request, and each loader compares it with 1 to choose between replacing the list
     * and appending to it.
     */
    private int indexPage = 1;
    private boolean isFirst = true;
    private boolean isFront = true;
    LoginBean mLoginBean;
    private String mCity;
    /**
     * Coordinates for the nearby list; a latitude of -1 means none are known, and nearbyVideoList
     * then sends the city alone.
     */
    private double mlat;
    private double mlgt;
    /**
     * Channel selector for loadingType 7, passed through as typeId; the values "-1" and "-2" get
     * the special request fields set in channelVideoList.
     */
    private String type;
    /**
     * Rotation angles in degrees; the double-tap heart picks one of the five at random so
     * successive hearts tilt differently.
     */
    float[] num = {-30, -20, 0, 20, 30};
    /**
     * Share page built in onShare and read inside the share pop window callback, so it always
     * holds the item that was current when the pop window opened.
     */
    private UMWeb web;
    private SharePopWindow mSharePopWindow;
    private int collectPosition;
    private DialogComment dialogComment;
    /**
     * Request code sent with the storage-read permission request made by the download action.
     */
    private static final int REQUEST_PERMISSION = 141;
    /**
     * Receives every touch on the current page's root layout; a confirmed single tap toggles
     * playback and a double tap likes the video and shows a floating heart.
     */
    private GestureDetector mGestureDetector;
    /**
     * Root layout of the page bound in playVideo; double-tap hearts are added to it and removed
     * again when their animation ends.
     */
    RelativeLayout rootView;
    /**
     * Video list handed in by the caller; it is used only when loadingType is 7 and size is above
     * 0, in which case its items become dataList with no request made.
     */
    VideoListBean mVideoListBean;

    /**
     * Callback for every ShareAction started from the share pop window. Only a successful share is
     * reported to the server through shareVideo, which can grant an award; an error or a cancel
     * only shows a toast.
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
    /**
     * The download loop checks this after each chunk it writes and stops writing as soon as it is
     * true.
     */
    private boolean cancelDownload = false;
    /**
     * downloadUrl, videoName and accountNo are copied from the current item when the download is
     * chosen, before the thread starts, so swiping to another page during the download does not
     * change the file, its name or its watermark text.
     */
    private String downloadUrl = "";
    private String videoName = "";
    private String accountNo = "";
    /**
     * Non-null while a download runs. The download action starts a new thread only when this is
     * null, and the thread resets it at end of stream or on an IO error, so a second download
     * request during a running download is ignored.
     */
    private DownloadApkThread downThread = null;

    /**
     * Builds the arguments for list mode. A size above 0 selects paged loading, or the list in
     * mVideoListBean when loadingType is 7, and linkId names the video to scroll to and play
     * first.
     */
    public static MyVideoFragment newInstance(String videoIds, String linkId, int size, String userId, int loadingType, String mCity, double mlat, double mlgt, String type, VideoListBean mVideoListBean) {
        MyVideoFragment f = new MyVideoFragment();
        Bundle args = new Bundle();
        args.putString("videoIds", videoIds);
        args.putInt("size", size);
        args.putString("linkId", linkId);
        args.putString("userId", userId);
        args.putInt("loadingType", loadingType);
        args.putString("mCity", mCity);
        args.putDouble("mlat", mlat);
        args.putDouble("mlgt", mlgt);
        args.putString("type", type);
        args.putSerializable("VideoListBean", mVideoListBean);
        f.setArguments(args);
        return f;
    }

    /**
     * Builds the arguments for one known video. Without "size" the fragment reads -1, takes the
     * single-video branch, turns swipe refresh off and shows the entity without any request.
     */
    public static MyVideoFragment newInstance(PlayVideoEntity entity) {
        MyVideoFragment f = new MyVideoFragment();
        Bundle args = new Bundle();
        args.putSerializable("PlayVideoEntity", entity);
        f.setArguments(args);
        return f;
    }

    /**
     * Builds the arguments with only a video id. This also ends in single-video mode, where
     * videoDetail fetches the item by that id.
     */
    public static MyVideoFragment newInstance(String linkId) {
        MyVideoFragment f = new MyVideoFragment();
        Bundle args = new Bundle();
        args.putString("linkId", linkId);
        f.setArguments(args);
        return f;
    }

    /**
     * Root of the inflated layout; onShare also uses it as the anchor view for the share pop
     * window.
     */
    private View view;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order in this method matters: views are bound before they are touched, EventBus is
        // registered before any event can arrive, and the arguments are read before the
        // data-source branch that depends on them.
        view = inflater.inflate(R.layout.fragment_recycle, container, false);
        ButterKnife.bind(this, view);
        // Unregistered in onDestroy; every @Subscribe method below depends on this registration.
        EventBus.getDefault().register(this);
        // mutate() gives this view's background its own drawable state, so the alpha of 20 (out of
        // 255) does not carry over to other views that use the same background resource.
        time_tv.getBackground().mutate().setAlpha(20);
        getKandou_ll.getBackground().mutate().setAlpha(20);
        Bundle arguments = getArguments();
        if (arguments != null) {
            linkId = arguments.getString("linkId");
            videoIds = arguments.getString("videoIds");
            // The default of -1 sends the factories that never set "size" into the single-video
            // branch below.
            size = arguments.getInt("size", -1);
            userId = arguments.getString("userId");
            loadingType = arguments.getInt("loadingType");
            mCity = arguments.getString("mCity");
            mlat = arguments.getDouble("mlat");
            mlgt = arguments.getDouble("mlgt");
            type = arguments.getString("type");
            mVideoListBean = (VideoListBean) arguments.getSerializable("VideoListBean");
        }
        mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
        time_tv.getBackground().mutate().setAlpha(20);
        mGestureDetector = new GestureDetector(getActivity(), new OnDoubleClick());
        // The player is created once per view and reused for every page; playVideo only points it
        // at the current page's render view and starts the new URL.
        mMainVodPlayer = new TXVodPlayer(getActivity());
        mMainVodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        mMainVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        mMainVodPlayer.setConfig(mConfig);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color.holo_green_light,
                android.R.color.holo_blue_bright, android.R.color.holo_red_light);
        swipeRefresh.setOnRefreshListener(this);
        // Present only when the fragment came from the single-entity factory; otherwise it is null
        // and the single-video branch requests the detail instead.
        mPlayVideoEntity = (PlayVideoEntity) arguments.getSerializable("PlayVideoEntity");
        // List mode. For loadingType 7 the list from the arguments is shown at once, and task info
        // is fetched with isGetTesk true so that it does not also load a server list. Every other
        // type goes through a TOP refresh, which loads page 1, first fetching task info when the
        // user is logged in.
        if (size > 0) {
            if (loadingType == 7) {
                dataList.addAll(mVideoListBean.getList());
                initViews();
                mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
                if (mLoginBean != null) {
                    todayTopTaskInfo(true);
                }
            } else {
                onRefresh(SwipyRefreshLayoutDirection.TOP);
            }

        } else {
            // Single-video mode: the task info only refreshes the countdown display, and swipe
            // refresh is turned off because there is no list to page through.
            mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
            if (mLoginBean != null) {
                todayTopTaskInfo(true);
            }
            swipeRefresh.setEnabled(false);
            if (mPlayVideoEntity == null) {
                videoDetail();
            } else {
                dataList.add(mPlayVideoEntity);
                initViews();
            }
        }
        return view;
    }

    private void playVideo(int position) {
        // Clamps the index when the list has shrunk, for example after a delete: with 3 items left
        // and an index of 3, it becomes 2.
        if (currentSelectedPosition >= dataList.size())
            currentSelectedPosition = dataList.size() - 1;
        currentPlayUrl = dataList.get(currentSelectedPosition).getPlayUrl();
        itemView = recyclerView.getChildAt(0);
        TXCloudVideoView superVodPlayerView = itemView.findViewById(R.id.superVodPlayerView);
        imgPlay = itemView.findViewById(R.id.img_play);
        imgThumb = itemView.findViewById(R.id.img_thumb);
        // Marks this render view as bound to the player, so releaseVideo knows to stop playback
        // when the page leaves the screen.
        superVodPlayerView.setTag(true);
        mMainVodPlayer.setPlayerView(superVodPlayerView);

        // The listener is set again on every call so that its callbacks use the imgThumb and
        // imgPlay of the page just bound.
        mMainVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
                switch (event) {
                    case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                        beginTime = System.currentTimeMillis();
                        break;
                    case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                        int progress = bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);
                        Log.i("progress", "progress----" + progress);

                        // The cover image stays visible until more than 50 ms have played and then
                        // fades out over 350 ms, which hides the blank surface shown before the
                        // first frames arrive.
                        if (progress > 50) //隐藏图片
                            imgThumb.animate().alpha(0).setDuration(350).start();

                        // curTime is the timestamp that doTaskWatchVideo sends with each report of
                        // a completed cycle.
                        curTime = System.currentTimeMillis();

                        // 记录尚未看完的视频的已播放时长
                        if (progress > 0 && isStartPlayVideo && (!dataList.get(currentSelectedPosition).isWatch())) {
                            // Stores the position in milliseconds for an item that has not been
                            // watched to its end; it stops once the item is marked as watched.
                            dataList.get(currentSelectedPosition).setWatchVideoTime(progress);
                        }
                        break;
                    // A dropped connection pauses the watch countdown through poseSend, so time is
                    // not counted while nothing plays.
                    case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                        toast("播放失败,请您检查网络！");
                        poseSend();
                        break;
                    // Seeking to 0 and resuming makes the video loop. poseSend stops the countdown
                    // at the end of the video, and isFinish keeps it stopped on later resumes
                    // until watchVideo clears it again.
                    case TXLiveConstants.PLAY_EVT_PLAY_END:
                        Log.i(TAG, "playVideo mMainVodPlayer play PLAY_EVT_PLAY_END");
                        mMainVodPlayer.seek(0);
                        mMainVodPlayer.resume();
                        curTime = System.currentTimeMillis();
                        poseSend();
                        isFinish = true;
                        dataList.get(currentSelectedPosition).getWatchVideoTime();
                        if (!dataList.get(currentSelectedPosition).isWatch()) {
                            isStartPlayVideo = false;
                            dataList.get(currentSelectedPosition).setWatch(true);
                        }
                        break;
                    case TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED:
                        // Picks the render mode from the video's aspect. Example: 1080 wide by
                        // 1920 high gives 1.78, which is at least 16/9 - 0.1 = 1.68, so it fills
                        // the screen; 1280 by 720 gives 0.56, which is below that, so the picture
                        // is fitted instead of cropped.
                        double ratio = (mMainVodPlayer.getHeight() * 1.0) / mMainVodPlayer.getWidth();
                        double fillRatio = (16.0 / 9.0) - 0.1;
                        if (ratio < fillRatio) {
                            mMainVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
                        } else {
                            mMainVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
                        }
                        // The login is read again from preferences, so a login or logout since the
                        // last page takes effect; watchVideo runs only for a logged-in user.
                        mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
                        if (mLoginBean != null) {
                            watchVideo();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
            }
        });

        // A tap on the play icon, or a single tap on the page, which calls performClick, toggles
        // between pausing and resuming; each direction also starts or stops the watch countdown.
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // The listener is set before startPlay, so the begin and prepared events of this URL reach
        // it.
        mMainVodPlayer.startPlay(currentPlayUrl);
        rootView = itemView.findViewById(R.id.root);
        // Returning true keeps the touch sequence on the root, and GestureDetector needs the whole
        // sequence to tell a single tap from a double tap.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mGestureDetector.onTouchEvent(motionEvent);
                return true;
            }
        });
    }

    @Override
    protected void getDataFromLocal() {

    }

    RecommendAdapter adapter;

    /**
     * Runs after each first-page load or single-item load. It creates a new adapter over dataList
     * each time, but keeps the layout manager once it exists, and attaches all item listeners and
     * pager callbacks.
     */
    private void initViews() {
        if (null == mLayoutManager)
            mLayoutManager = new ViewPagerLayoutManager(getActivity(), OrientationHelper.VERTICAL);
        adapter = new RecommendAdapter(getActivity(), dataList);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        // Finds the item whose id matches linkId, ignoring case, then scrolls to it and makes it
        // current; if nothing matches, currentSelectedPosition keeps its earlier value.
        if (size > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getVideoId().equalsIgnoreCase(linkId)) {
                    recyclerView.scrollToPosition(i);
                    currentSelectedPosition = i;
                    releaseVideo(i);
                }
            }
        } else {
            // Single-video mode has only one page, so child 0 is released before onInitComplete
            // starts it.
            releaseVideo(0);
        }

        // The avatar opens the profile of the current item's author, or the login screen when
        // nobody is logged in.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_avator: {
                        LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
                        if (null == mLoginBean) {
                            startActivity(new Intent(getContext(), LoginActivity.class)
                                    .putExtra("isNoToHome", true));
                            return;
                        }
                        startActivity(new Intent(getContext(), PersonHomePageActivity.class).
                                putExtra("userId", dataList.get(currentSelectedPosition).getUserId()));
                    }
                    break;
                    default:
                        break;
                }
            }
        });
        adapter.setOnClickListener(new RecommendAdapter.OnClick() {

            // Toggles the like on the current item; collectVideo updates the flag and the count
            // only after the server replies.
            @Override
            public void onCollect() {
                LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
                if (null == mLoginBean) {
                    startActivity(new Intent(getContext(),
                            LoginActivity.class).putExtra("isNoToHome", true));
                } else {
                    collectVideo(dataList.get(currentSelectedPosition).getVideoId(), mLoginBean.getUserId());
                }
            }

            @Override
            public void onChat() {
                LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
                if (null == mLoginBean) {
                    startActivity(new Intent(getContext(),
                            LoginActivity.class).putExtra("isNoToHome", true));
                } else {
                    dialogComment = new DialogComment(getActivity(), dataList.get(currentSelectedPosition).getUserId(), new DialogComment.OnClickListener() {
                        @Override
                        public void onClick(int position) {
                            dialogComment.dismiss();
                            dialogComment = null;
                        }

                        @Override
                        public void dismiss(String commentCount) {
                            for (int i = 0; i < dataList.size(); i++) {
                                if (dataList.get(i).getVideoId().equalsIgnoreCase(dataList.get(currentSelectedPosition).getVideoId())) {
                                    dataList.get(i).setCommentCount(commentCount);
                                    TextView item_chat = itemView.findViewById(R.id.item_chat);
                                    item_chat.setText(commentCount);
                                    return;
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
                if (null == mLoginBean) {
                    startActivity(new Intent(getContext(),
                            LoginActivity.class).putExtra("isNoToHome", true));
                } else {
                    UserInfoBean mUserInfoBean = (UserInfoBean) SharepUtils.getObject(getContext(), "USERINFO");
                    String url = "http://api.videoshare.example" + "//invite/video.html" + "?url=" + dataList.get(currentSelectedPosition).getPlayUrl() + "&img=" + dataList.get(currentSelectedPosition).getCover();
                    web = new UMWeb(url);
                    UMImage mUMImage = new UMImage(getContext(), dataList.get(currentSelectedPosition).getCover());
                    web.setTitle("你的好友" + mUserInfoBean.getName() + "给你分享了一个视频");//标题
                    web.setThumb(mUMImage);  //缩略图
                    web.setDescription(dataList.get(currentSelectedPosition).getVideoName());//描述
                    // Pop window choices: 1 and 2 share to two targets that need the same app to
                    // be installed, 3 and 4 to two targets of a second app, 6 opens the report
                    // screen, 7 downloads and 8 deletes.
                    mSharePopWindow = new SharePopWindow(getActivity(), new SharePopWindow.OnClickListener() {
                        @Override
                        public void onClick(int position) {
                            switch (position) {
                                case 1:
                                    if (PlatformUtil.isWeChatAvailable(getContext())) {
                                        new ShareAction(getActivity())
                                                .withMedia(web)
                                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                                .setCallback(shareListener)
                                                .share();
                                    } else {
                                        Toast.makeText(getContext(), "暂未安装微信应用", Toast.LENGTH_LONG).show();
                                    }
                                    break;
                                case 2:
                                    if (PlatformUtil.isWeChatAvailable(getContext())) {
                                        new ShareAction(getActivity())
                                                .withMedia(web)
                                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                                .setCallback(shareListener)
                                                .share();
                                    } else {
                                        Toast.makeText(getContext(), "暂未安装微信应用", Toast.LENGTH_LONG).show();
                                    }
                                    break;
                                case 3:
                                    if (PlatformUtil.isQQClientAvailable(getActivity())) {
                                        new ShareAction(getActivity())
                                                .withMedia(web)
                                                .setPlatform(SHARE_MEDIA.QZONE)
                                                .setCallback(shareListener)
                                                .share();
                                    } else {
                                        Toast.makeText(getActivity(), "暂未安装QQ应用", Toast.LENGTH_LONG).show();
                                    }
                                    break;
                                case 4:
                                    if (PlatformUtil.isQQClientAvailable(getActivity())) {

                                        new ShareAction(getActivity())
                                                .withMedia(web)
                                                .setPlatform(SHARE_MEDIA.QQ)
                                                .setCallback(shareListener)
                                                .share();
                                    } else {
                                        Toast.makeText(getActivity(), "暂未安装QQ应用", Toast.LENGTH_LONG).show();
                                    }
                                    break;
                                case 6:
                                    startActivity(new Intent(getContext(),
                                            ReportActivity.class).putExtra("videoId",
                                            dataList.get(currentSelectedPosition).getVideoId()));
                                    break;
                                // The loading indicator is shown first and cancelled on each
                                // return for a missing permission; when the download does start,
                                // it stays up until onGenerateComplete cancels it.
                                case 7:
                                    LoadingUtils.show(getContext());
                                    videoName = dataList.get(currentSelectedPosition).getVideoName();
                                    downloadUrl = dataList.get(currentSelectedPosition).getPlayUrl();
                                    accountNo = dataList.get(currentSelectedPosition).getAccountNo();
                                    // From Android 6.0 on, a missing storage-read permission is
                                    // requested and the download is not started; the user has to
                                    // choose the action again after granting it.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                                REQUEST_PERMISSION);
                                        LoadingUtils.cancel();
                                        return;
                                    } else {
                                        // Without write permission it is requested and the download
                                        // does not start either.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            int REQUEST_CODE_CONTACT = 101;
                                            String[] permissions = {
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                            //验证是否许可权限
                                            for (String str : permissions) {
                                                if (getActivity().checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                                                    //申请权限
                                                    getActivity().requestPermissions(permissions, REQUEST_CODE_CONTACT);
                                                    LoadingUtils.cancel();
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                    // Requests the camera and record-audio permissions if they are
                                    // missing; the download below starts whatever this returns.
                                    hasPermission();
                                    // Starts a download only when none is running; the thread
                                    // clears downThread when it finishes or fails.
                                    if (downThread == null) {
                                        downThread = new DownloadApkThread();
                                        downThread.start();
                                    }
                                    break;
                                // Deletion needs the current item's audit value to be 1; the
                                // delete entry is shown only on the author's own videos, as set
                                // below.
                                case 8:
                                    if (dataList.get(currentSelectedPosition).getAudit() == 1) {
                                        LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
                                        showDeleteNotice(dataList.get(currentSelectedPosition).getVideoId(), mLoginBean.getUserId());
                                    }
                                    break;
                            }
                        }
                    });
                    // The delete entry appears only when the logged-in user is the author of the
                    // current video.
                    if (mLoginBean.getUserId().equals(dataList.get(currentSelectedPosition).getUserId())) {
                        mSharePopWindow.setVisibleDelete(View.VISIBLE);
                    }
                    mSharePopWindow.show(view);
                }
                //分享
            }

            @Override
            public void onDetail() {
                LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
                if (null == mLoginBean) {
                    startActivity(new Intent(getContext(),
                            LoginActivity.class).putExtra("isNoToHome", true));
                } else {
                    //绑定的乐库的id
                    if (!dataList.get(currentSelectedPosition).getMusicId().equals("0")) {
                        startActivity(new Intent(getContext(), MusicDetailActivity.class).putExtra("musicId", dataList.get(currentSelectedPosition).getMusicId()));
                    }
                }

            }

            @Override
            public void onAttention(int position) {
                LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
                if (null == mLoginBean) {
                    startActivity(new Intent(getContext(),
                            LoginActivity.class).putExtra("isNoToHome", true));
                } else {
                    addAttention(dataList.get(position).getUserId(), mLoginBean.getUserId());
                }
            }
        });
        // onInitComplete starts the first playback. playVideo plays currentSelectedPosition, so
        // after a linkId match it is the matched item, not item 0, that plays.
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                Log.i(TAG, "onInitComplete");
                playVideo(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.e(TAG, "释放位置:" + position + " 下一页:" + isNext);
                int index = 0;
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }
                MyVideoFragment.this.releaseVideo(index);
            }


            @Override
            public void onPageSelected(int position, boolean isBottom) {
                Log.e(TAG, "选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                if (currentSelectedPosition != position) {
                    currentSelectedPosition = position;
                    MyVideoFragment.this.playVideo(0);
                }
                if (dataList.size() - position <= 5) {
                    if (continuityToBottomNum == 0) {
                        Log.e(TAG, " continuityToBottomNum == 0 视频列表开始加载");
                    } else if (isBottom) {
                        Log.e(TAG, " continuityToBottomNum:" + continuityToBottomNum);
                    }
                    continuityToBottomNum++;
                } else {
                    continuityToBottomNum = 0;
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoPlayEvent event) {
        switch (event.getTag()) {
            // Both tab events store the new position and let controlPlayer decide: the video plays
            // only while the home tab is at 1 and the main tab at 0, and it stops otherwise.
            case "position_main":
                positionMain = event.getPosition();
                controlPlayer();
                break;
            case "position_home":
                positionHome = event.getPosition();
                controlPlayer();
                break;
            //关注
            case "addAttention":
                // getEtr carries the user id and getPosition the new follow state; every listed
                // video by that user gets the state, not only the current one.
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getUserId().equals(event.getEtr())) {
                        dataList.get(i).setEachOtherAttention(event.getPosition());
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case "home_down_success": {
                // Posted by the download thread with the saved file's path. The watermark is the
                // logo with a text bitmap drawn under it; the rect places it at 10% of the video
                // width from the left and 5% of the height from the top, sized to 30% of the
                // width.
                mTXVideoEditer = new TXVideoEditer(getContext());

                TXVideoEditConstants.TXRect rect2 = new TXVideoEditConstants.TXRect();
                rect2.x = 0.1f; // 水印位置 坐标点(x, y)
                rect2.y = 0.05f;  // 水印位置 坐标点(x, y)
                rect2.width = 0.3f; // 水印相对于视频宽度 0.3
                Bitmap tailWaterMarkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_kwlogo);
                // The text bitmap is 200 px wider than the logo, 500 px high and uses text size
                // 50, and it holds the account number of the item that was downloaded.
                Bitmap tailWaterMarkBitmap2 = createTextImage(tailWaterMarkBitmap.getWidth() + 200, 500, 50, "看我号:" + accountNo);
                final Bitmap bitmap = newBitmap(tailWaterMarkBitmap, tailWaterMarkBitmap2);
                mTXVideoEditer.setWaterMark(bitmap, rect2);

                //视频源，用来编辑、修改和生成最终视频文件
                int ret = mTXVideoEditer.setVideoPath(event.getUrlData());

                // A non-zero return stops the re-encode; the two known codes show a dialog, and
                // any other non-zero code returns without one.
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
                // Re-encodes at 720p with a bitrate of 3000, and this fragment receives the result
                // in onGenerateComplete.
                mTXVideoEditer.setVideoBitrate(3000);
                // The generated file is written next to the file the event carried, without its
                // trailing underscore. onGenerateComplete reports the result.
                mTXVideoEditer.generateVideo(TXVideoEditConstants.VIDEO_COMPRESSED_720P, event.getUrlData().replace("_.mp4", ".mp4"));    //开始视频生成
            }
            break;
        }
    }

    /**
     * On logout the task views are hidden, the countdown is paused and every like flag is cleared.
     * On login the login is read again and todayTopTaskInfo(false) reloads the task state and then
     * the list for loadingType.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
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
            mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
            todayTopTaskInfo(false);
        }
    }

    //在空白图片中画上文字
    public static Bitmap createTextImage(int bmWidth, int bmHeight, int textSize, String text) {
        // 创建位图
        Bitmap bm = Bitmap.createBitmap(bmWidth, bmHeight, Bitmap.Config.ARGB_4444);
        // The bitmap above is ARGB_4444 and starts out transparent; the text is drawn from x 0
        // with its baseline at y 50, so with text size 50 the glyphs take roughly the top 50 rows
        // and the rest stays transparent.
        Canvas canvas = new Canvas(bm); // 创建画布
        Paint paint = new Paint(); // 创建画笔
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        canvas.drawText(text, 0, 50, paint);
        return bm;
    }

    /**
     * 拼图片
     *
     * @param first  第一张图片
     * @param second 第二张图片
     * @return 拼好的图片
     */
    private Bitmap newBitmap(Bitmap first, Bitmap second) {
        // Stacks the two bitmaps vertically on a canvas that is 200 px wider than the first.
        // Example: a 100×100 logo over a 300×500 text image gives a 300×600 result, with the text
        // image starting at y 100.
        int width = first.getWidth();
        int height = first.getHeight() + second.getHeight();
        Bitmap result = Bitmap.createBitmap(width + 200, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(first, 0, 0, null);
        canvas.drawBitmap(second, 0, first.getHeight(), null);
        return result;
    }


    /**
     * The one player shared by all pages; playVideo rebinds it and releaseVideo stops it when its
     * page leaves.
     */
    TXVodPlayer mMainVodPlayer;
    /**
     * These point at the icon and cover of the page bound last; they are null until the first
     * playVideo, which is why the calls made from the lifecycle methods check for null.
     */
    private ImageView imgPlay, imgThumb;
    private ViewPagerLayoutManager mLayoutManager;
    private static final int MSG_CODE_SEND_P = 0;
    private static final int MSG_CODE_SEND_S = 1;
    /**
     * Message kinds for mHandler: MSG_CODE is the one-second countdown tick, and MSG_CODE_SEND is
     * a play notice (arg2 1) or a pause notice (arg2 0), with arg1 1 in both.
     */
    private static final int MSG_CODE = 0;
    private static final int MSG_CODE_SEND = 1;
    /**
     * The entity from the single-entity factory; null for the other factories.
     */
    PlayVideoEntity mPlayVideoEntity;

    /**
     * Collects the camera and record-audio permissions that are not granted and requests them
     * together with code 100. It returns false when it made a request, and true when nothing was
     * missing or the device is older than Android 6.0.
     */
    private boolean hasPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }

            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }

            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(getActivity(), permissions.toArray(new String[0]), 100);
                return false;
            }
        }
        return true;
    }

    //删除视频通知
    private void showDeleteNotice(String id, String userId) {
        // Confirmation dialog: delVideo runs only after confirm, and both buttons dismiss the
        // dialog first.
        Dialog dialog = new Dialog(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_common_notice_layout, null);
        TextView contentTv = (TextView) view.findViewById(R.id.content_tv);
        contentTv.setText("是否确认删除视频？");
        TextView cancelTv = (TextView) view.findViewById(R.id.cancle_tv);
        TextView commitTv = (TextView) view.findViewById(R.id.commit_tv);
        commitTv.setText("确认");
        cancelTv.setText("取消");
        view.findViewById(R.id.commit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                delVideo(id, userId);
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Follows the given author; on success every listed video by that author is marked as followed
     * (1) and the adapter redraws.
     */
    public void addAttention(String id, String userId) {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("targetId", id);
        reqMap.put("userId", userId);
        // RequestBodyUtils turns the parameter map into the JSON string that becomes the body; the
        // other requests in this class build their bodies the same way.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(context, reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class).attent(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadObserver<String>(this, false) {
            @Override
            public void onSuccess(String maps, String msg) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getUserId().equals(id)) {
                        dataList.get(i).setEachOtherAttention(1);
                    }
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFailMsg(String msg, int code) {
                toast(msg);
            }
        });
    }

    //删除视频
    public void delVideo(String id, String userId) {
        // Deletes the video on the server; on success the matching items leave dataList, and the
        // host activity finishes once the list is empty, since no page would remain.
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("videoId", id);
        reqMap.put("userId", userId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(context, reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class).delVideo(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadObserver<String>(this, false) {
            @Override
            public void onSuccess(String maps, String msg) {
                toast("删除成功");
                for (int i = 0; i < dataList.size(); i++) {
                    if (id.equals(dataList.get(i).getVideoId())) {
                        dataList.remove(i);
                    }
                }
                adapter.notifyDataSetChanged();
                if (dataList.size() < 1) {
                    getActivity().finish();
                }
            }

            @Override
            public void onFailMsg(String msg, int code) {
                toast(msg);
            }
        });
    }

    //视频详情
    public void videoDetail() {
        // Fetches the single video named by linkId; on success it becomes the only item and
        // initViews shows and plays it. A failure only shows a toast and leaves the feed empty.
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("videoId", linkId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(context, reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class).videoDetail(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadObserver<PlayVideoEntity>(this, false) {
            @Override
            public void onSuccess(PlayVideoEntity videoEntity, String msg) {
                dataList.add(videoEntity);
                initViews();
            }

            @Override
            public void onFailMsg(String msg, int code) {
                toast(msg);
            }
        });
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The spinner is cleared at once because the loaders never touch it. A TOP refresh by a
        // logged-in user loads the list inside todayTopTaskInfo, whether or not the task request
        // succeeds, so the countdown state is set before the list appears.
        swipeRefresh.setRefreshing(false);
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            indexPage = 1;
            LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
            if (mLoginBean != null) {
                todayTopTaskInfo(false);
            } else {
                switch (loadingType) {
                    //个人的视频
                    case 1:
                        myVideoList();
                        break;
                    //个人点赞的视频
                    case 2:
                        myLikeVideoList();
                        break;
                    //他人视频
                    case 3:
                        userVideoList();
                        break;
                    //他人点赞的视频
                    case 4:
                        userLikeVideoList();
                        break;
                    //关注的视频
                    case 5:
                        myAttentVideoList();
                        break;
                    //附近的视频
                    case 6:
                        nearbyVideoList();
                        break;
                    case 7:
                        channelVideoList();
                        break;
                }
            }
        } else {
            // A bottom refresh loads the next page directly without refreshing the task info; an
            // unknown loadingType sends nothing.
            indexPage++;
            switch (loadingType) {
                //个人的视频
                case 1:
                    myVideoList();
                    break;
                //个人点赞的视频
                case 2:
                    myLikeVideoList();
                    break;
                //他人视频
                case 3:
                    userVideoList();
                    break;
                //他人点赞的视频
                case 4:
                    userLikeVideoList();
                    break;
                //关注的视频
                case 5:
                    myAttentVideoList();
                    break;
                //附近的视频
                case 6:
                    nearbyVideoList();
                    break;
                case 7:
                    channelVideoList();
                    break;
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resuming goes through controlPlayer, so playback restarts only when the tab positions
        // allow it.
        controlPlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        isFront = false;
        // Stops without clearing the last frame (isClear false) and pauses the countdown through
        // setMainVodPlayerStop.
        setMainVodPlayerStop(true, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        isFront = false;
        // The cover is shown again so that it hides the stopped surface until the next playback
        // fades it out.
        if (null != imgThumb)
            imgThumb.setVisibility(View.VISIBLE);
        setMainVodPlayerStop(true, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setContentView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Maps the two tab positions to playing or stopped; a restart goes through
     * setMainVodPlayerStop(false, ...), which starts the last URL again from the beginning.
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
     * Loads a page of the logged-in user's own videos. On success page 1 replaces the list and
     * rebuilds the views through initViews, later pages append and notify the adapter, and an
     * empty first page leaves the feed blank.
     */
    private void myVideoList() {
        LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("page", indexPage);
        reqMap.put("rows", size);
        reqMap.put("userId", mLoginBean.getUserId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(getContext(), reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class).myVideoList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadObserver<List<PlayVideoEntity>>(this, false) {
            @Override
            public void onSuccess(List<PlayVideoEntity> playVideoEntities, String msg) {
                closeLoading();
                if (indexPage == 1) {
                    dataList.clear();
                }
                dataList.addAll(playVideoEntities);
                if (dataList != null && dataList.size() > 0) {
                    if (indexPage == 1) {
                        initViews();
                    } else {
                        adapter.notifyDataSetChanged();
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

    /**
     * Same flow as myVideoList, for the videos the logged-in user has liked.
     */
    private void myLikeVideoList() {
        LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("page", indexPage);
        reqMap.put("rows", size);
        reqMap.put("userId", mLoginBean.getUserId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(getContext(), reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class).myLikeVideoList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadObserver<List<PlayVideoEntity>>(this, false) {
            @Override
            public void onSuccess(List<PlayVideoEntity> playVideoEntities, String msg) {
                closeLoading();
                if (indexPage == 1) {
                    dataList.clear();
                }
                dataList.addAll(playVideoEntities);
                if (dataList != null && dataList.size() > 0) {
                    if (indexPage == 1) {
                        initViews();
                    } else {
                        adapter.notifyDataSetChanged();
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

    /**
     * Loads the videos of the user in the userId field, sent as linkId; the viewer's id is added
     * only when someone is logged in.
     */
    private void userVideoList() {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("linkId", userId);
        reqMap.put("page", indexPage);
        reqMap.put("rows", size);
        if (mLoginBean != null) {
            reqMap.put("userId", mLoginBean.getUserId());
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(getContext(), reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class).userVideoList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadObserver<List<PlayVideoEntity>>(this, false) {
            @Override
            public void onSuccess(List<PlayVideoEntity> playVideoEntities, String msg) {
                closeLoading();
                if (indexPage == 1) {
                    dataList.clear();
                }
                dataList.addAll(playVideoEntities);
                if (dataList != null && dataList.size() > 0) {
                    if (indexPage == 1) {
                        initViews();
                    } else {
                        adapter.notifyDataSetChanged();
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


    /**
     * Same flow as userVideoList, for the videos that user has liked.
     */
    private void userLikeVideoList() {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("linkId", userId);
        reqMap.put("page", indexPage);
        reqMap.put("rows", size);
        if (mLoginBean != null) {
            reqMap.put("userId", mLoginBean.getUserId());
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(getContext(), reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class).userLikeVideoList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadObserver<List<PlayVideoEntity>>(this, false) {
            @Override
            public void onSuccess(List<PlayVideoEntity> playVideoEntities, String msg) {
                closeLoading();
                if (indexPage == 1) {
                    dataList.clear();
                }
                dataList.addAll(playVideoEntities);
                if (dataList != null && dataList.size() > 0) {
                    if (indexPage == 1) {
                        initViews();
                    } else {
                        adapter.notifyDataSetChanged();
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

    /**
     * Loads videos from accounts the logged-in user follows, using the mLoginBean field read
     * earlier; page 1 replaces the list and later pages append.
     */
    private void myAttentVideoList() {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("page", indexPage);
        reqMap.put("rows", size);
        reqMap.put("userId", mLoginBean.getUserId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(getContext(), reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class).myAttentVideoList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadObserver<List<PlayVideoEntity>>(this, false) {
            @Override
            public void onSuccess(List<PlayVideoEntity> beans, String msg) {
                if (indexPage == 1) {
                    dataList.clear();
                }
                dataList.addAll(beans);
                if (dataList != null && dataList.size() > 0) {
                    if (indexPage == 1) {
                        initViews();
                    } else {
                        adapter.notifyDataSetChanged();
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

    /**
     * Loads nearby videos by city, adding coordinates only when a latitude other than -1 was
     * given, and the viewer's id when someone is logged in.
     */
    private void nearbyVideoList() {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("page", indexPage);
        reqMap.put("rows", size);
        if (mLoginBean != null) {
            reqMap.put("userId", mLoginBean.getUserId());
        }
        reqMap.put("city", mCity);
        if (mlat != -1) {
            reqMap.put("lat", mlat);
            reqMap.put("lgt", mlgt);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(getContext(), reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class).nearbyVideoList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadObserver<List<PlayVideoEntity>>(this, false) {
            @Override
            public void onSuccess(List<PlayVideoEntity> beans, String msg) {
                if (indexPage == 1) {
                    dataList.clear();
                }
                dataList.addAll(beans);
                if (dataList != null && dataList.size() > 0) {
                    if (indexPage == 1) {
                        initViews();
                    } else {
                        adapter.notifyDataSetChanged();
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

    private void channelVideoList() {
        mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("page", indexPage);
        reqMap.put("rows", size);

        // Traced per type: "-1" sends fine=1 and no typeId; "-2" sends recommend=1 and typeId
        // "-2"; any other value, such as "5", sends only typeId "5". typeId is left out only for
        // "-1".
        if (type.equals("-1")) {
            reqMap.put("fine", 1);
        }
        if (type.equals("-2")) {
            reqMap.put("recommend", 1);
        }

        if (mLoginBean != null) {
            reqMap.put("userId", mLoginBean.getUserId());
        }
        if (!type.equals("-1") || type.equals("-2")) {
            reqMap.put("typeId", type);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(getContext(), reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class).channelVideoList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadObserver<List<PlayVideoEntity>>(this, false) {
            @Override
            public void onSuccess(List<PlayVideoEntity> beans, String msg) {
                if (indexPage == 1) {
                    dataList.clear();
                }
                dataList.addAll(beans);
                if (dataList != null && dataList.size() > 0) {
                    if (indexPage == 1) {
                        initViews();
                    } else {
                        adapter.notifyDataSetChanged();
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


    /**
     * 释放视频资源
     */
    private void releaseVideo(int index) {
        // index is a child index in the RecyclerView, not a list position, and a missing child is
        // skipped. The player is stopped only when the tag shows this view was bound to it; the
        // render view is then destroyed, both icons fade to alpha 0, and any exception is logged
        // instead of thrown.
        try {
            View itemView = recyclerView.getChildAt(index);
            if (itemView != null) {
                TXCloudVideoView superVodPlayerView = itemView.findViewById(R.id.superVodPlayerView);
                ImageView imgThumb = itemView.findViewById(R.id.img_thumb);
                ImageView imgPlay = itemView.findViewById(R.id.img_play);
                // A view that was never bound has no tag and counts as not playing.
                boolean isPlay = (Boolean) (superVodPlayerView.getTag() != null ? superVodPlayerView.getTag() : false);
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
     * A new editor is created for every finished download in the home_down_success handler.
     */
    private TXVideoEditer mTXVideoEditer;

    @Override
    protected void initView() {

    }

    private long beginTime;
    /**
     * Timestamp of the last progress or end event, sent as curTime when a completed cycle is
     * reported.
     */
    private long curTime;

    /**
     * Pausing stops the countdown and shows the play icon at full alpha. Resuming restarts the
     * countdown unless the video already played to its end, and hides the icon once its fade-out
     * ends.
     */
    public void setMainVodPlayerPause(boolean isPause) {
        if (null != mMainVodPlayer) {
            Log.i(TAG, "setMainVodPlayerPause isPause=" + isPause);
            // Both directions check imgPlay for null because this can run before any page has been
            // bound.
            if (isPause) {
                mMainVodPlayer.pause();
                poseSend();
                if (null != imgPlay) {
                    imgPlay.setVisibility(View.VISIBLE);
                    imgPlay.animate().alpha(1).setListener(null).start();
                }
            } else {
                mMainVodPlayer.resume();
                if (!isFinish) {
                    startSend();
                }
                if (null != imgPlay) {
                    imgPlay.animate().alpha(0).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            imgPlay.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    }).start();
                }
            }
        }
    }

    /**
     * With isStop the player stops, keeping the last frame unless isClear, the countdown pauses
     * and the play icon shows. Otherwise playback starts from the beginning of currentPlayUrl and
     * the icon fades out and is hidden.
     */
    public void setMainVodPlayerStop(boolean isStop, boolean isClear) {
        if (null != mMainVodPlayer) {
            Log.i(TAG, "setMainVodPlayerStop isStop=" + isStop);
            if (isStop) {
                mMainVodPlayer.stopPlay(isClear);
                poseSend();
                if (null != imgPlay) {
                    imgPlay.setVisibility(View.VISIBLE);
                    // When clearing, the icon is made visible without the fade animation.
                    if (!isClear) {
                        imgPlay.animate().alpha(1).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {

                                imgPlay.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        }).start();
                    }
                }
            } else {
                // An empty URL means nothing has played yet, for example onResume before the first
                // page; then no player call is made and the countdown does not start.
                if (!TextUtils.isEmpty(currentPlayUrl)) {
                    mMainVodPlayer.startPlay(currentPlayUrl);
                    if (!isFinish) {
                        startSend();
                    }
                }

                if (null != imgPlay) {
                    imgPlay.animate().alpha(0).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            imgPlay.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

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
     * The interpolator returns its input unchanged, so it is linear. The double tap calls this
     * with a duration of 0, which sets the random angle at once.
     */
    public static ObjectAnimator rotation(View view, long duration, long delay, float... values) {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", values);
        rotation.setDuration(duration);
        rotation.setStartDelay(delay);
        rotation.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        return rotation;
    }

    /**
     * Linear animator for any float property given by name, used with "scaleX" and "scaleY" for
     * the heart.
     */
    public static ObjectAnimator scale(View view, String name, float a1, float a2, long duration, long delay) {
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, name, a1, a2);
        translation.setInterpolator(new LinearInterpolator());
        translation.setStartDelay(delay);
        translation.setDuration(duration);
        return translation;
    }

    /**
     * Linear horizontal move between two offsets after the given delay.
     */
    public static ObjectAnimator translationX(View view, float a1, float a2, long duration, long delay) {
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, "translationX", a1, a2);
        translation.setInterpolator(new LinearInterpolator());
        translation.setStartDelay(delay);
        translation.setDuration(duration);
        return translation;
    }

    /**
     * Linear vertical move; the heart uses it to rise by 600 px.
     */
    public static ObjectAnimator translationY(View view, float a1, float a2, long duration, long delay) {
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, "translationY", a1, a2);
        translation.setInterpolator(new LinearInterpolator());
        translation.setStartDelay(delay);
        translation.setDuration(duration);
        return translation;
    }

    /**
     * Linear fade between two alpha values after the given delay.
     */
    public static ObjectAnimator alpha(View view, float a1, float a2, long duration, long delay) {
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, "alpha", a1, a2);
        translation.setInterpolator(new LinearInterpolator());
        translation.setStartDelay(delay);
        translation.setDuration(duration);
        return translation;
    }

    @Override
    public void onGenerateProgress(float v) {

    }

    /**
     * The loading indicator shown when the download started is cancelled when generation ends.
     */
    @Override
    public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult txGenerateResult) {
        // Either result cancels the loading indicator that the download action showed; only the
        // toast differs.
        if (txGenerateResult.retCode == TXVideoEditConstants.GENERATE_RESULT_OK) {
            toast("下载成功!");
            LoadingUtils.cancel();
        } else {
            toast("下载失败!");
            LoadingUtils.cancel();
        }
    }

    /**
     * The same praise request toggles a like on the server. The reply may carry an award, shown as
     * a toast, and the local flag and count change only if the current item is still the one that
     * was liked.
     */
    private void collectVideo(String videoId, String userId) {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("videoId", videoId);
        reqMap.put("userId", userId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(context, reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class).praiseVideo(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadObserver<RsultData>(this, false) {
            @Override
            public void onSuccess(RsultData rsultData, String msg) {
                if (rsultData.getAwardKanvalue() > 0) {
                    toast("+" + rsultData.getAwardKanvalue() + "看值");
                }

                collectPosition = currentSelectedPosition;
                // Guards against a page change while the request was running: if the user swiped
                // away, currentSelectedPosition points at another video and no view is changed.
                if (dataList.get(collectPosition).getVideoId().equalsIgnoreCase(videoId)) {
                    Log.e("SDVNDSKV", "=i-------=" + collectPosition + "====getVideoId====" + dataList.get(collectPosition).getVideoId());
                    ImageView collectP = itemView.findViewById(R.id.item_collect_click);
                    int num = Utils.getNum(dataList.get(collectPosition).getLikeCount());
                    // Example: count "12" with praised 1 becomes 11 and unliked; count "0" with
                    // praised 1 stays 0; count "12" with praised 0 becomes 13, liked and animated.
                    if (dataList.get(collectPosition).getPraised() == 1) {
                        num = num == 0 ? num : num - 1;
                        dataList.get(collectPosition).setPraised(0);
                        collectP.setImageResource(R.drawable.icon_sc);
                    } else {
                        num = num + 1;
                        dataList.get(collectPosition).setPraised(1);
                        startLikeAnimation(collectP);

                        collectP.setImageResource(R.drawable.icon_sc_red);
                    }
                    dataList.get(collectPosition).setLikeCount(num + "");
                    TextView collect = itemView.findViewById(R.id.item_collect);
                    collect.setText(num + "");
                }
            }

            @Override
            public void onFailMsg(String msg, int code) {
                toast(msg);
            }
        });
    }

    AnimationSet animationSetLike;

    /**
     * Scales the icon up from 0 about its centre and fades it in over 500 ms together; the
     * AnimationSet is built with true, so both parts share one interpolator.
     */
    private void startLikeAnimation(ImageView imageView) {
        animationSetLike = new AnimationSet(true);
        ScaleAnimation animation1 = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation1.setDuration(500);
        animationSetLike.addAnimation(animation1);
        AlphaAnimation animation_Alpha = new AlphaAnimation(0, 1);
        animation_Alpha.setDuration(500);
        animationSetLike.addAnimation(animation_Alpha);
        imageView.startAnimation(animationSetLike);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the share library, which needs it to finish share flows that
        // come back through an activity result and to reach shareListener.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * onSingleTapConfirmed fires only after the double-tap timeout, so a double tap never also
     * toggles playback.
     */
    public class OnDoubleClick extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (imgPlay != null) {
                imgPlay.performClick();
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(final MotionEvent e) {
            // Places a 300 px heart horizontally centred on the tap with its bottom edge at the
            // tap point: a tap at (500, 800) gives left 350 and top 500.
            final ImageView imageView = new ImageView(getActivity());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(300, 300);
            params.leftMargin = (int) e.getX() - 150;
            params.topMargin = (int) e.getY() - 300;
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_sc_red));
            imageView.setLayoutParams(params);
            imageView.bringToFront();
            rootView.addView(imageView);
            // A double tap only likes: an already liked video is not sent again, so it never
            // unlikes, while the heart still animates. With nobody logged in, it opens the login
            // screen instead.
            if (mLoginBean != null) {
                if (dataList.get(currentSelectedPosition).getPraised() != 1) {
                    collectVideo(dataList.get(currentSelectedPosition).getVideoId(), mLoginBean.getUserId());
                }
            } else {
                startActivity(new Intent(getContext(),
                        LoginActivity.class).putExtra("isNoToHome", true));
            }

            // Timeline in ms: 0 to 100 the heart scales from 2 down to 0.9 and fades in; 150 to
            // 200 it settles to 1; from 400 it rises 600 px over 800 ms, fades out by 700 and
            // grows to 3 times its size by 1100.
            AnimatorSet aset = new AnimatorSet();
            aset.play(scale(imageView, "scaleX", 2, 0.9f, 100, 0))
                    .with(scale(imageView, "scaleY", 2, 0.9f, 100, 0))
                    .with(rotation(imageView, 0, 0, num[new Random().nextInt(num.length)]))
                    .with(alpha(imageView, 0, 1, 100, 0))
                    .with(scale(imageView, "scaleX", 0.9f, 1, 50, 150))
                    .with(scale(imageView, "scaleY", 0.9f, 1, 50, 150))
                    .with(translationY(imageView, 0, -600, 800, 400))
                    .with(alpha(imageView, 1, 0, 300, 400))
                    .with(scale(imageView, "scaleX", 1, 3, 700, 400))
                    .with(scale(imageView, "scaleY", 1, 3, 700, 400));
            aset.start();
            // The listener is added after start(), but the set runs asynchronously, so it still
            // receives the end and removes the heart from the page.
            aset.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    rootView.removeView(imageView);
                }
            });
            return false;
        }
    }

    /**
     * Registers a saved file in the media store so galleries list it. A createTime of 0 means now;
     * DATE_TAKEN is in milliseconds while the modified and added dates are in seconds. Orientation
     * is set only for images, but the MIME type is video/mp4 in both cases.
     */
    public static void insertIntoMediaStore(Context context, boolean isVideo, File saveFile, long createTime) {
        ContentResolver mContentResolver = context.getContentResolver();
        long l = createTime == 0 ? System.currentTimeMillis() : createTime;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.TITLE, saveFile.getName());
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, saveFile.getName());
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, l);
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        if (!isVideo) {
            values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        }
        values.put(MediaStore.Images.ImageColumns.DATA, saveFile.getAbsolutePath());
        values.put(MediaStore.Images.ImageColumns.SIZE, saveFile.length());

        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "video/mp4");
        // isVideo picks the video or the image table of external storage.
        mContentResolver.insert(isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

    }

    /**
     * Runs the download off the main thread. It saves the file under the public DCIM folder in a
     * configured subfolder, registers it in the media store and posts home_down_success with its
     * path so the main thread can watermark it.
     */
    private class DownloadApkThread extends Thread {
        public DownloadApkThread() {

        }

        @Override
        public void run() {
            // When external storage is not mounted the thread returns without a download and
            // without posting anything.
            try {
                // 判断SD卡是否存在
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {

                    // 获得存储卡的路径
                    String sdpath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/";
                    // The subfolder name comes from Utils.getString under VIDEO_SAVE_PATH; a blank
                    // value falls back to "Camera".
                    String saveDir = Utils.getString(getActivity(), Constant.VIDEO_SAVE_PATH);
                    if (saveDir.trim().isEmpty()) {
                        saveDir = "Camera";
                    }
                    mSavePath = sdpath + saveDir;
                    URL url = new URL(downloadUrl);
                    Log.e("VSDLNLSDV", "===videoName===" + videoName + "__");

                    // 创建文件
                    File file = new File(mSavePath);
                    // mkdir creates only the last folder, inside the public DCIM folder.
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    // 视频名中的路径分隔符不能进入文件路径
                    File videoFile = new File(mSavePath, String.valueOf(videoName).replace("/", "_") + "_" + ".mp4");
                    // The file name built above ends in "_" before ".mp4", and the re-encode
                    // writes to the same path without that "_": a video named a/b downloads to
                    // a_b_.mp4 and the watermarked copy becomes a_b.mp4.
                    Log.e("VSDLNLSDV", "===-----file---===" + videoFile.getAbsolutePath());
                    HttpURLConnection conn = (HttpURLConnection) url
                            .openConnection();
                    conn.connect();
                    // try-with-resources closes both streams even on an error, and the finally
                    // block then disconnects.
                    try (InputStream is = conn.getInputStream();
                         FileOutputStream fos = new FileOutputStream(videoFile)) {
                        // Copies the stream in 1024-byte chunks, writing exactly the number of
                        // bytes each read returned.
                        byte[] buf = new byte[1024];
                        // 写入到文件中
                        int count = 0;
                        int numread;
                        do {
                            numread = is.read(buf);
                            count += numread;

                            // A read of 0 or less counts as the end of the stream: the file is
                            // registered and announced, and the thread marks itself done before
                            // leaving the loop.
                            if (numread <= 0) {
                                insertIntoMediaStore(getActivity(), true, videoFile.getAbsoluteFile(), 0);
                                EventBus.getDefault().post(new VideoPlayEvent("home_down_success", videoFile.getAbsolutePath()));
                                downThread = null;
                                break;
                            }
                            fos.write(buf, 0, numread);
                        } while (!cancelDownload);
                    } finally {
                        conn.disconnect();
                    }
                } else {
                    return;
                }
            } catch (MalformedURLException e) {
                // An IO or URL failure clears downThread so another download can start, and posts
                // a MusicEvent "exception" for any subscriber.
                downThread = null;
                EventBus.getDefault().post(new MusicEvent("exception", null));
                Log.e("VSDLNLSDV", "===5===" + e);

                e.printStackTrace();
            } catch (IOException e) {
                downThread = null;
                EventBus.getDefault().post(new MusicEvent("exception", null));
                Log.e("VSDLNLSDV", "===6===" + e);

                e.printStackTrace();
            }
        }
    }

    /**
     * Created lazily by initHandler on the first watchVideo success that is allowed to count;
     * while it is null, startSend and poseSend do nothing.
     */
    private Handler mHandler;
    /**
     * circlrTime counts seconds in the current cycle, duration is the cycle length (20 by
     * default), durationPost is a cycle length carried over from UserApplication, finishTime is
     * the length of the shorter last cycle, and limitTime is the task's remaining seconds.
     */
    private int circlrTime, duration = 20, durationPost, finishTime = 20, limitTime;
    /**
     * Cleared by a pause notice while time remains; watchVideo restarts counting for a later video
     * only when it is false.
     */
    boolean isPlay = true;
    /**
     * isCount is true while the tick loop should keep running; isFinishCircle is true once the
     * shorter last cycle has begun.
     */
    private boolean isCount = false, isFinishCircle;
    /**
     * Shows the reward label for 3 seconds after each report; onFinish hides it and shows the
     * countdown again when time remains.
     */
    CountDownTimer timer = new CountDownTimer(3000, 1000) {
        public void onTick(long millisUntilFinished) {
            int i = (int) ((millisUntilFinished / 1000) - 1);
            if (i > 0) {
            }

        }

        // Runs on the main thread, so it may touch the views directly.
        public void onFinish() {
            getKandou_tv.setVisibility(View.GONE);
            getKandou_ll.setVisibility(View.GONE);
            if (limitTime > 0)
                time_tv.setVisibility(View.VISIBLE);
        }
    };

    /**
     * The Handler is built on the calling thread; watchVideo calls this from a callback observed
     * on the main thread, so the ticks run there and may update views.
     */
    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                boolean handleSuccess = true;
                switch (msg.what) {
                    case MSG_CODE:
                        // Example with limitTime 45 and finishTime 5: two 20-second cycles each
                        // report 20, leaving 5; since 5 ≤ 5, the last cycle lasts 5 ticks, reports
                        // 5 and sets the ring to full. The next tick finds 0 and ends the loop.
                        if (isCount) {

                            if (!isFinishCircle) {
                                duration = 20;
                            }
                            if (limitTime <= finishTime) {
                                duration = finishTime;
                                isFinishCircle = true;
                            }
                            if (limitTime > 0) {

                                // Each tick moves the ring 10 units, so a full 20-second cycle
                                // reaches 200, the value also used for a finished task.
                                if (circlrTime < duration) {
                                    circlrTime = circlrTime + 1;
                                    limitTime = limitTime - 1;
                                    cpb_countdown.setCurrentCount(circlrTime * 10);
                                    // A cycle length carried over from UserApplication replaces
                                    // the default, so a restored cycle ends at the same point it
                                    // would have before.
                                    if (durationPost > 0) {
                                        duration = durationPost;
                                    }
                                    if (circlrTime == duration) {
                                        // 一轮观看时长已满，上报任务
                                        doTaskWatchVideo(duration);
                                        circlrTime = 0;
                                        durationPost = 0;
                                    }
                                } else {
                                    circlrTime = 0;
                                }
                                if (limitTime == 0) {
                                    cpb_countdown.setCurrentCount(200);
                                }
                                // Publishes the remaining seconds and the current cycle through
                                // EventBus and in UserApplication; todayTopTaskInfo reads the
                                // saved values back, so a new fragment continues the same cycle.
                                EventBus.getDefault().post(new VideoPlayEvent("TaskCurTime", limitTime, circlrTime, duration));
                                UserApplication.application.setCountTime(limitTime);
                                UserApplication.application.setCurrtTime(circlrTime, duration);
                                // Each tick schedules the next one a second later; the loop stops
                                // only once isCount is false when a tick arrives.
                                MyVideoFragment.this.mHandler.sendEmptyMessageDelayed(MSG_CODE, 1000);
                                time_tv.setText("倒计时：" + limitTime + "s");
                            } else {
                                // With no time left, the loop ends here; poseSend does nothing at
                                // 0, so clearing isCount is what stops it.
                                poseSend();
                                isCount = false;
                            }
                        }
                        break;
                    // A play notice changes nothing; a pause notice while time remains clears
                    // isPlay, which lets watchVideo restart counting on a later page.
                    case MSG_CODE_SEND:
                        if (msg.arg1 == 1) {
                            if (msg.arg2 == 1) {
                                if (isPlay) {

                                }
                            } else {
                                if (limitTime > 0) {
                                    isPlay = false;
                                }
                            }
                        }
                    default:
                        handleSuccess = false;
                }
                return handleSuccess;
            }
        });
    }


    /**
     * Sends a pause notice, clears isCount and queues one more tick. With isCount false that tick
     * and the pending delayed tick do nothing, so the loop stops. It is skipped when there is no
     * handler or no time left.
     */
    private void poseSend() {
        if (mHandler != null && limitTime > 0) {
            Message msg = new Message();
            msg.what = MSG_CODE_SEND;
            msg.arg1 = 1;
            msg.arg2 = 0;
            mHandler.sendMessage(msg);
            isCount = false;
            mHandler.sendEmptyMessage(MSG_CODE);
        }
    }

    /**
     * Sends a play notice and starts the loop only when it is not already running. removeMessages
     * drops any pending tick first, so only one chain of delayed ticks exists at a time.
     */
    private void startSend() {
        if (mHandler != null && limitTime > 0) {
            Message msg = new Message();
            msg.what = MSG_CODE_SEND;
            msg.arg1 = 1;
            msg.arg2 = 1;
            mHandler.sendMessage(msg);
            isPlay = true;
            if (!isCount) {
                isCount = true;
                mHandler.removeMessages(MSG_CODE);
                mHandler.sendEmptyMessage(MSG_CODE);
            }
        }
    }

    private void setDurationTime() {
    }

    /**
     * Reports one completed cycle; lookTime is in seconds and is sent in milliseconds, so 20
     * becomes 20000. The reply gives the remaining seconds and the awards; on failure the
     * countdown is paused.
     */
    public void doTaskWatchVideo(long lookTime) {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("event", "watching");
        reqMap.put("curTime", curTime);
        reqMap.put("lookTime", 1000 * lookTime);
        reqMap.put("videoId", dataList.get(currentSelectedPosition).getVideoId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(context, reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class).doTaskWatchVideo(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadObserver<GetTaskKindouBean>(this, false) {
            @Override
            public void onSuccess(GetTaskKindouBean bean, String msg) {
                // Adds up every award in the reply; an empty award list gives 0.
                double kandou = 0;
                for (int i = 0; i < bean.getAwardList().size(); i++) {
                    kandou = kandou + bean.getAwardList().get(i).getAwardKandou();
                }
                // The server's remaining time replaces the local count, so client and server agree
                // after every cycle.
                limitTime = bean.getRestDuration();
                if (limitTime > 0) {
                    time_tv.setText("倒计时：" + limitTime + "s");
                    setDurationTime();
                    // The total is shown with six decimals: 0.05 becomes "+0.050000".
                    getKandou_tv.setText("+" + String.format("%.6f", kandou));
                    getKandou_ll.setVisibility(View.VISIBLE);
                    getKandou_tv.setVisibility(View.VISIBLE);
                    // The last cycle's length is the remainder after whole 20-second cycles: 65
                    // seconds left gives 5, so three 20-second cycles then one of 5.
                    finishTime = limitTime % 20;
                    time_tv.setVisibility(View.GONE);
                    timer.start();
                } else {
                    time_tv.setText("倒计时：" + limitTime + "s");
                    time_tv.setVisibility(View.GONE);
                    getKandou_ll.setVisibility(View.VISIBLE);
                    getKandou_tv.setVisibility(View.VISIBLE);
                    // Task finished: the carried-over cycle length and the counters in
                    // UserApplication are cleared, and TaskFINISH tells other subscribers.
                    durationPost = 0;
                    timer.start();
                    EventBus.getDefault().post(new VideoPlayEvent("TaskFINISH", 0));
                    getKandou_tv.setText("+" + String.format("%.6f", kandou));
                    UserApplication.application.setCountTime(0);
                    UserApplication.application.setCurrtTime(0, 0);
                }

            }

            @Override
            public void onFailMsg(String msg, int code) {
                toast(msg);
                poseSend();
            }
        });
    }

    /**
     * Sent when a video is prepared. Counting starts or restarts only when the reply's todayLooked
     * is 0 and the video is not the viewer's own; any other todayLooked value pauses the
     * countdown.
     */
    public void watchVideo() {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("videoId", dataList.get(currentSelectedPosition).getVideoId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(context, reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class).watchVideo(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadObserver<RsultData>(this, false) {
            @Override
            public void onSuccess(RsultData rsultData, String msg) {
                beginTime = System.currentTimeMillis();
                if (rsultData.getTodayLooked() == 0) {
                    // The first qualifying video creates the handler, starts the loop and clears
                    // isFinish; later ones restart it only after a pause notice cleared isPlay.
                    if (isStart) {
                        if (!dataList.get(currentSelectedPosition).getUserId().equals(mLoginBean.getUserId())) {
                            if (mHandler == null) {
                                initHandler();
                            }
                            if (mHandler != null) {
                                isStart = false;
                                startSend();
                                setDurationTime();
                                isFinish = false;
                            }
                        }
                    } else {
                        if (!dataList.get(currentSelectedPosition).getUserId().equals(mLoginBean.getUserId())) {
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
     * Runs after the share library reports success, with the login read again at that time; the
     * reply may carry an award, shown as a toast.
     */
    public void shareVideo() {
        LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("videoId", dataList.get(currentSelectedPosition).getVideoId());
        reqMap.put("userId", mLoginBean.getUserId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(context, reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class).shareVideo(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadObserver<RsultData>(this, false) {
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
     * Fetches the remaining task time and sets up the countdown views. With isGetTesk false it
     * then loads the list for loadingType, on success and on failure alike, so a TOP refresh
     * always ends with a list request.
     */
    private void todayTopTaskInfo(boolean isGetTesk) {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(getContext(), reqMap));
        ApiUtil.getApiconfig(CommonApi.class).todayTopTaskInfo(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadObserver<CurrTeslTimeBean>(this, true) {
            @Override
            public void onSuccess(CurrTeslTimeBean bean, String msg) {
                closeLoading();
                //时间处理
                if (bean != null) {
                    // When time remains, finishTime is taken from the server's value, then a count
                    // still running in UserApplication replaces limitTime, circlrTime and the
                    // cycle length, and the ring is redrawn at circlrTime times 10.
                    if (bean.getRestDuration() > 0) {
                        limitTime = bean.getRestDuration();
                        finishTime = limitTime % 20;
                        if (UserApplication.application.getCountTime() > 0) {
                            limitTime = UserApplication.application.getCountTime();
                            circlrTime = UserApplication.application.getCurrtTime();
                            durationPost = UserApplication.application.getDuration();
                            cpb_countdown.setCurrentCount(circlrTime * 10);
                        }

                        time_tv.setText("倒计时：" + limitTime + "s");
                        time_tv.setVisibility(View.VISIBLE);
                        ProgressWheel_rl.setVisibility(View.VISIBLE);
                    } else {
                        // Without remaining time, or without a reply body, the countdown is hidden
                        // and the ring is drawn full (200).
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
                    switch (loadingType) {
                        //个人的视频
                        case 1:
                            myVideoList();
                            break;
                        //个人点赞的视频
                        case 2:
                            myLikeVideoList();
                            break;
                        //他人视频
                        case 3:
                            userVideoList();
                            break;
                        //他人点赞的视频
                        case 4:
                            userLikeVideoList();
                            break;
                        //关注的视频
                        case 5:
                            myAttentVideoList();
                            break;
                        //附近的视频
                        case 6:
                            nearbyVideoList();
                            break;
                        case 7:
                            channelVideoList();
                            break;
                    }
                }
            }

            @Override
            public void onFailMsg(String msg, int code) {
                closeLoading();
                toast(msg);
                // Even when the task request fails, the list still loads for a refresh, so the
                // feed does not depend on the task service.
                if (!isGetTesk) {
                    switch (loadingType) {
                        //个人的视频
                        case 1:
                            myVideoList();
                            break;
                        //个人点赞的视频
                        case 2:
                            myLikeVideoList();
                            break;
                        //他人视频
                        case 3:
                            userVideoList();
                            break;
                        //他人点赞的视频
                        case 4:
                            userLikeVideoList();
                            break;
                        //关注的视频
                        case 5:
                            myAttentVideoList();
                            break;
                        //附近的视频
                        case 6:
                            nearbyVideoList();
                            break;
                        case 7:
                            channelVideoList();
                            break;
                    }

                }
            }
        });
    }
}
