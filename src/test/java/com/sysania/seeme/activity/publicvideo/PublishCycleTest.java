/*
 * Walks the path from the main screen's record button to a published video, plus the music detail
 * that starts a recording with its own music. A recording takes its music through TCMusicActivity
 * and back_musicId, and stopping it hands the clip's path, duration and bitrate to
 * IssueVideoActivity. The publish screen first fetches an upload signature, then checks type and
 * place, uploads the video and cover, and publishes. Tests drive time with idle on the main
 * looper, count backend requests by path prefix with requests, and read the backend's seed to see
 * what was published. Each test signs in with its own number so collects and videos do not mix
 * between tests.
 */
package com.sysania.seeme.activity.publicvideo;

import static com.sysania.seeme.activity.publicvideo.MusicTest.count;
import static com.sysania.seeme.activity.publicvideo.MusicTest.page;
import static com.sysania.seeme.activity.publicvideo.MusicTest.row;
import static com.sysania.seeme.activity.publicvideo.MusicTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.JsonObject;
import com.sysania.seeme.AppTest;
import com.sysania.seeme.MainActivity;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.MyVideoActivity;
import com.sysania.seeme.activity.mine.MyVideoAndLikeListFragment;
import com.sysania.seeme.backend.Backend;
import com.sysania.seeme.utils.Utils;
import com.tencent.liteav.demo.videorecord.TCVideoRecordActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Recording, publishing and the music detail, which sit in the start cycle. Compiled only once the
 * cycle is in the build (rename to .java then).
 */
public class PublishCycleTest extends AppTest {

    @Before
    public void playable() {
        // Any music URL the recorder or the detail plays gets 30000 ms of length and no
        // preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    private static void idle(long millis) {
        // Advances the main looper's clock, running everything posted within that many
        // milliseconds, including recording timers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A click on a ButterKnife-bound view, then the pause that lets the next click through. */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(100);
    }

    private static Intent started(Activity a, Class<?> type) {
        // Removes the next recorded start and fails unless it targets the given class; the intent
        // is returned for building that screen.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    private int requests(String path) {
        // Counts by prefix, so "vod/upload/" matches any upload path, whatever follows it.
        int n = 0;
        for (Backend.Req r : backend.received()) if (r.path().startsWith(path)) n++;
        return n;
    }

