// Replaces LiteAV's TXVodPlayer (com.tencent.rtmp): a plain stand-in (the real player renders through native ARM
// libraries). It decodes nothing: a clip of fixed length "plays" on the main looper, sending prepared, begin,
// progress and end events as playback time passes.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    /**
     * Every clip lasts 15 seconds here, whatever the URL, and progress comes every 500 ms. The
     * real player's events follow the media that was loaded.
     */
    private static final int DURATION_MS = 15000;
    private static final int TICK_MS = 500;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private boolean started;
    private boolean playing;
    private int positionMs;

    private final Runnable prepared = new Runnable() {
        @Override
        public void run() {
            event(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, new Bundle());
            event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
            if (playing) schedule();
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            positionMs = Math.min(positionMs + TICK_MS, DURATION_MS);
            Bundle bundle = new Bundle();
            bundle.putInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS, positionMs);
            event(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, bundle);
            if (positionMs < DURATION_MS) {
                schedule();
            } else {
                playing = false;
                event(TXLiveConstants.PLAY_EVT_PLAY_END, new Bundle());
            }
        }
    };

    public TXVodPlayer(Context context) {
    }

    private void schedule() {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
    }

    private void event(int event, Bundle bundle) {
        if (listener != null) listener.onPlayEvent(this, event, bundle);
    }

    /**
     * Rotation, render mode, config and view are all ignored, and nothing is drawn, unlike the
     * real player.
     */
    public void setRenderRotation(int rotation) {
    }

    public void setRenderMode(int mode) {
    }

    public void setConfig(TXVodPlayConfig config) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public int startPlay(String url) {
        stopPlay(true);
        if (url == null || url.isEmpty()) return -1;
        started = true;
        playing = true;
        handler.post(prepared);
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        handler.removeCallbacks(prepared);
        handler.removeCallbacks(tick);
        started = false;
        playing = false;
        positionMs = 0;
        return 0;
    }

    public void pause() {
        handler.removeCallbacks(tick);
        playing = false;
    }

    public void resume() {
        if (!started || playing) return;
        playing = true;
        schedule();
    }

    public void seek(int seconds) {
        positionMs = Math.min(seconds * 1000, DURATION_MS);
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * These sizes are fixed here, whereas the real player reports the dimensions of the loaded
     * video.
     */
    public int getWidth() {
        return 720;
    }

    public int getHeight() {
        return 1280;
    }
}
