/*
 * Exercises the task centre screens end to end against the test backend: taking a task through the
 * pay-password dialog, the guards that refuse it, the in-progress and finished lists, and catching
 * up a missed day from TaskDetailActivity's calendar. Each test first shapes the user's backend
 * JSON with user and task, then opens TaskCentreActivity through centre, which waits until the
 * offer list has two rows. Rows are read by finding each page fragment's recyclerView and forcing
 * a measure and layout so that view holders exist. The static day, task and cell helpers are also
 * used by WatchRewardCycleTest.
 */
package com.sysania.seeme.activity.home.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sysania.seeme.AppTest;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.setting.SetExchangePasswordActivity;
import com.sysania.seeme.bean.login.UserInfoBean;
import com.sysania.seeme.utils.SharepUtils;
import com.sysania.seeme.view.pop.DialogPay;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Task hall, tasks in progress and over, and the task calendar with its catch-up, through their screens. */
public class TaskCentreTest extends AppTest {

    /** A logged-in user with a pay password, this many KanDou and this real-name state. */
    private JsonObject user(int kandou, int realState) {
        // The backend's user object is changed in place, so later requests see the new fields.
        // saveUserInfo copies the same state into the locally stored USERINFO.
        login("13800000010");
        JsonObject u = backend.userByPhone("13800000010");
        u.addProperty("payPwd", "123456");
        u.addProperty("hasPayPwd", 1);
        // kandou is stored as a double, matching the getAsDouble reads in the assertions.
        u.addProperty("kandou", (double) kandou);
        u.addProperty("realState", realState);
        u.addProperty("idCard", "110101200001011234");
        saveUserInfo(u);
        return u;
    }

    private static void saveUserInfo(JsonObject u) {
        // Converts the JSON to UserInfoBean with Gson and stores it under USERINFO. It must be
        // called again whenever a locally checked field changes, as hasPayPwd does in the guard
        // test.
        SharepUtils.putObject(RuntimeEnvironment.getApplication(), "USERINFO", new Gson().fromJson(u, UserInfoBean.class));
    }

    static String day(int daysAgo) {
        // Gives the ISO date of today minus daysAgo. A negative value gives a future date, so
        // day(-6) is six days ahead.
        return LocalDate.now().minusDays(daysAgo).toString();
    }

    /** A 7-day task of 60 s a day taken daysAgo days ago, with the seconds watched on given days ago. */
    static JsonObject task(JsonObject u, String no, int daysAgo, int... looked) {
        // The template sets 60 s a day, a cost of 10 KanDou and 7 days; the field names are kept
        // exactly as spelled here.
        JsonObject t = new Gson().fromJson("{\"id\":1,\"taskId\":1,\"taskName\":\"新手观看任务\",\"dayLook\":60,\"needKandou\":10,"
                + "\"awrardKandou\":14,\"awardActive\":\"活跃度+1\",\"costDay\":7,\"userId\":" + u.get("userId") + ",\"days\":{}}", JsonObject.class);
        t.addProperty("taskNo", no);
        t.addProperty("startTime", day(daysAgo));
        // The end date is six days after the start, so a task taken today runs from day(0) to
        // day(-6), seven dates inclusive.
        t.addProperty("endTime", day(daysAgo - 6));
        // looked is read in pairs of days-ago and seconds. For example, task(u, "RW1", 2, 2, 60,
        // 1, 30) records 60 s two days ago (finished) and 30 s yesterday (below 60, not finished).
        // The count must be even, or the last read goes past the array.
        for (int i = 0; i < looked.length; i += 2) {
            JsonObject d = new JsonObject();
            d.addProperty("lookDuration", looked[i + 1]);
            // isFinish follows the template's fixed 60 s threshold.
            d.addProperty("isFinish", looked[i + 1] >= 60 ? 1 : 0);
            d.addProperty("doMissLook", 0);
            t.getAsJsonObject("days").add(day(looked[i]), d);
        }
        // The tasks array is created on first use, so repeated calls append to the same list.
        if (!u.has("tasks")) u.add("tasks", new com.google.gson.JsonArray());
        u.getAsJsonArray("tasks").add(t);
        return t;
    }

