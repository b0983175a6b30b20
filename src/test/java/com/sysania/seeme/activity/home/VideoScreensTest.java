/*
 * Drives ReportActivity under Robolectric to check that a report is refused until it has both text
 * and a type, and that the submitted report is stored on the seeded video. It also holds the
 * static tap, settle, until and text helpers, which other tests in this package can call. These
 * helpers move the main looper's virtual clock forward, so posted work and layout run without real
 * waiting.
 */
package com.sysania.seeme.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sysania.seeme.AppTest;
import com.sysania.seeme.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Reporting a video, and the helpers of the feed tests. */
public class VideoScreensTest extends AppTest {

    /**
     * Clicks the view, then lets half a second of main-looper work run, so whatever the click
     * posted (a toast, a dialog) has happened before the caller asserts.
     */
    static void tap(View v) {
        v.performClick();
        settle();
    }

    /** Lets the main looper run what is due within half a second (layout, short delays). */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Like waitFor, but the main looper's clock moves on meanwhile, so layout passes run. */
    static void until(BooleanSupplier condition) {
        // The ten-second limit is real wall-clock time, while each turn moves the virtual looper
        // clock by 100 ms. A condition that never holds therefore fails after ten real seconds
        // instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The short real sleep lets other threads run between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Scans the backend's seed videos for a matching videoId, so the test can read the complaints
     * stored on it. Returns null when no video has that id.
     */
    private JsonObject video(String id) {
        for (JsonElement e : backend.seed().getAsJsonObject("video").getAsJsonArray("videos"))
            if (e.getAsJsonObject().get("videoId").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    @Test
    public void reportNeedsTextThenReason() {
        login("13800000091");
        // The videoId extra names the video being reported, and video 2 is looked up again at the
        // end.
        ReportActivity a = Robolectric.buildActivity(ReportActivity.class, new Intent().putExtra("videoId", "2")).setup().get();
        // An empty text is checked first, then text without a type, so each validation's toast is
        // seen in turn.
        tap(a.right_tv);
        assertEquals("请输入举报原因", toast());
        a.content_edt.setText("画面不适");
        // The counter shows characters typed against a 200 limit: four characters give 4/200.
        assertEquals("4/200", a.textLength_tv.getText().toString());
        tap(a.right_tv);
        assertEquals("请选择举报类型", toast());

        tap(a.findViewById(R.id.select_type_rl));
        // The type picker is a dialog that can appear after a delay, so the looper is advanced
        // until it is the latest dialog and showing.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals("举报类型", ((TextView) picker.findViewById(R.id.tvTitle)).getText().toString());
        // Confirming without scrolling takes the picker's first entry, whose name then fills
        // type_name.
        tap(picker.findViewById(R.id.btnSubmit));
        assertFalse(picker.isShowing());
        assertEquals("色情低俗", a.type_name.getText().toString());

        tap(a.right_tv);
        until(a::isFinishing);
        assertEquals("举报成功", toast());
        JsonObject complaint = video("2").getAsJsonArray("complaints").get(0).getAsJsonObject();
        // That first entry is stored with reasonId 1, next to the typed content.
        assertEquals("1", complaint.get("reasonId").getAsString());
        assertEquals("画面不适", complaint.get("content").getAsString());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
