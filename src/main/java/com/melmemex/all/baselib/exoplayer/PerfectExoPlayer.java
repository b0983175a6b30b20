/*
 * Holds one process-wide SimpleExoPlayer that every PerfectExoPlayerView shares. getInstance
 * builds it once, and init creates the player with a bandwidth-adaptive track selector. prepare
 * loads a uri as an extractor media source, and setPlayView moves the player's output from the
 * last PlayerView to a new one. setPlayView also records the owning PerfectExoPlayerView so that
 * paupase can pause through that view's UI. reslase releases the player and drops the singleton.
 */
package com.melmemex.all.baselib.exoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class PerfectExoPlayer {
    /**
     * Holds the uri most recently passed to prepare.
     */
    public Uri playUri;
    public static PerfectExoPlayer perfectExoPlayer;
    /**
     * Holds the context from the first getInstance call; later calls do not replace it.
     */
    private Context context;
    /**
     * The PlayerView that currently shows the player, or null before the first setPlayView.
     */
    private PlayerView oldPlayView;
    private PerfectExoPlayerView oldPerfectExoPlayerView;
    public SimpleExoPlayer player;

    private PerfectExoPlayer(Context context){
        init(context);
    }

    /**
     * Uses double-checked locking, so only one instance is created even under concurrent first
     * calls. The context argument matters only on the call that creates the instance.
     */
    public static PerfectExoPlayer getInstance(Context context) {
        if (perfectExoPlayer == null) {
            synchronized (PerfectExoPlayer.class) {
                if (perfectExoPlayer == null) {
                    perfectExoPlayer = new PerfectExoPlayer(context);
                }
            }
        }
        return perfectExoPlayer;
    }

    /**
     * The track selector chooses video tracks adaptively, using a bandwidth meter to estimate
     * throughput.
     */
    public void init(Context context){
        Handler mainHandler = new Handler();

        // 创建带宽
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

        // 创建轨道选择工厂，AdaptiveTrackSelection 带宽自适应
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);

        // 创建轨道选择器实例
        TrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);


        // Only the context and the track selector are needed to build the player; mainHandler is
        // not passed on.
        player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
        this.context = context;
    }


    /**
     * Each call builds a fresh data source and media source, and player.prepare replaces whatever
     * source was loaded before. Playback does not start until play or setPlayWhenReady(true).
     */
    public void prepare(Uri mp4VideoUri){
        this.playUri = mp4VideoUri;
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // 创建数据源工厂，使用应用的用户代理
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context,
                Util.getUserAgent(context,"yourApplicationName"), bandwidthMeter);
        // Produces Extractor instances for parsing the media data.
        // 为媒体数据提供提取实例。
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        MediaSource videoSource = new ExtractorMediaSource.Factory(dataSourceFactory)
                .createMediaSource(mp4VideoUri);
        player.prepare(videoSource);
    }

    /**
     * The first call attaches the player directly. Later calls hand the player from the previous
     * view to the new one, so only one PlayerView renders at a time.
     */
    public void setPlayView(PlayerView playerView, PerfectExoPlayerView perfectExoPlayerView){
        if(oldPlayView == null) {
            playerView.setPlayer(player);
        }else {
            PlayerView.switchTargetView(player, oldPlayView, playerView);
        }
        playerView.setResizeMode(2);
        oldPlayView = playerView;
        oldPerfectExoPlayerView = perfectExoPlayerView;
    }

    public void play() {
        player.setPlayWhenReady(true);
    }

    /**
     * Pauses through the owning view's pausePlay, so its icon, overlay and audio focus update with
     * the player. Does nothing if no view has been registered by setPlayView.
     */
    public void paupase() {
        if(oldPerfectExoPlayerView != null) {
            oldPerfectExoPlayerView.pausePlay();
        }
    }

    /**
     * b goes straight to ExoPlayer's stop as its reset flag.
     */
    public void stop(boolean b) {
        player.stop(b);
    }

    /**
     * Releases the player and clears the singleton, so the next getInstance builds a fresh
     * instance.
     */
    public void reslase(){
        player.release();
        perfectExoPlayer = null;
    }
}
