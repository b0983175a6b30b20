/*
 * Drives the home feeds, the list player, search, a person page, my videos and the channel tab
 * through Robolectric, checking both what the views show and what the backend inherited from
 * AppTest recorded or now stores. Each test logs in where needed and opens screens through open,
 * which pauses the screen beneath first. Before reading views, each test waits with until and
 * settle from VideoScreensTest. The screens list is the shared state: it keeps every controller in
 * start order so closeScreens can tear them down after each test. The main field keeps the
 * MainActivity controller for a test that pauses and resumes it.
 */
package com.sysania.seeme.activity.home;

import static com.sysania.seeme.activity.home.VideoScreensTest.settle;
import static com.sysania.seeme.activity.home.VideoScreensTest.tap;
import static com.sysania.seeme.activity.home.VideoScreensTest.text;
import static com.sysania.seeme.activity.home.VideoScreensTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sysania.seeme.AppTest;
import com.sysania.seeme.MainActivity;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.channel.ChannelVideoTypeFragment;
import com.sysania.seeme.activity.home.bean.PlayVideoEntity;
import com.sysania.seeme.activity.home.bean.VideoListBean;
import com.sysania.seeme.activity.login.LoginActivity;
import com.sysania.seeme.activity.main.ChannelFragment2;
import com.sysania.seeme.activity.mine.MyVideoActivity;
import com.sysania.seeme.activity.mine.MyVideoAndLikeListFragment;
import com.sysania.seeme.activity.mine.VideoPlayActivity;
import com.sysania.seeme.activity.publicvideo.MusicDetailActivity;
import com.sysania.seeme.backend.Backend;
import com.sysania.seeme.citypicker.CityPickerActivity;
import com.sysania.seeme.emoj.DefEmoticons;
import com.sysania.seeme.emoj.EmoticonPageView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The screens of the start cycle: the feeds, the list player, search, the person page, my videos
 * and the channel tab. Compiled only once the cycle is in the build (rename to .java then).
 */
public class FeedCycleTest extends AppTest {

    /**
     * Set by main() from the last entry of screens, so it is null until main() has run;
     * followFeedAsksLoginThenPlaysFollowedVideosInOrder pauses and resumes it to make the home
     * tabs load again.
     */
    private ActivityController<MainActivity> main;
    /**
     * Every controller opened during one test, in start order; the last entry is the screen on
     * top, and it is the only one still resumed.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * Starts the screen as Android does, pausing the one below (whose player stops, as on a device:
     * two players fading their covers in turn would keep the looper drawing without end).
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Screens below the top were already paused when they were covered, so only the top one
        // needs pausing before another is stacked.
        if (!screens.isEmpty()) screens.get(screens.size() - 1).pause();
        // setup takes the activity through create, start and resume and makes it visible, so the
        // caller gets a screen that is already laid out.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c.get();
    }

    @After
    public void closeScreens() {
        // The top controller is still resumed and must be paused before stop, while those below
        // were paused by open and go straight to stop and destroy; with three screens, index 2 is
        // paused, stopped and destroyed, and indexes 0 and 1 are only stopped and destroyed.
        for (int i = 0; i < screens.size(); i++) (i == screens.size() - 1 ? screens.get(i).pause() : screens.get(i)).stop().destroy();
    }

    private MainActivity main() {
        MainActivity a = open(MainActivity.class, null);
        // open has just appended this controller, so the last entry is the MainActivity one; the
        // cast is unchecked because screens holds wildcard controllers.
        main = (ActivityController<MainActivity>) screens.get(screens.size() - 1);
        settle();
        return a;
    }

    private static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        // Returns the first attached fragment of the type, and fails the test with the type's
        // simple name when none is attached.
        for (Fragment f : fm.getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getSimpleName());
    }

    private static <T extends Fragment> T home(MainActivity a, Class<T> type) {
        // The home tabs are child fragments of the fragment tagged Home, so the lookup goes
        // through that fragment's child manager.
        return fragment(a.getSupportFragmentManager().findFragmentByTag("Home").getChildFragmentManager(), type);
    }

    /** The recommended feed once its first page is laid out. */
    private static RecyclerView feed(MainActivity a) {
        RecyclerView feed = home(a, VideoRecommendFragment.class).getView().findViewById(R.id.recyclerView);
        // Waits until the adapter has data and at least one page is laid out, then settles so
        // getChildAt(0) is a bound page.
        until(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0 && feed.getChildCount() > 0);
        settle();
        return feed;
    }

