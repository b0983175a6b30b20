/*
 * Checks the watch-time countdown over the home feed and the video player: its per-second ticks,
 * the doTaskWatchVideo report and KanDou award once the day's seconds are reached, and the
 * remaining time carried between screens through UserApplication. Each test makes a user with a
 * task, opens MainActivity and finds the VideoRecommendFragment view inside HomeFragment. It then
 * drives the countdown by moving the main looper's virtual clock with seconds. Requests are
 * checked through last, which scans every request the backend received.
 */
package com.sysania.seeme.activity.home.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sysania.seeme.AppTest;
import com.sysania.seeme.MainActivity;
import com.sysania.seeme.R;
import com.sysania.seeme.UserApplication;
import com.sysania.seeme.activity.home.VideoRecommendFragment;
import com.sysania.seeme.activity.main.HomeFragment;
import com.sysania.seeme.activity.mine.VideoPlayActivity;
import com.sysania.seeme.backend.Backend;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The watch-time reward: the countdown of VideoRecommendFragment and MyVideoFragment, its reports,
 * the award and the time kept across screens in UserApplication. Cycle files: enabled by the lead
 * (rename to .java) when the cycle enters the build.
 */
public class WatchRewardCycleTest extends AppTest {

    /** A logged-in user with a task taken today of dayLook seconds a day (and yesterday missed). */
    private JsonObject user(String phone, int dayLook) {
        // The task starts one day ago with no watched days, so yesterday is missed and today has
        // nothing yet. dayLook replaces the template's 60 s as the seconds to count down.
        login(phone);
        JsonObject u = backend.userByPhone(phone);
        TaskCentreTest.task(u, "RW1", 1).addProperty("dayLook", dayLook);
        return u;
    }

    private static View feed(MainActivity a) {
        for (Fragment h : a.getSupportFragmentManager().getFragments())
            if (h instanceof HomeFragment)
                for (Fragment f : h.getChildFragmentManager().getFragments()) if (f instanceof VideoRecommendFragment) return f.getView();
        throw new AssertionError("no feed");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int ring(View root) {
        // Reads the countdown ring's private currentCount by reflection. The tests see it equal to
        // dayLook while counting and 200 after the award.
        return ReflectionHelpers.getField(root.findViewById(R.id.cpb_countdown), "currentCount");
    }

    private static void seconds(int s) {
        // Moves the main looper's clock, running every tick due within those seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    private Backend.Req last(String path) {
        // Keeps the last matching request, or null if none was received.
        Backend.Req last = null;
        for (Backend.Req r : backend.received()) if (r.path().equals(path)) last = r;
        return last;
    }

    @Test
    public void watchingAnotherUsersVideoCountsDownAndPaysTheDaysAward() {
        JsonObject u = user("13800000020", 10);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        View v = feed(c.get());
        // With dayLook 10, the test waits for a 9 s label while the ring's count is still 10.
        waitFor(() -> "倒计时：9s".equals(text(v, R.id.time_tv)));
        assertEquals(View.VISIBLE, v.findViewById(R.id.time_tv).getVisibility());
        assertEquals(10, ring(v));
        // Nine more seconds bring the count to zero. The report carries the watching event, 10000
        // ms of look time and the first feed video, and the award of 2 is added to kandou and
        // shown with six decimals.
        seconds(9);
        waitFor(() -> "+2.000000".equals(text(v, R.id.getKandou_tv)));
        Backend.Req report = last("kanwo/task/doTaskWatchVideo");
        assertEquals("watching", report.str("event"));
        assertEquals(10000, (int) report.num("lookTime"));
        assertEquals("1", report.str("videoId"));
        assertEquals(2.0, u.get("kandou").getAsDouble(), 0.001);
        assertEquals(0, UserApplication.application.getCountTime());
        // Three seconds after the award, the banner and label are hidden and the ring's count is
        // 200.
        seconds(3);
        assertEquals(View.GONE, v.findViewById(R.id.getKandou_ll).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.time_tv).getVisibility());
        assertEquals(200, ring(v));
        c.pause().stop().destroy();
    }

