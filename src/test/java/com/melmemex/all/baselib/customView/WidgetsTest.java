/*
 * Robolectric tests for custom widgets: two confirmation dialogs, a filter popup, a wheel picker
 * dialog, a code-countdown button, a chart and a video player view. All tests share a
 * PagedActivity host and a got list that widget callbacks append to. Each test therefore checks
 * both what is shown and the exact sequence of callback values.
 */
package com.melmemex.all.baselib.customView;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmemex.all.baselib.BaseScreenTest;
import com.melmemex.all.baselib.R;
import com.melmemex.all.baselib.customView.chart.ChartLayout;
import com.melmemex.all.baselib.customView.chart.ChartView;
import com.melmemex.all.baselib.customView.chart.DataNode;
import com.melmemex.all.baselib.exoplayer.PerfectExoPlayerView;
import com.melmemex.all.baselib.pop.AgreeDialog;
import com.melmemex.all.baselib.pop.DelDialog;
import com.melmemex.all.baselib.pop.FliterPop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * PagedActivity gives a page layout with id pageLayout, used as the popup anchor.
     */
    private final Activity host = Robolectric.buildActivity(BaseScreenTest.PagedActivity.class).setup().get();
    /**
     * JUnit creates a new instance for each test method, so every test starts with an empty list.
     */
    private final List<Object> got = new ArrayList<>();

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void agreeAndDelDialogsReportTheirButtons() {
        // Type 0 shows the joined message and type 1 the refused message. Each button calls its
        // own listener.
        AgreeDialog agree = new AgreeDialog(host, 0, v -> got.add("sure"), v -> got.add("cancel"));
        agree.show();
        assertEquals("伙伴加入成功，等待旅程出发吧！", text(agree.getWindow().getDecorView(), R.id.tv_title));
        agree.findViewById(R.id.bt_sure).performClick();
        // The sure button reports and dismisses the dialog.
        assertFalse(agree.isShowing());
        AgreeDialog refuse = new AgreeDialog(host, 1, v -> got.add("sure"), v -> got.add("cancel"));
        refuse.show();
        assertEquals("您已拒绝该拼车申请，等待旅程出发吧！", text(refuse.getWindow().getDecorView(), R.id.tv_title));
        refuse.findViewById(R.id.bt_cancel).performClick();

        DelDialog del = new DelDialog(host, "删除这条记录？", v -> got.add("del"));
        del.show();
        assertEquals("删除这条记录？", text(del.getWindow().getDecorView(), R.id.tv_title));
        // Cancel dismisses without calling the listener, as the final list holds only one "del".
        del.findViewById(R.id.bt_cancel).performClick();
        assertFalse(del.isShowing());
        // A null title is accepted, and sure calls the listener once.
        DelDialog del2 = new DelDialog(host, null, v -> got.add("del"));
        del2.show();
        del2.findViewById(R.id.bt_sure).performClick();
        assertEquals(Arrays.asList("sure", "cancel", "del"), got);
    }

    @Test
    public void filterPopReportsEachChoiceAndUndimsWindow() {
        // The four choices report indices 0 to 3 in this order.
        int[] ids = {R.id.tv_all, R.id.tv_withdraw, R.id.tv_finish, R.id.tv_bohui};
        for (int id : ids) {
            // A fresh popup each round; got::add receives the chosen index.
            FliterPop pop = new FliterPop(host, got::add);
            pop.show(host.findViewById(R.id.pageLayout));
            // Showing dims the host window to alpha 0.5, and dismissing restores 1.
            assertEquals(0.5f, host.getWindow().getAttributes().alpha, 0.01f);
            pop.getContentView().findViewById(id).performClick();
            assertFalse(pop.isShowing());
            assertEquals(1f, host.getWindow().getAttributes().alpha, 0.01f);
        }
        assertEquals(Arrays.asList(0, 1, 2, 3), got);
    }

    @Test
    public void wheelDialogReturnsPickedIndex() {
        WheelDialog dialog = new WheelDialog(host);
        dialog.setTitle("提醒周期");
        // Values 7, 15 and 30 with index 1 preselected. Each value is shown with 天, so item 1
        // reads "15天".
        dialog.setDatas(Arrays.asList(7, 15, 30), 1);
        dialog.setOnSureListener(got::add);
        dialog.show();
        WheelView wheel = dialog.findViewById(R.id.wheel_view);
        assertEquals("提醒周期", text(dialog.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(1, wheel.getSelectedIndex());
        assertEquals("15天", wheel.getDisplayedValues()[1]);
        // Moving the wheel to 2 makes sure report index 2, not the value 30.
        wheel.setValue(2);
        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList(2), got);
    }

    @Test
    public void sendCodeViewCountsDownThenComesBack() throws Exception {
        SendCodeView view = new SendCodeView(host);
        view.setDefaultText("获取验证码");
        // The countdown is set to 2 seconds directly to keep the test short.
        view.countdown = 2;
        view.startTime();
        assertFalse(view.isClickable());
        // Polls for up to five real seconds, idling the main looper between 20 ms sleeps so timer
        // callbacks can run. It records 1 if the one-second text is ever seen.
        long end = System.currentTimeMillis() + 5000;
        while (!view.isClickable() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (view.getText().toString().equals("(1s)后可用")) got.add(1);
            Thread.sleep(20);
        }
        assertTrue(got.contains(1));
        assertTrue(view.isClickable());
        // Once the countdown ends, the button is clickable again and shows the default text.
        assertEquals("获取验证码", view.getText().toString());
    }

    @Test
    public void chartDrawsOnlyCheckedSeries() {
        ChartLayout chart = new ChartLayout(host);
        // Two series names give two checkboxes, and the third child is hidden (GONE).
        chart.setBottomStrList(Arrays.asList("收入", "支出"));
        chart.setDataNodes(Arrays.asList(new DataNode(1, 2, 3, 4, "一月"), new DataNode(5, 6, 7, 8, "二月")));
        LinearLayout bar = (LinearLayout) chart.getChildAt(0);
        assertEquals("支出", ((CheckBox) bar.getChildAt(1)).getText().toString());
        assertEquals(View.GONE, bar.getChildAt(2).getVisibility());

        ChartView view = (ChartView) chart.getChildAt(1);
        // Clicking the second checkbox changes which series are checked before drawing.
        bar.getChildAt(1).performClick();
        List<Integer> colors = new ArrayList<>();
        // Measure and layout at 300×200 give the view a size, so draw produces paths.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 200);
        // This canvas records the paint colour of each drawPath call instead of checking pixels.
        // After the click one series colour appears and the other does not.
        view.draw(new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawPath(Path path, Paint paint) {
                colors.add(paint.getColor());
            }
        });
        assertTrue(colors.contains(Color.parseColor("#fe1e1e")));
        assertFalse(colors.contains(Color.parseColor("#119f86")));
    }

    @Test
    public void exoPlayerViewPlaysPausesAndGoesFullScreen() {
        PerfectExoPlayerView player = new PerfectExoPlayerView(host);
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(player);
        // A local URL. The test checks control state only, so the time text stays at its
        // placeholder.
        player.setPlayUrl(Uri.parse("http://127.0.0.1/v.mp4"));
        player.findViewById(R.id.iv_video_play).performClick();
        assertTrue(player.isPlaying());
        // After 3 seconds without interaction the control bar rl_handle is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, player.findViewById(R.id.rl_handle).getVisibility());
        assertEquals("--:--/--:--", text(player, R.id.tv_video_time));

        // Full screen adds a second player in a container tagged "fullLayout" under the content
        // view. Playback moves to that copy, and the original pauses.
        player.fullScreen();
        ViewGroup full = host.findViewById(android.R.id.content).findViewWithTag("fullLayout");
        PerfectExoPlayerView copy = (PerfectExoPlayerView) full.getChildAt(0);
        assertTrue(copy.isPlaying());
        assertFalse(player.isPlaying());
        // Back on the copy removes the full-screen container and resumes the original player.
        copy.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(host.findViewById(android.R.id.content).findViewWithTag("fullLayout"));
        assertTrue(player.isPlaying());

        // A play click while playing pauses and shows the controls again.
        player.findViewById(R.id.iv_video_play).performClick();
        assertFalse(player.isPlaying());
        assertEquals(View.VISIBLE, player.findViewById(R.id.rl_handle).getVisibility());
    }
}
