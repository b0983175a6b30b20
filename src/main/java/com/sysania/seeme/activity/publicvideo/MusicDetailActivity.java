/*
 * Shows one background-music track with its cover, name, use count, collect state and playable
 * preview, above a paginated three-column grid of videos that use it. initData reads musicId and
 * calls onRefresh, which sets the page and calls musicQueryVideo; each successful response
 * replaces detailEntity, rebinds the header through initBaseView and merges the page into
 * dataList, the list the adapter holds. userInviteInfo separately fills the share link that
 * showPopWindow needs. The preview player is created on the first play tap, started by its
 * prepared callback and released by stop(). A worker thread fetches and blurs the cover and posts
 * an EventBus string so the main thread can show it.
 */
package com.sysania.seeme.activity.publicvideo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.melmemex.all.baselib.bean.RsultData;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.tencent.liteav.demo.videorecord.TCVideoRecordActivity;
import com.sysania.seeme.LoginBean;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.home.adapter.VideoSelfAdapter;
import com.sysania.seeme.activity.home.bean.MusicDetailEntity;
import com.sysania.seeme.activity.home.bean.PlayVideoEntity;
import com.sysania.seeme.activity.mine.VideoPlayActivity;
import com.sysania.seeme.activity.mine.bean.UserInviteInfoBean;
import com.sysania.seeme.api.PublicVideoApi;
import com.sysania.seeme.api.RegisterApi;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;
import com.sysania.seeme.utils.FastBlurUtil;
import com.sysania.seeme.utils.PlatformUtil;
import com.sysania.seeme.utils.SharepUtils;
import com.sysania.seeme.utils.Utils;
import com.sysania.seeme.view.pop.SharePopWindow;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with EventBus in setContentView and unregistered in onDestroy, so those two calls
 * must stay paired.
 */
public class MusicDetailActivity extends BaseActivity implements View.OnClickListener,SwipyRefreshLayout.OnRefreshListener {

    @BindView(R.id.title_back)
    ImageView title_back;
    @BindView(R.id.content_rl)
    RelativeLayout content_rl;
    @BindView(R.id.title_collect)
    ImageView title_collect;
    @BindView(R.id.title_share)
    ImageView title_share;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    SwipyRefreshLayout swipeRefresh;
    private VideoSelfAdapter adapter;
    /**
     * The adapter is built around this same list object, so pages must be merged into it in place;
     * assigning a new list would leave the grid showing stale rows.
     */
    private List<PlayVideoEntity> dataList = new ArrayList<>();
    /**
     * Taken from the launching intent; sent as the query key and also handed to the adapter.
     */
    private String musicId="";
    private String videoUrl = "";
    /**
     * Null until the first successful page load, then replaced by every later load.
     */
    private MusicDetailEntity detailEntity;
    /**
     * Next page number to request, starting at 1; it only advances when a full page of 10 rows
     * arrives.
     */
    private int indexPage = 1;
    /**
     * Share link, built only when userInviteInfo succeeds; until then showPopWindow ignores share
     * taps.
     */
    private UMWeb web;
    /**
     * collectT and collectF mark collected and uncollected; dPlay is shown while idle or paused
     * and dPause while playing or loading.
     */
    private Drawable collectT,collectF,dPlay,dPause;
    private int mPosition;
    /**
     * Null whenever no player exists; the play tap creates it and stop() releases and nulls it
     * again.
     */
    public MediaPlayer mediaPlayer; // 媒体播放器
    @BindView(R.id.music_camera)
    TextView music_camera; //拍摄同款
    @BindView(R.id.musci_collect)
    LinearLayout musci_collect; //播放器收藏
    @BindView(R.id.music_cover)
    ImageView music_cover; //背景图
    @BindView(R.id.music_name)
    TextView music_name; //背景名字
    @BindView(R.id.music_num)
    TextView music_num; //背景人数
    @BindView(R.id.music_play)
    ImageView music_play; //开始与暂停
    @BindView(R.id.music_rel)
    RelativeLayout music_rel;

    /**
     * Passed unchanged to the recorder as its aspect-ratio extra.
     */
    private int mAspectRatio = 0;   // 宽高比例
    @BindView(R.id.item_image)
    ImageView item_image;
    /**
     * Written by the blur worker thread and read on the main thread only after the event that
     * thread posts.
     */
    private Bitmap bitmap = null;
    private SharePopWindow mSharePopWindow;
    /**
     * True only once onPrepared has run for the current source; playUrl clears it, and it gates
     * both resuming and calling stop() on the player.
     */
    private boolean mPrepared;