    /**
     * Returns the recyclerView of the first fragment of that class that has a view. Returns null
     * while the page is not yet created, which count turns into -1.
     */
    private static RecyclerView list(TaskCentreActivity a, Class<? extends Fragment> page) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (page.isInstance(f) && f.getView() != null) return f.getView().findViewById(R.id.recyclerView);
        return null;
    }

    private static RecyclerView laidOut(RecyclerView rv) {
        // Measuring at 1080 wide and at most 5000 high, then laying out, makes the RecyclerView
        // bind rows, so findViewHolderForAdapterPosition can return holders.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    private static int count(TaskCentreActivity a, Class<? extends Fragment> page) {
        RecyclerView rv = list(a, page);
        // -1 means the list or its adapter does not exist yet, so a waitFor on a row count keeps
        // polling instead of failing.
        return rv == null || rv.getAdapter() == null ? -1 : laidOut(rv).getAdapter().getItemCount();
    }

    private static View row(TaskCentreActivity a, Class<? extends Fragment> page, int i) {
        // The position must fall within the laid-out height; otherwise no holder is found and
        // itemView cannot be read.
        return laidOut(list(a, page)).findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String dialogText(int id) {
        View v = ShadowDialog.getLatestDialog().findViewById(id);
        // Returns null when the latest dialog has no view with this id, so string comparisons in
        // waitFor keep polling.
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private static void pay(String pwd) {
        // Waits for a showing DialogPay, types the password and submits. The caller reads the
        // outcome from toasts or backend state.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogPay && ShadowDialog.getLatestDialog().isShowing());
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.passworld_edt)).setText(pwd);
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_tv).performClick();
    }

    private static TaskCentreActivity centre() {
        TaskCentreActivity a = Robolectric.buildActivity(TaskCentreActivity.class).setup().get();
        // The hall offers two tasks; waiting for both means the fragment and its adapter are ready
        // and row 0 exists.
        waitFor(() -> count(a, TaskCentreFragment.class) == 2);
        return a;
    }

    @Test
    public void takingATaskCostsItsKanDouAndPutsItInProgress() {
        // 50 KanDou, realState 2 and a pay password pass every guard, so taking the 10-KanDou task
        // leaves 40.
        JsonObject u = user(50, 2);
        TaskCentreActivity a = centre();
        View offer = row(a, TaskCentreFragment.class, 0);
        assertEquals("新手观看任务", text(offer, R.id.title_tv));
        assertEquals("每日观看60s视频", text(offer, R.id.dayLook_tv));
        assertEquals("10看豆兑换", text(offer, R.id.needKandou_tv));
        offer.findViewById(R.id.get_task_tv).performClick();
        pay("123456");
        waitFor(() -> u.has("tasks") && u.getAsJsonArray("tasks").size() == 1);
        assertEquals(40.0, u.get("kandou").getAsDouble(), 0.001);

        ((XTabLayout) a.findViewById(R.id.xTablayout)).getTabAt(1).select();
        waitFor(() -> count(a, TaskGoingFragment.class) == 1);
        View going = row(a, TaskGoingFragment.class, 0);
        assertEquals("新手观看任务", text(going, R.id.title_tv));
        assertEquals("进行中", text(going, R.id.type_tv));
        assertEquals("任务周期：" + day(0) + "至" + day(-6), text(going, R.id.time_tv));
        // doDay_tv shows finished days with a leading space (none yet), and costDay_tv shows the
        // total of 7.
        assertEquals(" 0", text(going, R.id.doDay_tv));
        assertEquals("/7", text(going, R.id.costDay_tv));
    }

    @Test
    public void takingNeedsAPayPasswordARealNameTheKanDouAndTodaysWatchingDone() {
        // Starts by failing every guard: no pay password, realState 0, and 5 KanDou against the 10
        // needed. Each guard is then cleared in order to reach the next.
        JsonObject u = user(5, 0);
        u.addProperty("hasPayPwd", 0);
        saveUserInfo(u);
        TaskCentreActivity a = centre();
        row(a, TaskCentreFragment.class, 0).findViewById(R.id.get_task_tv).performClick();
        assertEquals("未设置交换密码,是否确认设置?", dialogText(R.id.content_tv));
        ShadowDialog.getLatestDialog().findViewById(R.id.commit_tv).performClick();
        // Confirming the missing-password prompt starts SetExchangePasswordActivity.
        assertEquals(SetExchangePasswordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        u.addProperty("hasPayPwd", 1);
        saveUserInfo(u);
        row(a, TaskCentreFragment.class, 0).findViewById(R.id.get_task_tv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && "需要实名认证才能领取任务".equals(dialogText(R.id.content_tv)));
        ShadowDialog.getLatestDialog().findViewById(R.id.commit_tv).performClick();
        // Confirming the real-name prompt leads to a second prompt instead of an activity, because
        // the verifying app is not installed in the test environment.
        assertEquals("未安装支付宝,需要安装支付宝以进行身份验证", dialogText(R.id.content_tv));
        assertNull(shadowOf(a).getNextStartedActivity());

        // realState is changed only in the backend, without saveUserInfo, and the next click still
        // passes the real-name guard.
        u.addProperty("realState", 2);
        row(a, TaskCentreFragment.class, 0).findViewById(R.id.get_task_tv).performClick();
        // A wrong password is rejected first. The right one then fails on the 5-KanDou balance,
        // and neither attempt changes kandou or tasks.
        pay("654321");
        waitFor(() -> "交换密码错误".equals(toast()));
        row(a, TaskCentreFragment.class, 0).findViewById(R.id.get_task_tv).performClick();
        pay("123456");
        waitFor(() -> "看豆余额不足".equals(toast()));
        assertEquals(5.0, u.get("kandou").getAsDouble(), 0.001);
        assertEquals(0, u.getAsJsonArray("tasks").size());

        // A task taken today with only 20 of its 60 s watched blocks taking another, even with 50
        // KanDou, and the list still holds one task.
        task(u, "RW1", 0, 0, 20);
        u.addProperty("kandou", 50.0);
        row(a, TaskCentreFragment.class, 0).findViewById(R.id.get_task_tv).performClick();
        waitFor(() -> "需要将今日任务完成后才能领取".equals(toast()));
        assertEquals(1, u.getAsJsonArray("tasks").size());
    }

    @Test
    public void tasksInProgressAndOverShowTheDaysWatched() {
        JsonObject u = user(0, 2);
        // RW1 began two days ago with one finished day (60 s) and one short day (30 s), so 1 of 7
        // days is done. RW2 began ten days ago and ended four days ago with seven finished days,
        // so it is over.
        task(u, "RW1", 2, 2, 60, 1, 30);
        task(u, "RW2", 10, 10, 60, 9, 60, 8, 60, 7, 60, 6, 60, 5, 60, 4, 60);
        TaskCentreActivity a = centre();
        waitFor(() -> count(a, TaskGoingFragment.class) == 1);
        View going = row(a, TaskGoingFragment.class, 0);
        assertEquals("编号：RW1", text(going, R.id.taskNo_tv));
        assertEquals(" 1", text(going, R.id.doDay_tv));
        ProgressBar bar = going.findViewById(R.id.progesss1);
        // The bar's maximum is costDay and its progress is the number of finished days.
        assertEquals(7, bar.getMax());
        assertEquals(1, bar.getProgress());

        ((XTabLayout) a.findViewById(R.id.xTablayout)).getTabAt(2).select();
        // Tab 2 holds TaskHistroyFragment with the finished tasks.
        waitFor(() -> count(a, TaskHistroyFragment.class) == 1);
        View over = row(a, TaskHistroyFragment.class, 0);
        assertEquals("编号：RW2", text(over, R.id.taskNo_tv));
        assertEquals("已结束", text(over, R.id.type_tv));
        assertEquals(" 7", text(over, R.id.doDay_tv));
        assertEquals(7, ((ProgressBar) over.findViewById(R.id.progesss1)).getProgress());
    }

    /** The calendar cell of this date, paging the calendar to its month. */
    static TextView cell(TaskDetailActivity d, LocalDate date) {
        TextView title = d.findViewById(R.id.title);
        // Pages back at most one month, which is enough for yesterday when today is the 1st. For
        // any date further back, the title assert fails.
        if (!title.getText().toString().equals(date.getYear() + "年" + date.getMonthValue() + "月")) d.findViewById(R.id.last_iv).performClick();
        assertEquals(date.getYear() + "年" + date.getMonthValue() + "月", title.getText().toString());
        ViewGroup calendar = d.findViewById(R.id.calendar);
        // Skips child 0 of the calendar and searches rows 1 onward across seven columns, returning
        // the first cell whose text equals the day of the month.
        for (int r = 1; r < calendar.getChildCount(); r++)
            for (int c = 0; c < 7; c++) {
                TextView cell = (TextView) ((ViewGroup) calendar.getChildAt(r)).getChildAt(c);
                if (cell.getText().toString().equals("" + date.getDayOfMonth())) return cell;
            }
        throw new AssertionError("no cell for " + date);
    }

    @Test
    public void aMissedDayIsCaughtUpFromTheCalendarOnceTodayIsWatched() {
        JsonObject u = user(0, 2);
        // RW1 was taken two days ago: 60 s two days ago, nothing yesterday and 30 s today.
        // Yesterday is the missed day and today is unfinished.
        JsonObject t = task(u, "RW1", 2, 2, 60, 0, 30);
        TaskCentreActivity a = centre();
        waitFor(() -> count(a, TaskGoingFragment.class) == 1);
        row(a, TaskGoingFragment.class, 0).performClick();
        // Clicking the row starts TaskDetailActivity with the task number in the taskId extra.
        // That started intent is reused to build the detail screen.
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals("RW1", open.getStringExtra("taskId"));

        TaskDetailActivity d = Robolectric.buildActivity(TaskDetailActivity.class, open).setup().get();
        waitFor(() -> ((ViewGroup) d.findViewById(R.id.calendar)).getChildCount() > 0);
        // Waits until the backend has received the missTaskRule request before checking cell
        // colours.
        waitFor(() -> backend.received().stream().anyMatch(r -> r.path().equals("kanwo/task/missTaskRule")));
        TextView missed = cell(d, LocalDate.now().minusDays(1));
        assertEquals(d.getResources().getColor(R.color.h10_day_missed), ((ColorDrawable) missed.getBackground()).getColor());
        missed.performClick();
        waitFor(() -> "需要将今日任务完成后才能补看".equals(toast()));
        // The refused click sends no missLook request.
        assertFalse(backend.received().stream().anyMatch(r -> r.path().equals("kanwo/task/missLook")));

        // Marking today finished in the backend JSON is enough for the next click to go through,
        // without reopening the screen.
        t.getAsJsonObject("days").getAsJsonObject(day(0)).addProperty("lookDuration", 60);
        t.getAsJsonObject("days").getAsJsonObject(day(0)).addProperty("isFinish", 1);
        cell(d, LocalDate.now().minusDays(1)).performClick();
        waitFor(d::isFinishing);
        // On success the detail screen finishes with result 200 and the backend records missDay as
        // yesterday. The centre then finishes when it gets result 200.
        assertEquals(200, shadowOf(d).getResultCode());
        assertEquals(day(1), u.getAsJsonObject("missDay").get("date").getAsString());
        shadowOf(a).receiveResult(open, 200, null);
        assertTrue(a.isFinishing());
    }
}