    @Test
    public void thePlayerScreenGoesOnWithTheTimeKeptInTheApplication() {
        user("13800000021", 60);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        View v = feed(c.get());
        waitFor(() -> "倒计时：59s".equals(text(v, R.id.time_tv)));
        seconds(4);
        // After the 59 s label and four more seconds, 55 s remain and 5 s have been counted (55 +
        // 5 = 60).
        assertEquals(55, UserApplication.application.getCountTime());
        assertEquals(5, UserApplication.application.getCurrtTime());
        c.pause();

        String author = backend.userByPhone("13900000002").get("userId").getAsString();
        // Video 2 belongs to another user, so watching it counts.
        Intent open = new Intent(c.get(), VideoPlayActivity.class).putExtra("videoIds", "2").putExtra("linkId", "2")
                .putExtra("loadingType", 3).putExtra("size", 3).putExtra("userId", author);
        ActivityController<VideoPlayActivity> p = Robolectric.buildActivity(VideoPlayActivity.class, open).setup();
        View m = p.get().findViewById(R.id.market_hs_led_layout);
        // The player picks up from the count kept in the application: the test waits for it to go
        // from 55 to 54, while its ring's count is dayLook 60.
        waitFor(() -> "倒计时：54s".equals(text(m, R.id.time_tv)));
        assertEquals(60, ring(m));
        // Fourteen seconds bring 54 down to 40. The report then sends 20000 ms (60 − 40 = 20 s
        // watched in all) for video 2, with an award of 0.
        seconds(14);
        waitFor(() -> "+0.000000".equals(text(m, R.id.getKandou_tv)));
        assertEquals(20000, (int) last("kanwo/task/doTaskWatchVideo").num("lookTime"));
        assertEquals("2", last("kanwo/task/doTaskWatchVideo").str("videoId"));
        assertEquals(View.GONE, m.findViewById(R.id.time_tv).getVisibility());
        // The paused feed's label also reads 40 s.
        assertEquals("倒计时：40s", text(v, R.id.time_tv));
        p.pause().stop().destroy();
        c.stop().destroy();
    }

    @Test
    public void pausingAndResumingAtOnceCountsEachSecondOnce() {
        user("13800000022", 60);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        View v = feed(c.get());
        waitFor(() -> "倒计时：59s".equals(text(v, R.id.time_tv)));
        seconds(1);
        // Pausing and playing right after each other must leave a single ticker: 4.5 s later the
        // label has dropped by exactly 4.
        v.findViewById(R.id.img_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        v.findViewById(R.id.img_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Strips every non-digit to read the seconds left.
        int left = Integer.parseInt(text(v, R.id.time_tv).replaceAll("\\D", ""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertEquals("倒计时：" + (left - 4) + "s", text(v, R.id.time_tv));
        c.pause().stop().destroy();
    }

    @Test
    public void ownVideosAndVideosSeenTodayDoNotCount() {
        // This user's own video opens the feed, so after the watchVideo request the label stays at
        // 60 s for three seconds.
        user("13900000001", 60);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        View v = feed(c.get());
        waitFor(() -> last("svideos/video/watchVideo") != null && "倒计时：60s".equals(text(v, R.id.time_tv)));
        seconds(3);
        assertEquals("倒计时：60s", text(v, R.id.time_tv));
        c.pause().stop().destroy();

        JsonObject u = user("13800000023", 60);
        // Listing video 1 in the user's watched array marks it as seen today, so it does not count
        // either.
        u.add("watched", new com.google.gson.JsonArray());
        u.getAsJsonArray("watched").add("1");
        ActivityController<MainActivity> d = Robolectric.buildActivity(MainActivity.class).setup();
        View w = feed(d.get());
        // Two watchVideo requests in all, one per activity, must have arrived before the label is
        // checked.
        waitFor(() -> backend.received().stream().filter(r -> r.path().equals("svideos/video/watchVideo")).count() == 2);
        seconds(3);
        assertEquals("倒计时：60s", text(w, R.id.time_tv));
        d.pause().stop().destroy();
    }

    @Test
    public void aCatchUpTakenAfterTheDayIsDoneCountsDownAgain() {
        // With dayLook 10, today's award pays 2 and the catch-up of yesterday pays another 2, for
        // 4 in all.
        JsonObject u = user("13800000024", 10);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        View v = feed(c.get());
        waitFor(() -> "倒计时：9s".equals(text(v, R.id.time_tv)));
        seconds(10);
        waitFor(() -> "+2.000000".equals(text(v, R.id.getKandou_tv)));
        seconds(3);
        c.pause();

        TaskDetailActivity d = Robolectric.buildActivity(TaskDetailActivity.class, new Intent().putExtra("taskId", "RW1")).setup().get();
        waitFor(() -> ((android.view.ViewGroup) d.findViewById(R.id.calendar)).getChildCount() > 0);
        // The catch-up is taken on yesterday's cell after today is done, and the feed's label
        // returns to 10 s to count the missed day.
        TaskCentreTest.cell(d, LocalDate.now().minusDays(1)).performClick();
        waitFor(d::isFinishing);
        waitFor(() -> "倒计时：10s".equals(text(v, R.id.time_tv)));
        c.resume();
        // Eleven seconds on the resumed feed finish the catch-up: missDay is cleared, missLook
        // names yesterday, and no watch report carries more than 10000 ms.
        seconds(11);
        waitFor(() -> !u.has("missDay"));
        assertEquals(4.0, u.get("kandou").getAsDouble(), 0.001);
        assertTrue(TaskCentreTest.day(1).equals(last("kanwo/task/missLook").str("missDate")));
        assertFalse(backend.received().stream().anyMatch(r -> r.path().equals("kanwo/task/doTaskWatchVideo") && r.num("lookTime") > 10000));
        c.pause().stop().destroy();
    }
}