    /** The list of a grid screen once it shows rows. */
    private static RecyclerView grid(View root, int id, int rows) {
        RecyclerView list = root.findViewById(id);
        // The count must match exactly, so a list that loads more or fewer rows than expected
        // keeps the wait going.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        settle();
        return list;
    }

    private static PopupWindow popup() {
        // The application shadow records popups whichever activity showed them, so this finds the
        // share popup from any screen.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private int requests(String path) {
        int n = 0;
        // Counts requests whose path equals the given one exactly, over everything the backend has
        // received so far in the test.
        for (Backend.Req r : backend.received()) if (r.path().equals(path)) n++;
        return n;
    }

    private JsonObject user(String phone) {
        return backend.userByPhone(phone);
    }

    private String id(String phone) {
        // User ids come back as strings, the form the intents below carry in their userId extras.
        return user(phone).get("userId").getAsString();
    }

    private static Intent started(Activity a, Class<?> type) {
        // Consumes the next started intent and checks its target class; if nothing was started, i
        // is null and the check throws.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The list player started as the app does, once it shows its pages. */
    private RecyclerView player(Intent i) {
        // Going through open pauses the screen that launched the player and registers the player
        // for teardown.
        VideoPlayActivity p = open(VideoPlayActivity.class, i);
        RecyclerView pages = p.findViewById(R.id.recyclerView);
        until(() -> pages.getAdapter() != null && pages.getChildCount() > 0);
        settle();
        return pages;
    }

    @Test
    public void recommendedFeedPlaysPausesAndPages() {
        // The user logs in before main(), so the home screen starts already logged in.
        login("13800000100");
        MainActivity a = main();
        RecyclerView feed = feed(a);
        View page = feed.getChildAt(0);
        // The first page of the recommended feed has five videos; loading the next page adds three
        // more, for eight.
        assertEquals(5, feed.getAdapter().getItemCount());
        assertEquals("海边的日落", text(page, R.id.item_content));
        assertEquals("@旅行家", text(page, R.id.item_title));

        // The video on screen is playing, so a tap on it pauses it and shows the play icon.
        tap(page.findViewById(R.id.img_play));
        assertEquals(View.VISIBLE, page.findViewById(R.id.img_play).getVisibility());

        // Moving to the second page makes the feed fetch its next page, which is the second
        // request to the recommend list path.
        feed.smoothScrollToPosition(1);
        settle();
        until(() -> feed.getAdapter().getItemCount() == 8);
        assertEquals("家常红烧肉", text(feed.getChildAt(0), R.id.item_content));
        assertEquals(2, requests("svideos/video/search/recommendVideoList"));
        // the next page joins without stopping the video on screen, whose like still counts
        assertTrue(home(a, VideoRecommendFragment.class).mMainVodPlayer.isPlaying());
        // The like goes through on the page now on screen, and its count rises from 0 to 1.
        tap(feed.getChildAt(0).findViewById(R.id.item_collect_click));
        until(() -> "1".equals(text(feed.getChildAt(0), R.id.item_collect)));
    }

    @Test
    public void homeTabsPlayOnlyTheRecommendedFeedAndOfferTheTaskCentre() {
        MainActivity a = main();
        View play = feed(a).getChildAt(0).findViewById(R.id.img_play);
        android.support.v4.view.ViewPager tabs = a.findViewById(R.id.viewPager);
        tabs.setCurrentItem(0);
        settle();
        assertEquals(View.VISIBLE, play.getVisibility());
        // Moving from tab 0 to tab 1 hides the recommended feed's play icon.
        tabs.setCurrentItem(1);
        settle();
        assertEquals(View.GONE, play.getVisibility());

        // Logged out, the task centre entry sends the user to login; after login, the same tap
        // opens the task centre.
        tap(a.findViewById(R.id.task_tv));
        started(a, LoginActivity.class);
        login("13800000099");
        tap(a.findViewById(R.id.task_tv));
        started(a, com.sysania.seeme.activity.home.task.TaskCentreActivity.class);
    }

    @Test
    public void feedActionsNeedLoginAndAnAuditedVideo() {
        MainActivity a = main();
        View page = feed(a).getChildAt(0);
        // Like, comment, share and avatar each send a logged-out user to login, one started intent
        // per tap.
        for (int id : new int[]{R.id.item_collect_click, R.id.item_chat_click, R.id.item_share_click, R.id.item_avator}) {
            tap(page.findViewById(id));
            started(a, LoginActivity.class);
        }

        login("13900000001");
        // Marks the first seeded video as not passing audit; the new main() opened next loads the
        // feed after this change, pausing the first MainActivity as it opens.
        backend.seed().getAsJsonObject("video").getAsJsonArray("videos").get(0).getAsJsonObject().addProperty("audit", 0);
        tap(feed(main()).getChildAt(0).findViewById(R.id.item_collect_click));
        // The like is refused on the device with a toast and never reaches the praise endpoint.
        assertEquals("该视频未通过审核", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests("svideos/video/praiseVideo"));
    }

    @Test
    public void likesUnlikesAndDoubleTapLikes() {
        login("13800000101");
        View page = feed(main()).getChildAt(0);
        tap(page.findViewById(R.id.item_collect_click));
        until(() -> "1".equals(text(page, R.id.item_collect)));
        // Likes are stored on the user as video id strings, here the id of the first video.
        assertTrue(user("13800000101").getAsJsonArray("likes").contains(new com.google.gson.JsonPrimitive("1")));
        tap(page.findViewById(R.id.item_collect_click));
        until(() -> "0".equals(text(page, R.id.item_collect)));

        View root = page.findViewById(R.id.root);
        long t = SystemClock.uptimeMillis();
        // Four events 60 ms apart at one point alternate down and up, since even i is down, so
        // they make two quick taps.
        for (int i = 0; i < 4; i++)
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 60, i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 300, 600, 0));
        // The double tap only adds a like, so after the earlier unlike the count goes from 0 to 1,
        // and the user holds a single like.
        until(() -> "1".equals(text(page, R.id.item_collect)));
        assertEquals(1, user("13800000101").getAsJsonArray("likes").size());
    }

    @Test
    public void commentsPostReplyExpandLikeAndBringTheirCountBack() {
        login("13800000102");
        View page = feed(main()).getChildAt(0);
        tap(page.findViewById(R.id.item_chat_click));
        Dialog d = ShadowDialog.getLatestDialog();
        TextView title = d.findViewById(R.id.dialog_title);
        // The comment dialog has loaded once its title shows a reply count of zero.
        until(() -> title.getText().toString().equals("0条回复"));
        EditText reply = d.findViewById(R.id.bottom_reply);
        RecyclerView list = d.findViewById(R.id.recyclerView);

        // Opens the emoticon panel and clicks the first emoticon of its first page, which goes
        // ahead of the text appended next, as the posted content shows.
        tap(d.findViewById(R.id.bottom_im));
        assertEquals(View.VISIBLE, d.findViewById(R.id.emoticonPanel).getVisibility());
        ((EmoticonPageView) ((ViewGroup) d.findViewById(R.id.view_epv)).getChildAt(0)).getEmoticonsGridView().performItemClick(null, 0, 0);
        reply.append("第一条评论");
        tap(d.findViewById(R.id.send));
        until(() -> toasted("评论成功 +1看值"));
        until(() -> title.getText().toString().equals("1条回复") && list.getChildCount() == 1);
        assertEquals(DefEmoticons.emotionList[0] + "第一条评论", text(list.getChildAt(0), R.id.item_content));

        // Posts two replies to the first comment: tapping a comment's root points the reply box at
        // that comment's author, and each reply raises the title count, to 2 and then 3.
        for (int i = 2; i <= 3; i++) {
            tap(list.getChildAt(0).findViewById(R.id.root));
            assertEquals("评论@用户0102", reply.getHint().toString());
            reply.setText("回复" + i);
            tap(d.findViewById(R.id.send));
            String count = i + "条回复";
            until(() -> title.getText().toString().equals(count));
        }
        settle();
        // Of the two replies only one row shows at first; item_more expands the nested list to two
        // rows.
        RecyclerView replies = list.getChildAt(0).findViewById(R.id.recyclerView);
        assertEquals(1, replies.getChildCount());
        View more = replies.getChildAt(0).findViewById(R.id.item_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        tap(more);
        until(() -> ((RecyclerView) list.getChildAt(0).findViewById(R.id.recyclerView)).getChildCount() == 2);

        // Liking a comment adds the user to its praisedBy list, and replies are stored inside the
        // same comment, two here.
        tap(list.getChildAt(0).findViewById(R.id.item_collect));
        until(() -> "1".equals(text(list.getChildAt(0), R.id.item_collect_num)));
        JsonObject comment = backend.seed().getAsJsonObject("video").getAsJsonArray("videos").get(0).getAsJsonObject()
                .getAsJsonArray("comments").get(0).getAsJsonObject();
        assertEquals(1, comment.getAsJsonArray("praisedBy").size());
        assertEquals(2, comment.getAsJsonArray("replies").size());
        // Closing the dialog carries the total of one comment and two replies, 3, back to the
        // page's comment count.
        tap(d.findViewById(R.id.cancle_iv));
        assertEquals("3", text(page, R.id.item_chat));
    }

    @Test
    public void followsTheAuthorFromTheFeed() {
        login("13800000103");
        MainActivity a = main();
        RecyclerView feed = feed(a);
        View page = feed.getChildAt(0);
        // The follow button shows for an author the user does not follow, and it hides after the
        // follow while the video keeps playing.
        assertEquals(View.VISIBLE, page.findViewById(R.id.item_add).getVisibility());
        tap(page.findViewById(R.id.item_add));
        until(() -> feed.getChildAt(0).findViewById(R.id.item_add).getVisibility() != View.VISIBLE);
        assertTrue(home(a, VideoRecommendFragment.class).mMainVodPlayer.isPlaying());
        // The follow is stored as the author's user id in the user's follows array.
        assertTrue(user("13800000103").getAsJsonArray("follows").contains(user("13900000001").get("userId")));
    }

    @Test
    public void sharesToAnInstalledAppThenReports() {
        login("13800000104");
        MainActivity a = main();
        // Installing this package in the shadow package manager makes the share target count as
        // installed, so the friend share sends ACTION_SEND aimed at it.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(a.getPackageManager()).installPackage(weChat);
        View page = feed(a).getChildAt(0);
        // Waits for exactly one user info request before sharing, since the share subject checked
        // below carries the logged-in user's name.
        until(() -> requests("users/user/userInfo") == 1);
        settle();

        tap(page.findViewById(R.id.item_share_click));
        // Delete is hidden in the share popup for a video the user does not own.
        assertEquals(View.GONE, popup().getContentView().findViewById(R.id.share_delete).getVisibility());
        tap(popup().getContentView().findViewById(R.id.share_wx_friend));
        Intent send = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.tencent.mm", send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("海边的日落"));
        assertEquals("你的好友用户0104给你分享了一个视频", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share also reaches the backend, which raises the video's share count from 0 to 1.
        until(() -> toasted("+1看值"));
        assertEquals(1, backend.seed().getAsJsonObject("video").getAsJsonArray("videos").get(0).getAsJsonObject().get("shareCount").getAsInt());

        tap(page.findViewById(R.id.item_share_click));
        // The report entry opens the report screen with the id of the shared video.
        tap(popup().getContentView().findViewById(R.id.share_jb));
        assertEquals("1", started(a, ReportActivity.class).getStringExtra("videoId"));
    }

    @Test
    public void deletesOwnVideoAfterConfirming() {
        // This user is the author of the first seeded video, so the share popup offers delete.
        login("13900000001");
        MainActivity a = main();
        RecyclerView feed = feed(a);
        tap(feed.getChildAt(0).findViewById(R.id.item_share_click));
        View delete = popup().getContentView().findViewById(R.id.share_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        tap(delete);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.commit_tv));
        until(() -> toasted("删除成功"));
        // After deletion the next video moves into the first slot, the seed keeps seven videos,
        // and the author's own list drops from three to two.
        until(() -> "家常红烧肉".equals(text(feed.getChildAt(0), R.id.item_content)));
        assertEquals(7, backend.seed().getAsJsonObject("video").getAsJsonArray("videos").size());
        assertEquals(2, user("13900000001").getAsJsonArray("videos").size());
    }

    /** The device's media store, taking the legacy file rows an app of target 28 may write. */
    public static class MediaStore extends android.content.ContentProvider {
        /**
         * Each call succeeds without storing anything: insert returns its uri, query and getType
         * return null, and delete and update report zero rows.
         */
        public boolean onCreate() { return true; }
        public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(android.net.Uri u) { return null; }
        public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return u; }
        public int delete(android.net.Uri u, String s, String[] a) { return 0; }
        public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void downloadsTheVideoWithItsWatermark() throws Exception {
        // Registers the provider under the media authority, so the app's insert into the media
        // store after saving finds a provider.
        Robolectric.buildContentProvider(MediaStore.class).create("media");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The public camera folder must exist before the download writes into its Camera
        // subfolder.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();
        // Grants every permission the screens may ask for except write storage, so the first
        // download attempt stops only at that request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        login("13800000105");
        MainActivity a = main();
        View page = feed(a).getChildAt(0);
        downloadAsksForWritePermission(a, page);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(page.findViewById(R.id.item_share_click));
        tap(popup().getContentView().findViewById(R.id.share_xz));
        until(() -> toasted("下载成功!"));
        // The saved file is named after the video with an underscore and .mp4, under DCIM/Camera.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/海边的日落_.mp4");
        assertEquals("stand-in video", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));

        // Revokes write storage again and opens the list player straight on a user's works, with
        // loadingType 3, to check that the player's own download asks for permission too.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent list = new Intent(a, VideoPlayActivity.class).putExtra("videoIds", "2").putExtra("linkId", "2")
                .putExtra("loadingType", 3).putExtra("size", 3).putExtra("userId", id("13900000002"));
        RecyclerView pages = player(list);
        // The player is the last screen opened, so its activity is the one expected to request the
        // permission.
        downloadAsksForWritePermission(screens.get(screens.size() - 1).get(), pages.getChildAt(0));
    }

    /** Without write permission the download asks for it and starts nothing: the loading dialog closes at once. */
    private static void downloadAsksForWritePermission(Activity a, View page) {
        tap(page.findViewById(R.id.item_share_click));
        popup().getContentView().findViewById(R.id.share_xz).performClick();
        // The first requested permission is write storage, and the loading dialog is already
        // closed because the download never started.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void opensTheMusicAndTheAuthor() {
        login("13800000106");
        MainActivity a = main();
        View page = feed(a).getChildAt(0);
        // The music entry passes the video's music id, and the avatar passes the author's user id.
        tap(page.findViewById(R.id.item_detail));
        assertEquals("1", started(a, MusicDetailActivity.class).getStringExtra("musicId"));
        tap(page.findViewById(R.id.item_avator));
        assertEquals(id("13900000001"), started(a, PersonHomePageActivity.class).getStringExtra("userId"));
    }

    @Test
    public void followFeedAsksLoginThenPlaysFollowedVideosInOrder() {
        MainActivity a = main();
        View follow = home(a, FragmentFollow.class).getView();
        // Logged out, the follow tab shows its login prompt, and its login link starts the login
        // screen.
        assertEquals(View.VISIBLE, follow.findViewById(R.id.no_login_ll).getVisibility());
        tap(follow.findViewById(R.id.login_tv));
        started(a, LoginActivity.class);

        login("13800000107");
        // add replaces any follows array the user had, so after the next two lines the user
        // follows exactly the two seeded authors.
        user("13800000107").add("follows", new com.google.gson.JsonArray());
        user("13800000107").getAsJsonArray("follows").add(user("13900000001").get("userId"));
        user("13800000107").getAsJsonArray("follows").add(user("13900000002").get("userId"));
        // Pausing and resuming the home screen makes the follow tab load again, now as a logged-in
        // user.
        main.pause().resume();
        // Each of the two followed authors has three works, so the follow grid holds six.
        RecyclerView list = grid(follow, R.id.recyclerView_v, 6);
        assertEquals(View.GONE, follow.findViewById(R.id.no_login_ll).getVisibility());
        tap(list.getChildAt(1));
        // The follow grid starts the player for a result, with loadingType 5.
        Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(5, i.getIntExtra("loadingType", 0));

        // The player opens on the tapped second cell; two pages further on is the video the test
        // expects there in the follow order.
        RecyclerView pages = player(i);
        assertEquals("家常红烧肉", text(pages.getChildAt(0), R.id.item_content));
        pages.smoothScrollToPosition(2);
        settle();
        until(() -> "雪山徒步".equals(text(pages.getChildAt(0), R.id.item_content)));
    }

    @Test
    public void nearbyFeedListsThePickedCity() {
        MainActivity a = main();
        View nearby = home(a, FragmentNearby.class).getView();
        tap(nearby.findViewById(R.id.select_city_rl));
        // The city picker is started for a result, and the picked city is handed back as its
        // picked_city extra.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CityPickerActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("picked_city", "深圳"));
        RecyclerView list = grid(nearby, R.id.recyclerView_v, 3);
        // The picked city is shown with 市 appended, and the nearby grid holds three videos for it.
        assertEquals("深圳市", ((TextView) nearby.findViewById(R.id.locationCity_tv)).getText().toString());
        assertEquals("猫咪打架", text(list.getChildAt(1), R.id.name_tv));
        tap(list.getChildAt(1));
        Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
        // A nearby cell starts the player with loadingType 6 and passes the shown city name as
        // mCity.
        assertEquals(6, i.getIntExtra("loadingType", 0));
        assertEquals("深圳市", i.getStringExtra("mCity"));
    }

    @Test
    public void searchesByHotWordSuggestionAndHistory() {
        login("13800000108");
        MainActivity a = main();
        // Search is entered from the channel tab; the intent it starts is then opened as a real
        // screen.
        tap(a.findViewById(R.id.rb_pd));
        tap(a.findViewById(R.id.search_tv));
        HomeSearchActivity s = open(HomeSearchActivity.class, started(a, HomeSearchActivity.class));
        // Three hot words are loaded into the label area.
        until(() -> ((ViewGroup) s.findViewById(R.id.search_labels)).getChildCount() == 3);
        assertEquals("美食", ((TextView) ((ViewGroup) s.findViewById(R.id.search_labels)).getChildAt(0)).getText().toString());

        ((EditText) s.findViewById(R.id.content_edt)).setText("海");
        // A single typed character brings exactly one suggestion; tapping it runs the search and
        // shows both the results and the history area.
        RecyclerView suggestions = grid(s.getWindow().getDecorView(), R.id.search_RecyclerView, 1);
        tap(suggestions.getChildAt(0));
        assertEquals(View.VISIBLE, s.findViewById(R.id.result_ll).getVisibility());
        assertEquals(View.VISIBLE, s.findViewById(R.id.history_gone).getVisibility());
        View videos = fragment(s.getSupportFragmentManager(), SearchVideoFragment.class).getView();
        tap(grid(videos, R.id.recyclerView, 1).getChildAt(0));
        // A video result starts the player with the whole entry as a serializable PlayVideoEntity,
        // and the player opens on that video.
        Intent i = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals("海边的日落", ((PlayVideoEntity) i.getSerializableExtra("PlayVideoEntity")).getVideoName());
        assertEquals("海边的日落", text(player(i).getChildAt(0), R.id.item_content));

        ((EditText) s.findViewById(R.id.content_edt)).setText("旅行家");
        tap(s.findViewById(R.id.search_tv));
        RecyclerView people = grid(fragment(s.getSupportFragmentManager(), SearchPersonFragment.class).getView(), R.id.recyclerView, 1);
        // Following from the person results changes the button text and stores the author's id in
        // the user's follows.
        tap(people.getChildAt(0).findViewById(R.id.attent_tv));
        until(() -> "已关注".equals(text(people.getChildAt(0), R.id.attent_tv)));
        assertTrue(user("13800000108").getAsJsonArray("follows").contains(user("13900000001").get("userId")));
        tap(people.getChildAt(0));
        assertEquals(id("13900000001"), started(s, PersonHomePageActivity.class).getStringExtra("userId"));
        // The history holds the two searches made so far.
        assertEquals(2, ((RecyclerView) s.findViewById(R.id.history_RecyclerView)).getAdapter().getItemCount());

        ((EditText) s.findViewById(R.id.content_edt)).setText("没有这种视频");
        tap(s.findViewById(R.id.search_tv));
        // The video fragment captured earlier is reused for this search; with no match it hides
        // its list and shows no_data.
        until(() -> videos.findViewById(R.id.recyclerView).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, videos.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void personPageShowsProfileWorksLikesAndFollows() {
        login("13800000109");
        // Gives the author one liked video, the video with id 2.
        user("13900000001").add("likes", new com.google.gson.JsonArray());
        user("13900000001").getAsJsonArray("likes").add("2");
        PersonHomePageActivity p = open(PersonHomePageActivity.class, new Intent().putExtra("userId", id("13900000001")));
        until(() -> "旅行家".equals(p.name_tv.getText().toString()));
        // The profile counts three works and one like, and the follow button shows its unfollowed
        // text.
        assertEquals("作品(3)", p.videoCount_tv.getText().toString());
        assertEquals("喜欢(1)", p.likeVideo_tv.getText().toString());
        assertEquals("+关注", p.attentRela_tv.getText().toString());
        grid(p.getWindow().getDecorView(), R.id.recyclerView, 3);

        tap(p.likeVideo_tv);
        // After the likes tab is tapped, the first list under the decor view holds the one liked
        // video.
        RecyclerView likes = grid(p.getWindow().getDecorView(), R.id.recyclerView, 1);
        tap(p.attentRela_tv);
        until(() -> "取消关注".equals(p.attentRela_tv.getText().toString()));
        assertTrue(user("13800000109").getAsJsonArray("follows").contains(user("13900000001").get("userId")));

        tap(p.findViewById(R.id.share_iv));
        // The share popup on a person page hides the report row.
        assertEquals(View.GONE, popup().getContentView().findViewById(R.id.linear_jb).getVisibility());
        popup().dismiss();
        tap(likes.getChildAt(0));
        Intent i = shadowOf(p).getNextStartedActivityForResult().intent;
        // A liked video opens the player with loadingType 4.
        assertEquals(4, i.getIntExtra("loadingType", 0));
        assertEquals("家常红烧肉", text(player(i).getChildAt(0), R.id.item_content));
    }

    @Test
    public void myVideosCountWorksAndLikes() {
        login("13900000002");
        // Gives this user one liked video, the video with id 1.
        user("13900000002").add("likes", new com.google.gson.JsonArray());
        user("13900000002").getAsJsonArray("likes").add("1");
        MyVideoActivity m = open(MyVideoActivity.class, null);
        until(() -> "作品(3)".equals(((TextView) m.findViewById(R.id.myVideo_tv)).getText().toString()));
        assertEquals("喜欢(1)", ((TextView) m.findViewById(R.id.likeVideo_tv)).getText().toString());
        // Fragment 0 is the works list, with three rows.
        RecyclerView works = grid(m.getSupportFragmentManager().getFragments().get(0).getView(), R.id.recyclerView, 3);
        assertNotEquals(null, works);

        tap(m.findViewById(R.id.likeVideo_tv));
        // Tapping the likes tab adds the likes fragment as the second fragment of the manager.
        MyVideoAndLikeListFragment liked = (MyVideoAndLikeListFragment) m.getSupportFragmentManager().getFragments().get(1);
        RecyclerView likes = grid(liked.getView(), R.id.recyclerView, 1);
        tap(likes.getChildAt(0));
        Intent i = shadowOf(m).getNextStartedActivityForResult().intent;
        // A liked video opens the player with loadingType 2 and a size of 1, the length of the
        // liked list.
        assertEquals(2, i.getIntExtra("loadingType", 0));
        assertEquals(1, i.getIntExtra("size", 0));
    }

    @Test
    public void channelTabListsTypesAndPlaysAList() {
        MainActivity a = main();
        tap(a.findViewById(R.id.rb_pd));
        ChannelFragment2 channels = (ChannelFragment2) a.getSupportFragmentManager().findFragmentByTag("Channel");
        RecyclerView tabs = channels.getView().findViewById(R.id.recycler_tab_layout);
        // The channel tab bar holds five types, the first and last checked by their text.
        until(() -> tabs.getAdapter() != null && tabs.getAdapter().getItemCount() == 5);
        settle();
        assertEquals("精选", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("旅行", ((TextView) tabs.getChildAt(4)).getText().toString());

        ChannelVideoTypeFragment fine = fragment(channels.getChildFragmentManager(), ChannelVideoTypeFragment.class);
        // The first channel type's fragment is found through the channel fragment's child manager
        // and lists three videos.
        RecyclerView list = grid(fine.getView(), R.id.recyclerView, 3);
        tap(list.getChildAt(1));
        Intent i = shadowOf(a).getNextStartedActivity();
        // A channel cell starts the player with loadingType 7 and the whole list of three in a
        // VideoListBean.
        assertEquals(7, i.getIntExtra("loadingType", 0));
        assertEquals(3, ((VideoListBean) i.getSerializableExtra("VideoListBean")).getList().size());
        // The player uses the list it was passed, so opening it sends no further channel list
        // request.
        int before = requests("svideos/video/search/channelVideoList");
        assertEquals("猫咪打架", text(player(i).getChildAt(0), R.id.item_content));
        assertEquals(before, requests("svideos/video/search/channelVideoList"));
    }
}
