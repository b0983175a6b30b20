/*
 * Drives the Mine tab of the main screen under Robolectric against the in-memory backend from
 * AppTest. Each test first seeds the signed-in user's JSON record, and other users through user
 * and follow, and then calls openMine. openMine builds MainActivity, switches to the tab and waits
 * until the profile has arrived. mine, tapMine, row and cell then read view text or capture the
 * intent a tap started. Screens reached from the tab are built separately with start from that
 * captured intent, and results go back through receiveResult so the tab reloads its counters;
 * anything that depends on a backend reply is checked inside waitFor.
 */
package com.sysania.seeme.activity.main;

import static com.sysania.seeme.activity.mine.ProfileTest.tap;
import static com.sysania.seeme.activity.mine.ProfileTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sysania.seeme.AppTest;
import com.sysania.seeme.MainActivity;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.*;
import com.sysania.seeme.activity.mine.message.MessageActivity;
import com.sysania.seeme.activity.mine.myteam.TeamActivity;
import com.sysania.seeme.activity.mine.setting.HelpAndQuestionActivity;
import com.tencent.liteav.demo.videorecord.TCVideoRecordActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** The Mine tab from the main screen: header, counters, entries, follows, fans, team and the task grid. */
public class MineTabTest extends AppTest {
    /**
     * The signed-in user's backend record. Tests change it before openMine so the first profile
     * load sees the data, and read it afterwards to check what the screens wrote.
     */
    private JsonObject me;
    /**
     * Kept so a test can drive the main activity's lifecycle later, as the newcomer test does to
     * force a reload.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View mine;

    /**
     * Runs before every test, so each test starts signed in as the same phone number, with me
     * pointing at that user's record.
     */
    @Before
    public void signIn() {
        login("13800000101");
        me = backend.userByPhone("13800000101");
    }

    /**
     * Adds another backend user for the given phone; the tests set fields or link follows on the
     * returned record.
     */
    private JsonObject user(String phone) {
        return backend.addUser(phone, "");
    }

    /**
     * Follows are stored as a list of target userIds on the follower's record, and the list is
     * created on first use. Following the same target twice adds the id twice.
     */
    private static void follow(JsonObject u, JsonObject target) {
        if (!u.has("follows")) u.add("follows", new JsonArray());
        u.getAsJsonArray("follows").add(target.get("userId"));
    }

    /** Starts the main screen, taps the Mine tab and waits for the profile to show. */
    private void openMine() {
        // setup runs create, start and resume, so the main screen is fully shown before the tab is
        // tapped.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        main = controller.get();
        tap(main.findViewById(R.id.rb_self));
        // The fragment is looked up by the tag "Mine". Waiting first avoids reading a null
        // fragment or view before the tab switch has taken effect.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("Mine") instanceof MineFragment);
        mine = main.getSupportFragmentManager().findFragmentByTag("Mine").getView();
        // The account-number text is the signal that the profile reply has been applied; without
        // this wait, later reads could see the layout's own text.
        waitFor(() -> mine(R.id.accountNo_tv).equals("看我号: " + me.get("accountNo").getAsString()));
    }

