/*
 * Records a clip from the camera into an mp4 in the cache directory with MediaRecorder. The record
 * button toggles between idle and recording, and a non-null recorder marks the recording state. A
 * manual stop is refused before the minimum duration, and a delayed runnable stops the recording
 * at the maximum. A track chosen through the intent or an EventBus music event plays through a
 * separate MediaPlayer while recording. On stop, the clip path, a cover frame, the duration and
 * the bit rate go to the publish screen, and this screen finishes. release() tears down the
 * recorder, camera and player on every exit path.
 */
package com.tencent.liteav.demo.videorecord;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sysania.seeme.R;
import com.sysania.seeme.activity.publicvideo.IssueVideoActivity;
import com.sysania.seeme.activity.publicvideo.TCMusicActivity;
import com.tencent.liteav.demo.MusicEvent;

import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 录制短视频：相机画面经 Android 的 MediaRecorder 录成 mp4，时长在 record_config_min_duration 与
 * record_config_max_duration（毫秒）之间，到最长时自动停止；背景音乐（music_url/music_name，或在
 * TCMusicActivity 选的）在录制时播放；录完连同封面交给 IssueVideoActivity 发布。
 */
public class TCVideoRecordActivity extends Activity implements View.OnClickListener {
    /** Video bit rate in kbps, also handed on as "bitrate". */
    private static final int BITRATE = 1800;
    /**
     * Created when the activity is constructed on the main thread, so stopAtMax runs on the UI
     * thread.
     */
    private final Handler handler = new Handler();
    /**
     * A single shared instance, so stopRecord and onDestroy can cancel exactly the callback that
     * startRecord posted.
     */
    private final Runnable stopAtMax = this::stopRecord;
    /**
     * Both values are in milliseconds, taken from the intent with defaults of 5000 and 15000.
     */
    private int minDuration, maxDuration;
    private String musicUrl, videoPath;
    /**
     * Set from SystemClock.elapsedRealtime(), which does not jump when the wall clock changes.
     */
    private long startTime;
    private SurfaceView preview;
    private TextView recordBtn, musicTv;
    private Camera camera;
    /**
     * Doubles as the recording flag: it is non-null only between a successful start and release().
     */
    private MediaRecorder recorder;
    private MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record);
        minDuration = getIntent().getIntExtra("record_config_min_duration", 5000);
        maxDuration = getIntent().getIntExtra("record_config_max_duration", 15000);
        musicUrl = getIntent().getStringExtra("music_url");
        preview = findViewById(R.id.video_view);
        recordBtn = findViewById(R.id.record_btn);
        musicTv = findViewById(R.id.record_music);
        // The name is shown only when a URL came with the intent; otherwise the layout's own text
        // stays.
        if (musicUrl != null) musicTv.setText(getIntent().getStringExtra("music_name"));
        recordBtn.setOnClickListener(this);
        musicTv.setOnClickListener(this);
        findViewById(R.id.record_close).setOnClickListener(this);
        // Needed for onMusic to receive events; the matching unregister happens in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_btn:
                if (recorder == null) {
                    startRecord();
                } else if (SystemClock.elapsedRealtime() - startTime < minDuration) {
                    Toast.makeText(this, "至少录制" + minDuration / 1000 + "秒", Toast.LENGTH_SHORT).show();
                } else {
                    stopRecord();
                }
                break;
            case R.id.record_music:
                // The music picker opens only while idle, so the track cannot change
                // mid-recording. Its choice comes back through onMusic.
                if (recorder == null) startActivity(new Intent(this, TCMusicActivity.class));
                break;
            case R.id.record_close:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusic(MusicEvent event) {
        // Only events tagged "music_choice" change the track, and the new track is used at the
        // next startRecord.
        if ("music_choice".equals(event.getTypeTag())) {
            musicUrl = event.getMusicUrl();
            musicTv.setText(event.getName());
        }
    }

    private void startRecord() {
        // The current millisecond in the name gives each recording its own file, for example
        // record_<ms>.mp4.
        videoPath = new File(getCacheDir(), "record_" + System.currentTimeMillis() + ".mp4").getPath();
        try {
            // Camera.open() without an id returns null when there is no back-facing camera. The
            // following call then throws, and the catch below handles it.
            camera = Camera.open();
            // Rotates the preview by 90 degrees for portrait; setOrientationHint(90) below tags
            // the file the same way.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(preview.getHolder());
            camera.startPreview();
            // MediaRecorder can use the camera only after it is unlocked. This must follow
            // startPreview and precede setCamera.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            // MediaRecorder requires this order: sources, then output format, then encoders and
            // settings, then prepare. Otherwise it throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // Converts kbps to bits per second: 1800 becomes 1,800,000.
            recorder.setVideoEncodingBitRate(BITRATE * 1000);
            recorder.setOrientationHint(90);
            recorder.setOutputFile(videoPath);
            recorder.setPreviewDisplay(preview.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // Clears any half-built recorder and camera, so recorder is null again and the next
            // tap retries from scratch.
            release();
            Toast.makeText(this, "无法录制：" + e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Set only after start succeeded, so the minimum-duration check measures real recording
        // time.
        startTime = SystemClock.elapsedRealtime();
        // Schedules the automatic stop. With the default 15000, stopRecord runs 15 s after start
        // unless the user stops first.
        handler.postDelayed(stopAtMax, maxDuration);
        recordBtn.setText("停止");
        if (musicUrl != null) {
            // A music failure only shows a toast; the recording already running continues without
            // music.
            try {
                player = new MediaPlayer();
                player.setDataSource(musicUrl);
                player.prepare();
                player.start();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "背景音乐无法播放：" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void stopRecord() {
        // Cancels the pending automatic stop. When this call came from stopAtMax itself, the
        // removal does nothing.
        handler.removeCallbacks(stopAtMax);
        // Elapsed milliseconds, passed on as a long "duration" extra.
        long duration = SystemClock.elapsedRealtime() - startTime;
        recorder.stop();
        // Frees the recorder and camera before the next screen opens and before cover() reads the
        // finished file.
        release();
        // "coverpath" may be null when no frame could be taken; "bitrate" is in kbps.
        startActivity(new Intent(this, IssueVideoActivity.class).putExtra("path", videoPath)
                .putExtra("coverpath", cover()).putExtra("duration", duration).putExtra("bitrate", BITRATE));
        finish();
    }

    /** The clip's first frame saved as a JPEG beside it; null when there is no frame. */
    private String cover() {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime();
            retriever.release();
            if (frame == null) return null;
            // The cover sits beside the clip: record_<ms>.mp4 becomes record_<ms>.jpg.
            String coverPath = videoPath.replace(".mp4", ".jpg");
            try (FileOutputStream out = new FileOutputStream(coverPath)) {
                // JPEG quality 90 on a 0–100 scale.
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return coverPath;
        } catch (Exception e) {
            // Any failure yields no cover instead of blocking the hand-off to the publish screen.
            return null;
        }
    }

    /**
     * Called from the start failure path, from stopRecord and from onDestroy. The recorder is
     * released before the camera it uses. Nulling the fields makes later calls do nothing.
     */
    private void release() {
        if (recorder != null) recorder.release();
        if (camera != null) camera.release();
        if (player != null) player.release();
        recorder = null;
        camera = null;
        player = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending automatic stop from firing after the activity is destroyed.
        handler.removeCallbacks(stopAtMax);
        EventBus.getDefault().unregister(this);
        release();
    }
}