    /** The recorder as the main screen's record button opens it. */
    private TCVideoRecordActivity recorder() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Half a second of looper time passes before the record button is clicked on the freshly
        // built main screen.
        idle(500);
        main.findViewById(R.id.add_video).performClick();
        Intent open = started(main, TCVideoRecordActivity.class);
        // The main screen asks for a minimum of 5000 ms, which is why the recording test's stop at
        // 2 s is refused.
        assertEquals(5000, open.getIntExtra("record_config_min_duration", 0));
        return Robolectric.buildActivity(TCVideoRecordActivity.class, open).setup().get();
    }

    @Test
    public void recorderTakesMusicAndHandsTheClipToPublishing() {
        login("13800000121");
        TCVideoRecordActivity r = recorder();
        r.findViewById(R.id.record_music).performClick();
        TCMusicActivity music = Robolectric.buildActivity(TCMusicActivity.class, started(r, TCMusicActivity.class)).setup().get();
        waitFor(() -> count(page(music, "0")) == 4);
        RecyclerView hot = page(music, "0");
        row(hot, 1).performClick();
        row(hot, 1).findViewById(R.id.item_sure).performClick();
        waitFor(music::isFinishing);
        // The chosen song's name replaces the music button's label on the recorder.
        assertEquals("城市夜色", text(r.getWindow().getDecorView(), R.id.record_music));

        r.findViewById(R.id.record_btn).performClick();
        assertEquals("停止", text(r.getWindow().getDecorView(), R.id.record_btn));
        // 2000 ms is under the 5 s minimum, so this stop is refused with a toast and nothing
        // starts.
        idle(2000);
        r.findViewById(R.id.record_btn).performClick();
        assertEquals("至少录制5秒", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(r).getNextStartedActivity());
        // Recording was not stopped, so after 4000 more ms the clip is about 6000 ms long, which
        // the duration check bounds to [6000, 7000).
        idle(4000);
        r.findViewById(R.id.record_btn).performClick();
        Intent issue = started(r, IssueVideoActivity.class);
        assertTrue(issue.getStringExtra("path").endsWith(".mp4"));
        assertTrue(issue.getLongExtra("duration", 0) >= 6000 && issue.getLongExtra("duration", 0) < 7000);
        assertEquals(1800, issue.getIntExtra("bitrate", 0));
        // The music id stored by the chooser is still there when publishing begins.
        assertEquals("2", Utils.getString(r, "back_musicId"));
        assertTrue(r.isFinishing());
    }

    @Test
    public void recordingStopsByItselfAtTheLongestLength() {
        login("13800000122");
        TCVideoRecordActivity r = recorder();
        r.findViewById(R.id.record_btn).performClick();
        // With no stop click, fifteen seconds of looper time end the recording by itself; the
        // duration must fall within 100 ms above 15000.
        idle(15000);
        long duration = started(r, IssueVideoActivity.class).getLongExtra("duration", 0);
        assertTrue(duration >= 15000 && duration < 15100);
        assertTrue(r.isFinishing());
    }

    private File file(String name, String content) throws Exception {
        // Files go to the app's cache directory with UTF-8 bytes, so the upload test can compare
        // them byte for byte.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), content.getBytes("UTF-8"));
        return f;
    }

    /** The publish screen as the recorder opens it, once it holds the upload signature. */
    private IssueVideoActivity issue(String videoPath, String coverPath) {
        // These extras are the ones the recorder sends, with a fixed 6000 ms duration and 1800
        // bitrate.
        Intent i = new Intent().putExtra("path", videoPath).putExtra("coverpath", coverPath).putExtra("duration", 6000L).putExtra("bitrate", 1800);
        IssueVideoActivity a = Robolectric.buildActivity(IssueVideoActivity.class, i).setup().get();
        // Ready means exactly one signature request was made and the loading dialog has closed.
        waitFor(() -> requests("svideos/video/authToken") == 1 && !ShadowDialog.getLatestDialog().isShowing());
        return a;
    }

    private static void pickFirstType(IssueVideoActivity a) {
        tap(a, R.id.select_type);
        // The type picker is a dialog built after the tap; confirming it without scrolling takes
        // the first type, which the publish test reads as "搞笑" with id "1".
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.btnSubmit).performClick();
        idle(500);
    }

    @Test
    public void publishingUploadsTheClipAndShowsItInMyVideos() throws Exception {
        login("13800000123");
        // Stored before the publish screen opens, so the published video carries music 1, "夏日海风",
        // and publishing clears it to "" afterwards.
        Utils.putString(RuntimeEnvironment.getApplication(), "back_musicId", "1");
        File video = file("clip.mp4", "video bytes"), cover = file("clip.jpg", "cover bytes");
        IssueVideoActivity a = issue(video.getPath(), cover.getPath());
        tap(a, R.id.publicVideo_tv);
        // The type is checked before the place: first the type toast, then, once a type is set,
        // the place toast.
        assertEquals("请选择视频类型", toast());
        pickFirstType(a);
        assertEquals("搞笑", text(a.getWindow().getDecorView(), R.id.video_type_tv));
        tap(a, R.id.publicVideo_tv);
        assertEquals("请添加位置", toast());

        tap(a, R.id.add_address_rl);
        Intent pick = started(a, SelectAddressActivity.class);
        // The place is handed back as a result 200 carrying a PoiInfo. Its name fills the address
        // label, and its city is stored on the published video.
        PoiInfo place = new PoiInfo();
        place.name = "科技园";
        place.city = "深圳市";
        place.location = new LatLng(22.54, 113.95);
        shadowOf(a).receiveResult(pick, 200, new Intent().putExtra("PoiInfo", place));
        assertEquals("科技园", text(a.getWindow().getDecorView(), R.id.address_tv));
        ((TextView) a.findViewById(R.id.content_edt)).setText("我的第一条");
        tap(a, R.id.publicVideo_tv);
        waitFor(a::isFinishing);
        assertEquals("发布成功", toast());
        Intent mine = started(a, MyVideoActivity.class);
        assertEquals("", Utils.getString(a, "back_musicId"));

        Backend.Req upload = null;
        for (Backend.Req r : backend.received()) if (r.path().startsWith("vod/upload/")) upload = r;
        // The last upload request's multipart parts must hold the exact file bytes written above.
        assertArrayEquals("video bytes".getBytes("UTF-8"), upload.parts().get("video"));
        assertArrayEquals("cover bytes".getBytes("UTF-8"), upload.parts().get("cover"));
        // The test takes index 0 of the seed's video list as the video just published.
        JsonObject v = backend.seed().getAsJsonObject("video").getAsJsonArray("videos").get(0).getAsJsonObject();
        assertEquals("我的第一条", v.get("videoName").getAsString());
        assertEquals("1", v.get("typeId").getAsString());
        assertEquals("深圳市", v.get("city").getAsString());
        assertEquals("夏日海风", v.get("musicName").getAsString());
        // The backend builds the play URL from the new videoId under vod/.
        assertEquals(backend.url() + "vod/" + v.get("videoId").getAsString() + ".mp4", v.get("playUrl").getAsString());

        MyVideoActivity my = Robolectric.buildActivity(MyVideoActivity.class, mine).setup().get();
        // My Videos loads its list in a fragment, so the test searches for a
        // MyVideoAndLikeListFragment whose list shows the one video.
        waitFor(() -> {
            for (Fragment f : my.getSupportFragmentManager().getFragments())
                if (f instanceof MyVideoAndLikeListFragment && f.getView() != null
                        && count(f.getView().findViewById(R.id.recyclerView)) == 1) return true;
            return false;
        });
    }

    @Test
    public void anUploadStoppedFromItsDialogPublishesNothing() throws Exception {
        login("13800000126");
        // Taken before publishing so the final check can show that no video was added.
        int videos = backend.seed().getAsJsonObject("video").getAsJsonArray("videos").size();
        IssueVideoActivity a = issue(file("stopped.mp4", "video bytes").getPath(), null);
        pickFirstType(a);
        tap(a, R.id.add_address_rl);
        // A 200 result with no PoiInfo extra means the place is left out.
        shadowOf(a).receiveResult(started(a, SelectAddressActivity.class), 200, new Intent());
        // Clicked without idling, so the progress dialog can be stopped before the upload's answer
        // is handled.
        a.findViewById(R.id.publicVideo_tv).performClick();
        a.getSupportFragmentManager().executePendingTransactions(); // the dialog shows; the upload's answer waits on the looper
        a.getSupportFragmentManager().findFragmentByTag("progress_dialog").getView().findViewById(R.id.progress_stop).performClick();
        // The upload request still reaches the backend once; the stop must keep the publish call
        // from following it.
        waitFor(() -> requests("vod/upload/") == 1);
        // A bounded wait: up to two seconds of wall time, ending early if a publish request shows
        // up.
        long until = System.currentTimeMillis() + 2000;
        waitFor(() -> requests("svideos/video/publishVideo") > 0 || System.currentTimeMillis() > until);
        assertEquals(0, requests("svideos/video/publishVideo"));
        assertEquals(videos, backend.seed().getAsJsonObject("video").getAsJsonArray("videos").size());
        assertFalse(a.isFinishing());
    }

    @Test
    public void aFailedUploadPublishesNothing() throws Exception {
        login("13800000124");
        // The path names a file that does not exist, so the upload cannot start.
        IssueVideoActivity a = issue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.mp4").getPath(), null);
        pickFirstType(a);
        tap(a, R.id.add_address_rl);
        shadowOf(a).receiveResult(started(a, SelectAddressActivity.class), 200, new Intent());
        // With no place chosen, the label reads "不显示我的位置" and publishing is still allowed.
        assertEquals("不显示我的位置", text(a.getWindow().getDecorView(), R.id.address_tv));
        tap(a, R.id.publicVideo_tv);
        waitFor(() -> "视频文件或签名无效".equals(toast()));
        // The error is reported before either the upload or the publish request is sent.
        assertEquals(0, requests("vod/upload/") + requests("svideos/video/publishVideo"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void musicDetailShowsItsVideosCollectsAndRecordsTheSameMusic() {
        login("13800000125");
        MusicDetailActivity a = Robolectric.buildActivity(MusicDetailActivity.class, new Intent().putExtra("musicId", "1")).setup().get();
        View root = a.getWindow().getDecorView();
        waitFor(() -> "夏日海风".equals(text(root, R.id.music_name)));
        // The detail shows the music's use count and the videos that used it; music 1 has one of
        // each.
        assertEquals("1人使用", text(root, R.id.music_num));
        assertEquals(1, count(a.findViewById(R.id.recyclerView)));

        a.findViewById(R.id.music_play).performClick();
        waitFor(() -> a.mediaPlayer.isPlaying());
        a.findViewById(R.id.title_collect).performClick();
        waitFor(() -> "收藏成功".equals(toast()));
        ImageView collect = a.findViewById(R.id.title_collect);
        assertEquals(R.drawable.icon_ysc, shadowOf(collect.getDrawable()).getCreatedFromResId());
        // Collecting from the detail records id "1" on this user's musicCollects.
        assertEquals("[\"1\"]", backend.userByPhone("13800000125").get("musicCollects").toString());

        a.findViewById(R.id.music_camera).performClick();
        Intent record = started(a, TCVideoRecordActivity.class);
        // The camera button starts the recorder with this music's URL and stores its id under
        // back_musicId, so the recorder shows the name.
        assertEquals(backend.url() + "music/1.mp3", record.getStringExtra("music_url"));
        assertEquals("1", Utils.getString(a, "back_musicId"));
        TCVideoRecordActivity r = Robolectric.buildActivity(TCVideoRecordActivity.class, record).setup().get();
        assertEquals("夏日海风", text(r.getWindow().getDecorView(), R.id.record_music));
    }
}