    /**
     * Views are bound here before any listener in initView touches them.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_music_detail);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
        EventBus.getDefault().register(this);
    }

    @Override
    protected void getDataFromLocal() {
    }
    @Override
    protected void initView() {
        title_back.setOnClickListener(this);
        title_collect.setOnClickListener(this);
        title_share.setOnClickListener(this);
        // mutate() gives this view its own drawable state, so setting alpha 70 (of 255) does not
        // change other views sharing the same background resource.
        musci_collect.getBackground().mutate().setAlpha(70);
        collectT = getResources().getDrawable(R.drawable.icon_ysc);
        collectF = getResources().getDrawable(R.drawable.icon_sc2);
        dPlay = getResources().getDrawable(R.drawable.icon_zt);
        dPause = getResources().getDrawable(R.drawable.ic_pause);
    }
    @Override
    protected void initData() {
        musicId = getIntent().getStringExtra("musicId");
        swipeRefresh.setOnRefreshListener(this);
        // The first load goes through onRefresh with TOP so it takes the same page-reset path as a
        // pull-down.
        onRefresh(SwipyRefreshLayoutDirection.TOP);
        // Runs alongside the page query; the two responses may arrive in either order.
        userInviteInfo();
    }

    /**
     * 初始化布局
     */
    private void initBaseView() {
        // This runs after every successful page load, not just the first. Listeners are rebuilt
        // each time, while the layout manager and the adapter wrapping dataList are set only once.
        if (detailEntity.getBgm() !=null) {
            music_camera.setOnClickListener(this);
            //圆角
            RoundedCorners roundedCorners = new RoundedCorners(2);
            // The corner radius is 2 pixels and the loaded cover is sized to 150 by 150.
            RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).override(150, 150);
            Glide.with(context).load(Utils.getStringValue(detailEntity.getBgm().getCover()))
                    .apply(new RequestOptions().dontAnimate().placeholder(null).error(null).apply(options).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(music_cover);
            music_name.setText(detailEntity.getBgm().getName());
            music_num.setText(detailEntity.getUseCount() + "人使用");
            // Only the value 1 counts as collected; any other value shows the uncollected icon.
            if (detailEntity.getCollection() == 1) {
                title_collect.setImageDrawable(collectT);
            } else {
                title_collect.setImageDrawable(collectF);
            }
            videoUrl = detailEntity.getBgm().getUrl();
            //资源收藏
            musci_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    musicCollection("" + detailEntity.getMusicId());
                }
            });
            //资源播放
            music_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Three states: no player means create one and load the URL; playing means
                    // pause; a prepared but paused player resumes. A tap while the source is still
                    // preparing matches none of these and does nothing.
                    if (detailEntity.getBgm() !=null){
                        if (mediaPlayer == null) {
                            initMediaPlayer();
                            // The pause icon is shown at once, before preparation ends; playFailed
                            // switches it back if loading fails.
                            music_play.setImageDrawable(dPause);
                            playUrl(detailEntity.getBgm().getUrl());
                        } else if (mediaPlayer.isPlaying()) {
                            Log.e("VNSDVSDV","=======isPlaying==1======");
                            music_play.setImageDrawable(dPlay);
                            mediaPlayer.pause();
                        } else if (mPrepared) {
                            Log.e("VNSDVSDV","=======pause====2====");
                            music_play.setImageDrawable(dPause);
                            mediaPlayer.start();
                        }
                    }
                }
            });


            // The cover is fetched and blurred off the main thread; the result goes through the
            // bitmap field, and the posted string triggers onEventMainThread to display it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int scaleRatio = 10;
                    Bitmap blurBitmap = FastBlurUtil.GetUrlBitmap(Utils.getStringValue(detailEntity.getBgm().getCover()), scaleRatio);
                    bitmap = blurBitmap;
                    EventBus.getDefault().post("refresh_back_music");
                }
            }).start();

        }

        // Built only on the first load; GridLayoutManager extends LinearLayoutManager, so the grid
        // of three columns fits the declared type.
        if (adapter == null) {
            LinearLayoutManager linearLayoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(linearLayoutManager);
            adapter = new VideoSelfAdapter(this, dataList,musicId);
            recyclerView.setAdapter(adapter);
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the player for the tapped video, passing its videoId as linkId with
                // request code 400; onActivityResult only forwards results to the share API.
                startActivityForResult(new Intent(MusicDetailActivity.this, VideoPlayActivity.class)
                        .putExtra("linkId", "" + dataList.get(position).getVideoId()),400);
            }
        });

        swipeRefresh.setOnRefreshListener(this);
    }

    /**
     * 初始化多媒体 MediaPlayer
     */
    private void initMediaPlayer() {
        // Sets up the player and its three callbacks; it loads no source itself, so playUrl must
        // follow.
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Marks the player as prepared before starting, which later lets a tap resume
                    // it and lets stop() call stop().
                    mPrepared = true;
                    mp.start();
                }
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    playFailed();
                    return true;
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.e("VNSDVSDV","=======onCompletion========");
                    mediaPlayer.pause();
                    music_play.setImageDrawable(dPlay);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 加载音频文件路径
     */
    public void playUrl(String Datas) {
        try {
            Log.e("FDCVNOI","==============Datas=="+Datas);
            mediaPlayer.reset();//把各项参数恢复到初始状态
            mediaPlayer.setDataSource(Datas);
            // prepareAsync() returns at once and prepares the source in the background.
            // Playback itself is started by the onPrepared listener set in initMediaPlayer, not
            // here. Any failure releases the player and shows the play icon again.
            mPrepared = false;
            mediaPlayer.prepareAsync();  //预加载音频
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Every failure path ends in playFailed, so the player is released and the next tap
            // rebuilds it from the null branch.
            playFailed();
        } catch (SecurityException e) {
            e.printStackTrace();
            playFailed();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            playFailed();
        } catch (IOException e) {
            e.printStackTrace();
            playFailed();
        }
    }

    /**
     * Releases the player and shows the play icon, leaving the UI in the same state as before the
     * first tap.
     */
    private void playFailed() {
        stop();
        music_play.setImageDrawable(dPlay);
    }

    /**
     * 停止放音
     */
    public void stop() {
        if(mediaPlayer!=null) {
            // MediaPlayer.stop() is not allowed in the idle, initialized or error states, so it is
            // skipped while the source is still unprepared; release() is valid in any state.
            if (mPrepared) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            // Nulling the field makes a later play tap create a fresh player.
            mediaPlayer = null;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.music_camera:
                // Starts the recorder with fixed duration, quality, orientation and focus settings
                // plus the track's URL, name, id and cover; this listener is attached only once a
                // load with a non-null bgm has succeeded, so detailEntity is set here.
                Intent intent = new Intent(this, TCVideoRecordActivity.class);
                intent.putExtra("record_config_min_duration", 5000);
                intent.putExtra("record_config_max_duration", 15000);
                intent.putExtra("record_config_aspect_ratio", mAspectRatio);
                intent.putExtra("record_config_recommend_quality", 2);
                intent.putExtra("record_config_home_orientation", 1);
                intent.putExtra("record_config_touch_focus", true);
                intent.putExtra("record_config_go_editer", true);
                intent.putExtra("music_url",detailEntity.getBgm().getUrl());
                intent.putExtra("music_name",detailEntity.getBgm().getName());
                intent.putExtra("music_id",detailEntity.getMusicId());
                intent.putExtra("music_cover",detailEntity.getBgm().getCover());
                // The music id is saved under "back_musicId" before the recorder starts.
                Utils.putString(this,"back_musicId",detailEntity.getMusicId());
                startActivity(intent);
                break;
            case R.id.title_collect:
                // Reuses the collect listener on musci_collect, which only exists after a load
                // with a track; before that, this tap runs no collect request.
                musci_collect.performClick();
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.title_share:
                showPopWindow();
                break;
        }
    }
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The spinner is hidden at once; the blocking loading dialog from musicQueryVideo shows
        // progress instead.
        swipeRefresh.setRefreshing(false);
        // A pull from the top restarts at page 1; a bottom pull keeps indexPage, requesting the
        // next page or repeating a page that came back short.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            indexPage = 1;
        }
        musicQueryVideo();
    }

    private void showPopWindow() {
        // A fast repeat tap, or a tap before the share link and music detail are loaded, is
        // ignored. Only the else branch opens the share window.
        if (Utils.isFastClick() || web == null || detailEntity == null || detailEntity.getBgm() == null) {

        } else {

            UMImage mUMImage = null;
            // Falls back to the bundled logo drawable as the thumbnail when the track has no cover
            // URL.
            if (TextUtils.isEmpty(detailEntity.getBgm().getCover())){
                mUMImage = new UMImage(this, R.drawable.logo_1);
            }else {
                mUMImage = new UMImage(this, detailEntity.getBgm().getCover());
            }
            web.setTitle("小视频配上《"+detailEntity.getBgm().getName()+"》这首歌，从没让我失望过");
            web.setThumb(mUMImage);
            web.setDescription("看我短视频，精彩看不停");

            mSharePopWindow = new SharePopWindow(this, new SharePopWindow.OnClickListener() {
                @Override
                public void onClick(int position) {
                    // Positions 1 to 4 share to WeChat chat, WeChat Moments, QZone and QQ; each
                    // first checks that the matching client is installed and otherwise shows a
                    // toast.
                    switch (position) {
                        case 1:
                            if (PlatformUtil.isWeChatAvailable(MusicDetailActivity.this)) {
                                new ShareAction(MusicDetailActivity.this).withMedia(web)
                                        .setPlatform(SHARE_MEDIA.WEIXIN)
                                        .setCallback(shareListener).share();
                            }else {
                                Toast.makeText(MusicDetailActivity.this, "暂未安装微信应用", Toast.LENGTH_LONG).show();
                            }
                            break;
                        case 2:
                            if (PlatformUtil.isWeChatAvailable(MusicDetailActivity.this)) {
                                new ShareAction(MusicDetailActivity.this)
                                        .withMedia(web)
                                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                        .setCallback(shareListener).share();
                            }else {
                                Toast.makeText(MusicDetailActivity.this, "暂未安装微信应用", Toast.LENGTH_LONG).show();
                            }
                            break;
                        case 3:
                            if (PlatformUtil.isQQClientAvailable(MusicDetailActivity.this)) {
                                new ShareAction(MusicDetailActivity.this).withMedia(web)
                                        .setPlatform(SHARE_MEDIA.QZONE)
                                        .setCallback(shareListener).share();
                            }else {
                                Toast.makeText(MusicDetailActivity.this, "暂未安装QQ应用", Toast.LENGTH_LONG).show();
                            }
                            break;
                        case 4:
                            if (PlatformUtil.isQQClientAvailable(MusicDetailActivity.this)) {
                                new ShareAction(MusicDetailActivity.this).withMedia(web)
                                        .setPlatform(SHARE_MEDIA.QQ)
                                        .setCallback(shareListener).share();
                            }else {
                                Toast.makeText(MusicDetailActivity.this, "暂未安装QQ应用", Toast.LENGTH_LONG).show();
                            }
                            break;
                    }
                }
            });

            // 隐藏底部按钮
            mSharePopWindow.setVisibleBottom(View.GONE);
            if (!mSharePopWindow.isShowing()) {
                mSharePopWindow.show(content_rl);
            }
        }

    }

    private void showShare(String url) {

    }

    public void musicQueryVideo() {
        LoginBean object = (LoginBean) SharepUtils.getObject(this, "LOGINBEAN");
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("musicId", musicId);
        reqMap.put("page", indexPage);
        // Rows is 10, the same page size the success handler uses for its offset and its full-page
        // test.
        reqMap.put("rows", 10);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class).musicQueryVideo(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<MusicDetailEntity>(this, true) {
                    @Override
                    public void onSuccess(MusicDetailEntity entity, String msg) {
                        closeLoading();
                        // The whole header is rebuilt from each page's response, not only from the
                        // first one.
                        detailEntity = entity;
                        initBaseView();
                        if (indexPage == 1) {
                            // Page 1 clears everything, so a refresh from the top drops all
                            // earlier pages.
                            dataList.clear();
                        }
                        // A page asked again (the last one came short) replaces its earlier rows.
                        dataList.subList(Math.min((indexPage - 1) * 10, dataList.size()), dataList.size()).clear();
                        dataList.addAll(entity.getVideoList());
                        // Example: page 1 brings 10 rows, so indexPage becomes 2; page 2 brings 4,
                        // so the list holds 14 and indexPage stays 2; the next bottom pull asks
                        // for page 2 again, clears rows 10 to 14 and adds the new ones.
                        if (entity.getVideoList().size() >= 10) {
                            indexPage++;
                        }
                        adapter.notifyDataSetChanged();
                        swipeRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }


    //邀请码
    public void userInviteInfo() {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(RegisterApi.class).userInviteInfo(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
     * 收藏背景音乐
     *
     * @param musicId
     */
    private void musicCollection(String musicId) {
        LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(this, "LOGINBEAN");
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("musicId", musicId);
        reqMap.put("userId", mLoginBean.getUserId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class).musicCollect(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RsultData>(this, true) {
                    @Override
                    public void onSuccess(RsultData entity, String msg) {
                        closeLoading();
                        if (msg.contains("收藏成功")){
                            detailEntity.setCollection(1);
                            title_collect.setImageDrawable(collectT);
                        }else {
                            detailEntity.setCollection(0);
                            title_collect.setImageDrawable(collectF);
                        }
                        toast(msg);
                    }
                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });

    }


    private void videoTime() {
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            music_play.setImageDrawable(dPlay);
        }
    }
    @Override
    protected void onDestroy() {
        // Unregisters before releasing so no late event reaches a destroyed activity; stop() frees
        // the player whether or not it was prepared.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        stop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String str) {
        switch (str) {
            case "refresh_back_music":
                item_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                item_image.setImageBitmap(bitmap);
                break;
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only success and error show a toast; start and cancel are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(MusicDetailActivity.this, "分享成功", Toast.LENGTH_LONG).show();
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(MusicDetailActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
}
