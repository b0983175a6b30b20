/*
 * A video view built around a PlayerView that shares the one player from PerfectExoPlayer with
 * every other instance. The static oldPerfectExoPlayerView marks which instance owns the player.
 * continuePlay takes the player over from that instance, prepares the uri and seeks to any
 * position stored in the R.id.video_position tag. While the view plays, a single-thread executor
 * runs a loop that sends UP_TIME once a second, and the handler refreshes the seek bar and time
 * text on the handler's thread. fullScreen and topScreen add a new instance to the activity's
 * content view and hand it the current position through that tag. smallScreen and normalScreen
 * give the player back to the original view.
 */
package com.melmemex.all.baselib.exoplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.melmemex.all.baselib.R;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.melmemex.all.baselib.util.AppUtil;
import com.melmemex.all.baselib.util.DateUtils;
import com.melmemex.all.baselib.util.DensityUtil;
import com.melmemex.all.baselib.util.glide.GlideUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PerfectExoPlayerView extends FrameLayout{
    private PlayerView playerView;
    private View viewFull;
    private ImageView ivVideoPlay;
    private LinearLayout llBottomCotroller;
    private ImageView ivFullVideo;
    private SeekBar seekbarProgress;
    private TextView tvVideoTime;
    private ImageView ivFileCover;
    /**
     * Static, so it is shared by all instances. While true, requestTheAudioFocus skips the real
     * request, and the back key returns from full screen.
     */
    public static boolean isFullScrreen = false;
    private ExecutorService executors = Executors.newSingleThreadExecutor();
    /**
     * True between continuePlay and pausePlay. It ends the update loop and decides whether the
     * overlay auto-hides.
     */
    private boolean playFlag = false;
    private Uri playUri;
    PerfectExoPlayer perfectExoPlayer;
    private RelativeLayout rlHandle;
    /**
     * Set only on the full-screen copy, and pointing to the view that opened it, so smallScreen
     * knows where to return playback.
     */
    private PerfectExoPlayerView parentPerfextExoPlayerView;
    private static final int UP_TIME = 1;
    /**
     * The handler is created with the looper of the thread that builds the view. The seek bar
     * works in whole seconds: at position 65,400 ms and duration 120,000 ms it shows progress 65
     * of max 120.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UP_TIME) {
                if(perfectExoPlayer.player.getDuration() >= 0) {
                    long current = perfectExoPlayer.player.getCurrentPosition() / 1000;
                    long duaration = perfectExoPlayer.player.getDuration() / 1000;
                    seekbarProgress.setProgress((int) current);
                    seekbarProgress.setMax((int) duaration);
                    tvVideoTime.setText("" + DateUtils.getTimeString3(current) + "/" + DateUtils.getTimeString3(duaration));
                    // At the end of the clip, the player rewinds to 0, pauses and shows the
                    // controls instead of staying on the last frame.
                    if(current >= duaration){
                        perfectExoPlayer.player.seekTo(0);
                        seekbarProgress.setProgress(0);
                        tvVideoTime.setText("00:00/" + DateUtils.getTimeString3(duaration));
                        pausePlay();
                        rlHandle.setVisibility(VISIBLE);
                    }
                }else {
                    tvVideoTime.setText("--:--/--:--");
                }
            }
        }
    };

    /**
     * Runs on the executor thread and stops once playFlag is cleared or the PlayerView loses its
     * player, for example after a handover. Because the executor has one thread, a loop submitted
     * while another is still running waits until that one ends.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            while (playFlag && playerView.getPlayer() != null){
                Message msg = new Message();
                msg.what = UP_TIME;
                msg.arg1 = (int) (perfectExoPlayer.player.getCurrentPosition()/1000);
                handler.sendMessage(msg);
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
    };
    Player.EventListener eventListener;
    /**
     * Static owner of the shared player. Every instance compares itself with it to decide between
     * resuming and taking over.
     */
    public static PerfectExoPlayerView oldPerfectExoPlayerView;
    PerfectExoPlayerView perfectFullPlayerView;
    PerfectExoPlayerView topPerfectExoPlayerView;

    public PerfectExoPlayerView(@NonNull Context context) {
        super(context);
        init();
    }

    public PerfectExoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PerfectExoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PerfectExoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Static helper that moves the player between two PlayerViews. It returns early when both are
     * the same view.
     */
    public static void switchTargetView(
            @NonNull Player player,
            @Nullable PlayerView oldPlayerView,
            @Nullable PlayerView newPlayerView) {
        if (oldPlayerView == newPlayerView) {
            return;
        }
        // Attach the new view before detaching the old one.
        if (newPlayerView != null) {
            newPlayerView.setPlayer(player);
        }
        if (oldPlayerView != null) {
            oldPlayerView.setPlayer(null);
        }
    }

    public void init() {
        // Inflated without attaching, so the listeners are wired first and addView follows below.
        // The controls overlay starts visible and the cover starts hidden.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.perfect_exo_player, this, false);
        playerView = view.findViewById(R.id.playerView);
        viewFull = view.findViewById(R.id.view_full);
        ivVideoPlay = view.findViewById(R.id.iv_video_play);
        llBottomCotroller = view.findViewById(R.id.ll_bottom_cotroller);
        ivFullVideo = view.findViewById(R.id.iv_full_video);
        seekbarProgress = view.findViewById(R.id.seekbar_progress);
        tvVideoTime = view.findViewById(R.id.tv_video_time);
        ivFullVideo = view.findViewById(R.id.iv_full_video);
        ivFileCover = view.findViewById(R.id.iv_file_cover);
        rlHandle = view.findViewById(R.id.rl_handle);
        rlHandle.setVisibility(VISIBLE);
        ivFileCover.setVisibility(GONE);
        perfectExoPlayer = PerfectExoPlayer.getInstance(getContext());
        // A tap on the video shows the controls, and they hide again after 2 s only if playback is
        // still running then.
        viewFull.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                rlHandle.setVisibility(VISIBLE);
                rlHandle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(playFlag) {
                            rlHandle.setVisibility(GONE);
                        }
                    }
                }, 2000);
            }
        });

        rlHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rlHandle.setVisibility(GONE);
            }
        });

        // Toggles playback. With no uri set, a tap on play only hides the overlay.
        ivVideoPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(playFlag){
                    pausePlay();
                }else {
                    if (playUri != null) {
                        continuePlay();
                    }
                    rlHandle.setVisibility(GONE);
                }
            }
        });

        seekbarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Progress is in seconds because max is set from the duration in seconds, so progress
            // 30 seeks to 30,000 ms. The seek runs only if continuePlay has left this view as the
            // owner.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                continuePlay();
                if(oldPerfectExoPlayerView == PerfectExoPlayerView.this) {
                    perfectExoPlayer.player.seekTo(seekBar.getProgress() * 1000);
                }
            }
        });

        addView(view);

        // The tag "small" is set only on the full-screen copy, so this button closes full screen
        // there and opens it everywhere else.
        ivFullVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if("small".equals(ivFullVideo.getTag())) {
                    smallScreen();
                }else {
                    fullScreen();
                }
            }
        });
    }

    boolean isPlaying;

    private void removeListener() {
        perfectExoPlayer.player.removeListener(eventListener);
    }

    /**
     * The listener is created and registered only once. When the player is ready, the screen stays
     * on exactly while playWhenReady is true.
     */
    private void addListener(){
        if(eventListener == null) {
            eventListener = new Player.EventListener() {
                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray tracks) {

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onPlayerStateChanged(boolean b, int i) {
                    Log.i("Perfect", "b=" + b + "  i=" + i);
                    switch (i) {
                        case Player.STATE_ENDED:
                            break;
                        case Player.STATE_READY:
                            setKeepScreenOn(b);
                            break;
                        case Player.STATE_BUFFERING:
                            break;
                        case Player.STATE_IDLE:
                            break;
                    }
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {

                }

                @Override
                public void onPositionDiscontinuity(int reason) {

                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }

                @Override
                public void onSeekProcessed() {

                }
            };
            perfectExoPlayer.player.addListener(eventListener);
        }
    }


    /**
     * The context must be a BaseActivity. Overlays are added to its android.R.id.content root.
     */
    private ViewGroup getViewGroup(){
        return (ViewGroup) ((BaseActivity)getContext()).findViewById(android.R.id.content);
    }

    /**
     * Builds a new instance over the whole content view and links it back to this one. The current
     * position goes into its tag, so its continuePlay resumes there.
     */
    public void fullScreen() {
        AppUtil.setPortraitScreen((Activity) getContext());
        perfectFullPlayerView = new PerfectExoPlayerView(getContext());
        perfectFullPlayerView.setParentPerfextExoPlayerView(this);
        perfectFullPlayerView.setTag(R.id.video_position, perfectExoPlayer.player.getContentPosition());
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        int x = point.x;
        int y = point.y;
        FrameLayout.LayoutParams lpParent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT );
        FrameLayout fram = new FrameLayout(getContext());
        // The "fullLayout" tag is how smallScreen finds this wrapper again to remove it.
        fram.setTag("fullLayout");
        fram.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fram.addView(perfectFullPlayerView, lp);
        getViewGroup().addView(fram, lpParent);
        SurfaceView surfaceView = (SurfaceView) perfectFullPlayerView.playerView.getVideoSurfaceView();
        // Lets the new view's video surface draw above the surface of the view underneath.
        surfaceView.setZOrderMediaOverlay(true);
        // Set before the copy starts playing, so the copy's requestTheAudioFocus counts as granted
        // without a request.
        isFullScrreen = true;
        // The copy takes over the player, so this view is paused, detached and shows its cover.
        perfectFullPlayerView.setPlayUrlAndPlay(playUri);
        perfectFullPlayerView.ivFullVideo.setTag("small");
        perfectFullPlayerView.setFocusable(true);
        perfectFullPlayerView.setFocusableInTouchMode(true);
        // Focus lets the copy receive the back key in onKeyDown.
        perfectFullPlayerView.requestFocus();

    }

    /**
     * isTop prevents a second strip. The strip is 200 dp high, has the id top_perfect_exo, and
     * resumes from the current position in a new instance.
     */
    public void topScreen() {
        if(!isTop) {
            topPerfectExoPlayerView = new PerfectExoPlayerView(getContext());
            topPerfectExoPlayerView.setTag(R.id.video_position, perfectExoPlayer.player.getContentPosition());
            WindowManager wm = (WindowManager) getContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();
            wm.getDefaultDisplay().getSize(point);
            FrameLayout.LayoutParams lpParent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(getContext(), 200));
            FrameLayout fram = new FrameLayout(getContext());
            fram.setId(R.id.top_perfect_exo);
            fram.setBackgroundColor(Color.BLACK);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 200));
            fram.addView(topPerfectExoPlayerView, lp);
            getViewGroup().addView(fram, lpParent);
            topPerfectExoPlayerView.setPlayUrlAndPlay(playUri);
            isTop = true;
        }

    }

    public boolean isTop = false;
    /**
     * Takes the player back into this view at the current position. The strip is removed in a
     * posted runnable, after this call has returned, and isTop is cleared there.
     */
    public void normalScreen() {
        if(isTop) {
            setTag(R.id.video_position, perfectExoPlayer.player.getContentPosition());
            setPlayUrlAndPlay(playUri);
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (getViewGroup().findViewById(R.id.top_perfect_exo) != null) {
                        getViewGroup().removeView(getViewGroup().findViewById(R.id.top_perfect_exo));
                    }
                    isTop = false;
                }
            });
        }
    }

    /**
     * Only valid on the copy made by fullScreen, because it needs parentPerfextExoPlayerView. The
     * parent resumes at this copy's position before the wrapper is removed.
     */
    public void smallScreen() {
        AppUtil.setPortraitScreen((Activity) getContext());
        parentPerfextExoPlayerView.setTag(R.id.video_position, perfectExoPlayer.player.getContentPosition());
        parentPerfextExoPlayerView.setPlayUrlAndPlay(playUri);
        getViewGroup().removeView(getViewGroup().findViewWithTag("fullLayout"));
        isFullScrreen = false;
    }

    /**
     * Only stores the uri. Playback starts later from the play button.
     */
    public void setPlayUrl(Uri playUri) {
        this.playUri = playUri;
    }

    public void setCover(String imageUrl){
        GlideUtils.setImageRes(getContext(), imageUrl, ivFileCover);
        ivFileCover.setVisibility(VISIBLE);
    }

    /**
     * uriIsChange forces continuePlay to prepare again, even when this view already owns the
     * player.
     */
    public void setPlayUrlAndPlay(Uri playUri) {
        this.playUri = playUri;
        uriIsChange = true;
        continuePlay();
    }

    private AudioManager mAudioManager;
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener;
    /**
     * Does nothing if focus was never requested, because the manager or listener is still null.
     */
    private void releaseTheAudioFocus(AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener){
        if (mAudioManager != null && mAudioFocusChangeListener != null) {
            mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
        }
    }

    /**
     * The manager and listener are created lazily and reused. Every kind of focus loss pauses
     * playback, and regaining focus does not resume it. In full screen it reports granted without
     * asking.
     */
    private int requestTheAudioFocus(){
        if(mAudioManager == null) {
            mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        }
        if(mAudioFocusChangeListener == null) {
            mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    switch (focusChange) {
                        //重新获取到焦点
                        case AudioManager.AUDIOFOCUS_GAIN:
                            break;

                        //短暂性失去焦点，等下就会重新回到的
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            pausePlay();
                            break;

                        //短暂性失去焦点，这时需降低音量来处理。
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            pausePlay();
                            break;

                        //焦点永久丢失，后续用户可能会去听音乐，停掉相关的视频播放
                        case AudioManager.AUDIOFOCUS_LOSS:
                            pausePlay();
                            break;
                    }
                }
            };
        }
        if(!isFullScrreen) {
            return mAudioManager.requestAudioFocus(mAudioFocusChangeListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Always pauses the shared player, whether or not this view owns it. Clearing playFlag makes
     * the update loop exit on its next pass and keeps the controls from auto-hiding.
     */
    public void pausePlay() {
        perfectExoPlayer.player.setPlayWhenReady(false);
        playFlag = false;
        savePlayInfo();
        ivVideoPlay.setImageResource(R.mipmap.fastmsg_ic_video_play);
        releaseTheAudioFocus(mAudioFocusChangeListener);
        setKeepScreenOn(false);
        isPlaying = false;
        rlHandle.setVisibility(VISIBLE);
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    boolean uriIsChange;
    /**
     * If focus is refused, only the cover is hidden and nothing plays.
     */
    private void continuePlay() {
        ivFileCover.setVisibility(GONE);
        if(requestTheAudioFocus() == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // Taking over from another view: that view saves, pauses, detaches and shows its cover
            // before this one prepares and attaches. A changed uri prepares it once as well.
            if(this != oldPerfectExoPlayerView && oldPerfectExoPlayerView != null) {
                setOldPerfectExoPlayerViewInfo();
            }
            // Preparing resets the player, so it happens only for a new owner or a new uri. A
            // plain resume keeps the current position.
            if(this != oldPerfectExoPlayerView || uriIsChange) {
                perfectExoPlayer.prepare(playUri);
                perfectExoPlayer.setPlayView(playerView, this);
                uriIsChange = false;
            }
            perfectExoPlayer.player.setPlayWhenReady(true);
            // The stored position is used once and then cleared, so the next resume does not jump
            // back to it.
            if(getTag(R.id.video_position) != null) {
                perfectExoPlayer.player.seekTo((Long)getTag(R.id.video_position));
                setTag(R.id.video_position, null);
            }
            oldPerfectExoPlayerView = this;
            playFlag = true;
            // onDetachedFromWindow shuts the executor down, so a view that plays again needs a new
            // one.
            if (executors.isShutdown()) {
                executors = Executors.newSingleThreadExecutor();
            }
            executors.execute(runnable);
            isPlaying = true;
            ivVideoPlay.setImageResource(R.mipmap.fastmsg_ic_video_paus);
            // As with a tap, the controls hide after 2 s only if playback is still running.
            rlHandle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(playFlag) {
                        rlHandle.setVisibility(GONE);
                    }
                }
            }, 2000);
        }
    }

    /**
     * Filled by savePlayInfo in milliseconds, from the shared player at the time of the call.
     */
    public long saveDuration;
    public long saveProgress;

    private void setOldPerfectExoPlayerViewInfo() {
        oldPerfectExoPlayerView.savePlayInfo();
        oldPerfectExoPlayerView.pausePlay();
        oldPerfectExoPlayerView.playerView.setPlayer(null);
        oldPerfectExoPlayerView.ivFileCover.setVisibility(VISIBLE);
        oldPerfectExoPlayerView.rlHandle.setVisibility(VISIBLE);
    }

    public void relase(){
    }

    /**
     * Stops the executor from accepting new loops. continuePlay creates a new one if the view
     * plays again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        executors.shutdown();
    }

    public void savePlayInfo() {
        saveDuration = perfectExoPlayer.player.getDuration();
        saveProgress = perfectExoPlayer.player.getContentPosition();
    }

    /**
     * Back while in full screen returns to the small view and consumes the key. Every other case
     * falls through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                if (isFullScrreen) {
                    smallScreen();
                    clearFocus();

                } else {
                    result = super.onKeyDown(keyCode, event);
                }

                break;

            default:
                result = super.onKeyDown(keyCode, event);

                break;

        }

        return result;
    }

    public void setParentPerfextExoPlayerView(PerfectExoPlayerView parentPerfextExoPlayerView) {
        this.parentPerfextExoPlayerView = parentPerfextExoPlayerView;
    }
}
