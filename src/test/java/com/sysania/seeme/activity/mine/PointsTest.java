/*
 * Each test signs in its own user and writes balances and history rows straight into that user's
 * backend record before building an activity. It then polls with waitFor until the list adapter
 * reaches an expected count, and only then asserts. The laidOut and cell helpers give the
 * RecyclerView an offscreen size so that view holders exist for the rows a test reads. Paging is
 * driven in two ways: by a direct nested-scroll call, or by synthetic drags on the refresh layout
 * built by drag. Every history row is stamped with MONTH, so it lands in the month the pages open
 * on.
 */
package com.sysania.seeme.activity.mine;

import static com.sysania.seeme.activity.mine.ProfileTest.tap;
import static com.sysania.seeme.activity.mine.ProfileTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sysania.seeme.AppTest;
import com.sysania.seeme.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Level, KanDou and activity pages: balances, histories by type and month, paging. */
public class PointsTest extends AppTest {
    /**
     * Formatted once, when the class loads, from the default clock and time zone as year-month.
     * The KanDou page is expected to open on this month, and rows stamped with it are the ones
     * listed by default.
     */
    private static final String MONTH = new SimpleDateFormat("yyyy-MM").format(new Date());
    private JsonObject user;

    @Before
    public void signIn() {
        // Tests seed this object before building an activity and read it back after the app saves.
        // It has to be the same record the backend answers with.
        login("13800000063");
        user = backend.userByPhone("13800000063");
    }

    /**
     * Appends a copy of values, so one values object can be reused across many rows. The source
     * name is numbered by the array's size before the add: the first row gets "来源0", the second
     * "来源1". The key must already hold a JsonArray, otherwise getAsJsonArray returns null and the
     * call throws, which is why tests add an empty array first.
     */
    private void row(String key, String month, JsonObject values) {
        JsonObject o = values.deepCopy();
        o.addProperty("sourceName", "来源" + user.getAsJsonArray(key).size());
        // Every row is dated the first of its month at 10:00, so only the month decides which page
        // it falls into.
        o.addProperty("createTime", month + "-01 10:00:00");
        user.getAsJsonArray(key).add(o);
    }