    private String mine(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    /** Taps a Mine entry and returns what it started, for result or not. */
    private IntentForResult tapMine(int id) {
        // Returns null when the tap started nothing, which the Alipay test relies on. A plain
        // startActivity also comes back here, with a request code of -1.
        tap(mine.findViewById(id));
        return shadowOf(main).getNextStartedActivityForResult();
    }

    private static View row(RecyclerView rv, int position) {
        // Measures at an exact width of 1080 and a height of up to 20000 so every row of a short
        // list is bound. findViewHolderForAdapterPosition returns null for positions that are not
        // bound, so reading itemView on a list that was never laid out would throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String cell(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    /**
     * Builds and shows a second screen directly from an intent the shadow captured, because
     * Robolectric records started activities without launching them.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Registers a made-up activity that answers VIEW intents with the alipays scheme, so the
     * package manager resolves such intents and the app finds a handler for them.
     */
    private static void alipayInstalled() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("alipays");
        ComponentName alipay = new ComponentName("test.alipays", "test.alipays.Open");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(alipay);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(alipay, filter);
    }

    /**
     * The counters come from the seeded data: two follows show 2, one follower (a) shows 1 fan,
     * one video id shows 1, and baseActive 10 and percentActive 5 are joined as "10+5". KanDou 1.5
     * is shown with six decimals, and realState 1 shows 认证中.
     */
    @Test
    public void headerShowsProfileCountersRealNamePointsAndTheMessageDot() {
        JsonObject a = user("13800000102"), b = user("13800000103");
        follow(me, a);
        follow(me, b);
        follow(a, me);
        me.add("videos", new JsonArray());
        me.getAsJsonArray("videos").add(901);
        me.addProperty("praisedCount", 7);
        me.addProperty("intro", "爱拍视频");
        me.addProperty("address", "广东-深圳");
        me.addProperty("idCard", "11010519491231002X");
        me.addProperty("realState", 1);
        me.addProperty("kanvalue", 600);
        me.addProperty("kandou", 1.5);
        me.addProperty("baseActive", 10);
        me.addProperty("percentActive", 5);
        openMine();
        assertEquals("用户0101", mine(R.id.name_tv));
        assertEquals("爱拍视频", mine(R.id.intro_tv));
        assertEquals("广东-深圳", mine(R.id.city_tv));
        // The expected age is the current year minus 2000, so the assertion follows the clock
        // instead of a fixed number.
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 2000) + "岁", mine(R.id.age_tv));
        assertEquals(View.GONE, mine.findViewById(R.id.add_age_tv).getVisibility());
        // These fields are awaited together because they fill in only after later replies than the
        // name and intro, which are already checked directly.
        waitFor(() -> mine(R.id.fansCount_tv).equals("1") && mine(R.id.grade_tv).equals("LV 3")
                && mine(R.id.state_tv).equals("认证中") && mine.findViewById(R.id.isHaveMsg_civ).getVisibility() == View.VISIBLE);
        assertEquals("2", mine(R.id.attentCount_tv));
        assertEquals("1", mine(R.id.videoCount_tv));
        assertEquals("7", mine(R.id.praisedCount_tv));
        assertEquals("600", mine(R.id.kanvalue_tv));
        assertEquals("10+5", mine(R.id.baseActive_tv));
        assertEquals("1.500000", mine(R.id.kandou_tv));
    }

    /**
     * realState 2 makes the real-name entry open the finished-verification screen directly, and
     * keeps the team entry from asking for verification first.
     */
    @Test
    public void eachEntryOpensItsScreen() {
        me.addProperty("idCard", "11010519491231002X");
        me.addProperty("realState", 2);
        openMine();
        waitFor(() -> mine(R.id.state_tv).equals("已认证"));
        Object[][] entries = {
                {R.id.setting_rl, SystemSettingActivity.class, -1}, {R.id.edit_info_tv, EditUserInfoActivity.class, 400},
                {R.id.add_age_tv, EditUserInfoActivity.class, 400}, {R.id.help_rl, HelpAndQuestionActivity.class, -1},
                {R.id.fans_rl, MyFansActivity.class, 400}, {R.id.attention_tv, MyAttentionActivity.class, 400},
                {R.id.grade_tv, GradeActivity.class, -1}, {R.id.KanDou_rl, KanDouActivity.class, -1},
                {R.id.RealNameAuthentication_rl, FinishRealNameAuthenticationActivity.class, -1},
                {R.id.MyTeam_rl, MyTeamActivity.class, -1}, {R.id.myVideo_tv, MyVideoActivity.class, -1},
                {R.id.activ_ll, KanWoActivity.class, -1}, {R.id.message_rl, MessageActivity.class, -1},
                {R.id.KanExperience_ll, KanExperienceActivity.class, -1},
                {R.id.myOrder_rl, MyExchangeAndShoppingOrderActivity.class, -1}, {R.id.self_mall, MallActivity.class, -1}};
        // Each row pairs a view id with the screen it must open and the expected request code,
        // where -1 stands for an entry started without a result.
        for (Object[] e : entries) {
            IntentForResult started = tapMine((Integer) e[0]);
            assertEquals(((Class<?>) e[1]).getName(), started.intent.getComponent().getClassName());
            // The support library keeps a fragment index in the upper bits of request codes it
            // starts for fragments, so only the low 16 bits are compared. A request of 400 from
            // the tab therefore arrives with 400 in the low half.
            assertEquals(e[2], started.requestCode == -1 ? -1 : started.requestCode & 0xffff);
        }
    }

    /**
     * The list holds a at row 0 and b at row 1. Row 0 is unfollowed and followed again, then row 1
     * is unfollowed, leaving a followed and b not. The two quick taps then flip both rows, so a
     * ends unfollowed and b followed.
     */
    @Test
    public void followListUnfollowsAndFollowsAgainThenTheCounterRefreshes() {
        JsonObject a = user("13800000102"), b = user("13800000103");
        follow(me, a);
        follow(me, b);
        openMine();
        waitFor(() -> mine(R.id.attentCount_tv).equals("2"));
        IntentForResult started = tapMine(R.id.attention_tv);
        MyAttentionActivity list = start(MyAttentionActivity.class, started.intent);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("我的关注", text(list, R.id.title_tv));
        assertEquals("用户0102", cell(rv, 0, R.id.name_tv));
        assertEquals("已关注", cell(rv, 0, R.id.attent_tv));

        tap(row(rv, 0).findViewById(R.id.attent_tv));
        waitFor(() -> cell(rv, 0, R.id.attent_tv).equals("+关注"));
        assertEquals("取消关注成功", toast());
        // The unfollow reached the backend, so the two follows drop to one.
        assertEquals(1, me.getAsJsonArray("follows").size());
        tap(row(rv, 0).findViewById(R.id.attent_tv));
        waitFor(() -> cell(rv, 0, R.id.attent_tv).equals("已关注"));
        assertEquals("关注成功", toast());
        tap(row(rv, 1).findViewById(R.id.attent_tv));
        waitFor(() -> cell(rv, 1, R.id.attent_tv).equals("+关注"));
        row(rv, 0).findViewById(R.id.attent_tv).performClick(); // both taps before either answer
        row(rv, 1).findViewById(R.id.attent_tv).performClick();
        waitFor(() -> cell(rv, 0, R.id.attent_tv).equals("+关注") && cell(rv, 1, R.id.attent_tv).equals("已关注"));

        // Handing back a cancelled result for the request the tab started makes the tab reload;
        // with only b still followed, the counter drops from 2 to 1.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> mine(R.id.attentCount_tv).equals("1"));
    }

    /**
     * One user follows me, so the fan list has a single row, not yet followed back.
     */
    @Test
    public void fansListFollowsBackAndUnfollows() {
        JsonObject fan = user("13800000104");
        follow(fan, me);
        openMine();
        waitFor(() -> mine(R.id.fansCount_tv).equals("1"));
        MyFansActivity list = start(MyFansActivity.class, tapMine(R.id.fans_rl).intent);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("我的粉丝", text(list, R.id.title_tv));
        assertEquals("用户0104", cell(rv, 0, R.id.name_tv));
        assertEquals("+关注", cell(rv, 0, R.id.attent_tv));

        tap(row(rv, 0).findViewById(R.id.attent_tv));
        waitFor(() -> cell(rv, 0, R.id.attent_tv).equals("已关注"));
        // Following back writes both sides: my follows gain the fan's id, and the fan's record
        // gets one fansMsgs entry.
        assertTrue(me.getAsJsonArray("follows").contains(fan.get("userId")));
        assertEquals(1, fan.getAsJsonArray("fansMsgs").size());
        tap(row(rv, 0).findViewById(R.id.attent_tv));
        waitFor(() -> cell(rv, 0, R.id.attent_tv).equals("+关注"));
        // Unfollowing takes that id out again, leaving the follows array empty.
        assertEquals(0, me.getAsJsonArray("follows").size());
    }

    /**
     * Both new users give my account number as their invite code, so they form my team. The
     * inviteCode 88888 on my own record is what the referrer line shows.
     */
    @Test
    public void teamShowsItsSumsAndMembersByTab() {
        me.addProperty("idCard", "11010519491231002X");
        me.addProperty("realState", 2);
        me.addProperty("inviteCode", "88888");
        String code = me.get("accountNo").getAsString();
        JsonObject verified = user("13800000105"), other = user("13800000106");
        verified.addProperty("inviteCode", code);
        other.addProperty("inviteCode", code);
        verified.addProperty("realState", 2);
        verified.addProperty("baseActive", 10);
        verified.addProperty("percentActive", 5);
        other.addProperty("baseActive", 3);
        openMine();
        waitFor(() -> mine(R.id.state_tv).equals("已认证"));
        MyTeamActivity team = start(MyTeamActivity.class, tapMine(R.id.MyTeam_rl).intent);
        // The sums follow the seeds. The verified member has 10+5 = 15 and the other member 3, so
        // the total is 18.00, the big area 15.00 and the small area 3.00, across 2 members.
        waitFor(() -> text(team, R.id.personCount_tv).equals("2"));
        assertEquals("我的推荐人：88888", text(team, R.id.inviterAccountNo_tv));
        assertEquals("18.00", text(team, R.id.termActive_tv));
        assertEquals("15.00", text(team, R.id.bigActive_tv));
        assertEquals("3.00", text(team, R.id.smallArea_tv));
        assertEquals("普通团队", text(team, R.id.gradeName_tv));

        ViewPager pager = team.findViewById(R.id.viewPager);
        XTabLayout tabs = team.findViewById(R.id.xTablayout);
        String[] shown = {"已认证", "未认证"};
        // Page 0 lists both members and each of the other pages lists one. The first row's authed
        // text must be 已认证 on tab 1 and 未认证 on tab 2, and the wait reads the pager's current page
        // so it checks the tab that select actually switched to.
        for (int tab = 0; tab < 3; tab++) {
            tabs.getTabAt(tab).select();
            RecyclerView rv = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.mRecyclerView);
            waitFor(() -> rv.getAdapter().getItemCount() == (pager.getCurrentItem() == 0 ? 2 : 1));
            if (tab > 0) assertEquals(shown[tab - 1], cell(rv, 0, R.id.authed_tv));
        }
        assertEquals(2, pager.getCurrentItem());
        // Tapping the big-area link opens TeamActivity with position 2, the tab selected last.
        tap(team.findViewById(R.id.bigArea_tv));
        Intent area = shadowOf(team).getNextStartedActivity();
        assertEquals(TeamActivity.class.getName(), area.getComponent().getClassName());
        assertEquals(2, area.getIntExtra("position", -1));
    }

    @Test
    public void kanValueShowsTheMonthAndATaskThatIsDoneClosesIt() {
        me.addProperty("kanvalue", 600);
        me.add("kanvalueHistory", new JsonArray());
        JsonObject h = new JsonObject();
        h.addProperty("sourceName", "发布视频");
        // The history entry is dated the first day of the current month at 10:00, so it falls in
        // the month the screen shows.
        h.addProperty("createTime", new SimpleDateFormat("yyyy-MM").format(new Date()) + "-01 10:00:00");
        h.addProperty("kanvalue", 5);
        me.getAsJsonArray("kanvalueHistory").add(h);
        openMine();
        KanExperienceActivity value = start(KanExperienceActivity.class, tapMine(R.id.KanExperience_ll).intent);
        RecyclerView rv = value.findViewById(R.id.mRecyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 1 && text(value, R.id.grade_tv).equals("（ LV3 ）"));
        assertEquals("600", text(value, R.id.kanvalue_tv));
        assertEquals("+5", cell(rv, 0, R.id.value_tv));

        // The task grid is started for a result with request code 200, which the value screen then
        // waits on.
        tap(value.findViewById(R.id.getKanValue_tv));
        IntentForResult grid = shadowOf(value).getNextStartedActivityForResult();
        assertEquals(200, grid.requestCode);
        KanValueTaskActivity tasks = start(KanValueTaskActivity.class, grid.intent);
        RecyclerView cells = tasks.findViewById(R.id.mRecyclerView);
        waitFor(() -> cells.getAdapter().getItemCount() == 6);
        assertEquals("分享视频", cell(cells, 1, R.id.item_title));
        // Tapping the share task finishes the grid and switches the main screen to its home tab.
        // Handing the grid's result code back to the value screen then finishes that screen too.
        tap(row(cells, 1).findViewById(R.id.item_state));
        assertTrue(tasks.isFinishing());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());
        shadowOf(value).receiveResult(grid.intent, shadowOf(tasks).getResultCode(), null);
        assertTrue(value.isFinishing());
    }

    @Test
    public void eachTaskKindOpensItsTarget() {
        // A count of 10 on the like task makes it full (10/10), so its button reads 明日再来 and the
        // tap does nothing. No counts are seeded for the other tasks, so they show 0 or the
        // unlimited text.
        JsonObject counts = new JsonObject();
        counts.addProperty("点赞视频", 10);
        me.add("taskCounts", counts);
        String[] names = {"发布视频", "分享视频", "点赞视频", "评论视频", "收到评论", "邀请用户"};
        String[] contents = {"0/3", "0/5", "10/10", "0/10", "无限制", "无限制"};
        for (int i = 0; i < names.length; i++) {
            // A fresh grid is built for each kind because most taps finish the screen.
            KanValueTaskActivity tasks = start(KanValueTaskActivity.class, new Intent());
            RecyclerView cells = tasks.findViewById(R.id.mRecyclerView);
            waitFor(() -> cells.getAdapter().getItemCount() == 6);
            assertEquals(names[i], cell(cells, i, R.id.item_title));
            assertEquals(contents[i], cell(cells, i, R.id.item_content));
            assertEquals(i == 2 ? "明日再来" : "去完成", cell(cells, i, R.id.item_state));
            tap(row(cells, i).findViewById(R.id.item_state));
            Intent next = shadowOf(tasks).getNextStartedActivity();
            // Index 0 opens the video recorder with a maximum duration of 15000, and index 5 opens
            // the team screen. The remaining taps start nothing and finish with result 200, except
            // the full like task, which stays open.
            if (i == 0) {
                assertEquals(TCVideoRecordActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(15000, next.getIntExtra("record_config_max_duration", 0));
            } else if (i == 5) {
                assertEquals(MyTeamActivity.class.getName(), next.getComponent().getClassName());
            } else {
                assertNull(next);
                assertEquals(i != 2, tasks.isFinishing());
                if (i != 2) assertEquals(200, shadowOf(tasks).getResultCode());
            }
        }
    }

    @Test
    public void realNameAndTeamEntriesBeforeVerificationNeedAlipay() {
        // realState 1 means verification is pending, so both entries still go through the Alipay
        // check.
        me.addProperty("idCard", "11010519491231002X");
        me.addProperty("realState", 1);
        openMine();
        waitFor(() -> mine(R.id.state_tv).equals("认证中"));
        // With no app answering alipays intents, the tap starts nothing and shows the install
        // prompt instead.
        assertNull(tapMine(R.id.RealNameAuthentication_rl));
        assertEquals("未安装支付宝,需要安装支付宝以进行身份验证",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_tv)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        alipayInstalled();
        // Once alipays intents resolve, the team entry asks for real-name verification, and
        // confirming starts that screen for a result; the real-name entry now opens it as well.
        assertNull(tapMine(R.id.MyTeam_rl));
        assertEquals("需要实名认证才能进行发布",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_tv)).getText().toString());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.commit_tv));
        IntentForResult auth = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RealNameAuthenticationActivity.class.getName(), auth.intent.getComponent().getClassName());
        assertEquals(RealNameAuthenticationActivity.class.getName(),
                tapMine(R.id.RealNameAuthentication_rl).intent.getComponent().getClassName());
    }

    @Test
    public void aNewcomerIsAskedForTheAgeAndTheDotGoesOnceMessagesAreRead() {
        // An empty birthday is what hides the age and shows the add-age link.
        me.addProperty("birthday", "");
        openMine();
        waitFor(() -> mine.findViewById(R.id.isHaveMsg_civ).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.add_age_tv).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.age_tv).getVisibility());
        assertEquals("未认证", mine(R.id.state_tv));

        // Marking system messages as seen and then cycling the activity from pause back to resume
        // makes the tab reload, after which the unread dot must be hidden.
        me.addProperty("seenSys", 1);
        controller.pause().stop().restart().start().resume();
        waitFor(() -> mine.findViewById(R.id.isHaveMsg_civ).getVisibility() == View.GONE);
    }
}