    private static JsonObject values(String key, Number value, String typeKey, int type) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        o.addProperty(typeKey, type);
        return o;
    }

    /**
     * The width is exactly 1080 and the height may grow to 20000, so every row of these short
     * lists is laid out. Without a layout pass, findViewHolderForAdapterPosition returns null for
     * rows that were never bound.
     */
    static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    static String cell(RecyclerView rv, int row, int id) {
        // Lays the list out again before the lookup. A row beyond the adapter's count still gives
        // a null holder and throws here.
        return ((TextView) laidOut(rv).findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void gradeShowsTheLevelsReachedAndTheNote() {
        // A value of 600 is expected to reach LV 3 with its 3% fee privilege. Of the four level
        // rows, row 1 is fully reached and row 2 is the current, unfinished one.
        user.addProperty("kanvalue", 600);
        GradeActivity a = Robolectric.buildActivity(GradeActivity.class).setup().get();
        RecyclerView levels = a.findViewById(R.id.mRecyclerView);
        // The adapter is filled asynchronously, and it may be null until the level data arrives.
        waitFor(() -> levels.getAdapter() != null && levels.getAdapter().getItemCount() == 4);
        assertEquals("LV 3", text(a, R.id.grade_tv));
        assertEquals("特权：交换3%手续费", text(a, R.id.intro_tv));
        assertEquals("达人", cell(levels, 1, R.id.name_tv));
        ProgressBar reached = laidOut(levels).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ProgressBar);
        // Reuses the layout done on the line before. That layout already bound row 2.
        ProgressBar current = levels.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ProgressBar);
        assertEquals(100, reached.getProgress());
        assertEquals(0, current.getProgress());
        // The level note arrives as HTML through loadDataWithBaseURL, so the WebView shadow's last
        // load is checked.
        waitFor(() -> shadowOf((WebView) a.findViewById(R.id.mWebView)).getLastLoadDataWithBaseURL() != null);
        assertEquals(true, shadowOf((WebView) a.findViewById(R.id.mWebView)).getLastLoadDataWithBaseURL().data.contains("等级越高"));
    }

    @Test
    public void kanDouShowsTheMonthByTypeAndPages() {
        user.addProperty("kandou", 12.5);
        user.add("kandouHistory", new JsonArray());
        // Eleven income rows of 1.5 (io 0) and one expense row of 2 (io 1) fall in this month. A
        // further row of 9 falls in an old month and must never be listed. The first page holds 10
        // of the 12 current rows.
        for (int i = 0; i < 11; i++) row("kandouHistory", MONTH, values("kandou", 1.5, "io", 0));
        row("kandouHistory", MONTH, values("kandou", 2, "io", 1));
        row("kandouHistory", "2000-01", values("kandou", 9, "io", 0));
        KanDouActivity a = Robolectric.buildActivity(KanDouActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // The balance and each value are shown with six decimals: 12.5 becomes "12.500000", and an
        // income of 1.5 becomes "+1.500000".
        assertEquals("12.500000", text(a, R.id.kandou_tv));
        assertEquals(MONTH, text(a, R.id.select_day_tv));
        assertEquals("+1.500000", cell(list, 0, R.id.value_tv));

        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        // A 50-pixel upward nested scroll from the list triggers load-more. The second page adds
        // the remaining two rows, so the count becomes 12 and index 11 is the expense row, shown
        // with a minus sign.
        refresh.onNestedScroll(list, 0, 0, 0, 50);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("-2.000000", cell(list, 11, R.id.value_tv));

        // The out tab keeps only expense rows (io 1), so the single 2.0 row remains. It also swaps
        // which underline view is visible.
        tap(a.findViewById(R.id.out_tv));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.out_view).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.all_view).getVisibility());

        tap(a.findViewById(R.id.shopping_tv));
        assertEquals(MallActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** A finger pressed at y, moved by dy in ten steps and lifted. */
    static void drag(View v, float y, float dy) {
        // Sends twelve events, spaced 10 ms apart: a down at i 0, moves at i 1 to 10, and an up at
        // i 11. Math.min holds the up at the last move's position. With y 200 and dy -1500, the
        // moves step by -150 down to -1300 and the finger lifts there.
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, action, 100, y + dy * Math.min(i, 10) / 10, 0));
        }
    }

    @Test
    public void kanDouPagesTwiceAndAPullRefreshStops() {
        user.add("kandouHistory", new JsonArray());
        // Twenty-five rows are expected to page as 10, 20 and then 25, with two upward drags each
        // loading one more page.
        for (int i = 0; i < 25; i++) row("kandouHistory", MONTH, values("kandou", 1, "io", 0));
        KanDouActivity a = Robolectric.buildActivity(KanDouActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        drag(refresh, 200, -1500);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        drag(refresh, 200, -1500);
        waitFor(() -> list.getAdapter().getItemCount() == 25);

        // A long downward drag from near the top starts a pull refresh. The refresh is already
        // running once the drag's events have been dispatched. It reloads only the first page of
        // 10 and then stops refreshing.
        drag(refresh, 20, 3000);
        assertTrue(refresh.isRefreshing());
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void activityShowsBaseAndAddedSeparately() {
        // The header is expected to join the base value and the added percentage as "20+5".
        user.addProperty("baseActive", 20);
        user.addProperty("percentActive", 5);
        user.add("activeHistory", new JsonArray());
        // One added row (activeType 1) and one base row (activeType 0) are seeded. The base_rl
        // filter later keeps only the base row, shown as "+20".
        row("activeHistory", MONTH, values("activeValue", 3, "activeType", 1));
        JsonObject base = values("activeValue", 20, "activeType", 0);
        base.addProperty("io", 0);
        row("activeHistory", MONTH, base);
        KanWoActivity a = Robolectric.buildActivity(KanWoActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("20+5", text(a, R.id.active_tv));

        tap(a.findViewById(R.id.base_rl));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("+20", cell(list, 0, R.id.value_tv));
    }
}
