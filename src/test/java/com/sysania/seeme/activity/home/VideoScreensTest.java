package com.sysania.seeme.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sysania.seeme.AppTest;
import com.sysania.seeme.R;
import com.sysania.seeme.emoj.DefEmoticons;
import com.sysania.seeme.emoj.EmoticonPageView;
import com.sysania.seeme.view.pop.DialogComment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Reporting a video, and the comments of a video as the feed opens them. */
public class VideoScreensTest extends AppTest {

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
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Whether a toast of the app's own layout showed this text. */
    static boolean toasted(String text) {
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts())
            if (t.getView() != null && text.equals(((TextView) t.getView().findViewById(R.id.tv_msg)).getText().toString())) return true;
        return false;
    }

    private JsonObject video(String id) {
        for (JsonElement e : backend.seed().getAsJsonObject("video").getAsJsonArray("videos"))
            if (e.getAsJsonObject().get("videoId").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    @Test
    public void reportNeedsTextThenReason() {
        login("13800000091");
        ReportActivity a = Robolectric.buildActivity(ReportActivity.class, new Intent().putExtra("videoId", "2")).setup().get();
        tap(a.right_tv);
        assertEquals("请输入举报原因", toast());
        a.content_edt.setText("画面不适");
        assertEquals("4/200", a.textLength_tv.getText().toString());
        tap(a.right_tv);
        assertEquals("请选择举报类型", toast());

        tap(a.findViewById(R.id.select_type_rl));
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals("举报类型", ((TextView) picker.findViewById(R.id.tvTitle)).getText().toString());
        tap(picker.findViewById(R.id.btnSubmit));
        assertFalse(picker.isShowing());
        assertEquals("色情低俗", a.type_name.getText().toString());

        tap(a.right_tv);
        until(a::isFinishing);
        assertEquals("举报成功", toast());
        JsonObject complaint = video("2").getAsJsonArray("complaints").get(0).getAsJsonObject();
        assertEquals("1", complaint.get("reasonId").getAsString());
        assertEquals("画面不适", complaint.get("content").getAsString());
    }

    @Test
    public void commentsPostReplyExpandAndLike() {
        login("13800000092");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        String[] closedWith = {null};
        DialogComment comments = new DialogComment(host, "10001", new DialogComment.OnClickListener() {
            @Override
            public void onClick(int type) {
            }

            @Override
            public void dismiss(String commentCount) {
                closedWith[0] = commentCount;
            }
        });
        comments.show("3", "");
        Dialog d = ShadowDialog.getLatestDialog();
        TextView title = d.findViewById(R.id.dialog_title);
        until(() -> title.getText().toString().equals("0条回复"));
        EditText reply = d.findViewById(R.id.bottom_reply);
        RecyclerView list = d.findViewById(R.id.recyclerView);

        tap(d.findViewById(R.id.bottom_im));
        assertEquals(View.VISIBLE, d.findViewById(R.id.emoticonPanel).getVisibility());
        ViewGroup faces = d.findViewById(R.id.view_epv);
        ((EmoticonPageView) faces.getChildAt(0)).getEmoticonsGridView().performItemClick(null, 0, 0);
        reply.append("第一条评论");
        tap(d.findViewById(R.id.send));
        until(() -> "+1看值".equals(toast()));
        settle();
        until(() -> title.getText().toString().equals("1条回复") && list.getChildCount() == 1);
        assertEquals(DefEmoticons.emotionList[0] + "第一条评论", text(list.getChildAt(0), R.id.item_content));

        for (int i = 2; i <= 3; i++) {
            tap(list.getChildAt(0).findViewById(R.id.root));
            assertEquals("评论@用户0092", reply.getHint().toString());
            reply.setText("回复" + i);
            tap(d.findViewById(R.id.send));
            String count = i + "条回复";
            until(() -> title.getText().toString().equals(count));
        }
        settle();
        RecyclerView replies = list.getChildAt(0).findViewById(R.id.recyclerView);
        assertEquals(1, replies.getChildCount());
        View more = replies.getChildAt(0).findViewById(R.id.item_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        tap(more);
        until(() -> ((RecyclerView) list.getChildAt(0).findViewById(R.id.recyclerView)).getChildCount() == 2);

        tap(list.getChildAt(0).findViewById(R.id.item_collect));
        until(() -> "1".equals(text(list.getChildAt(0), R.id.item_collect_num)));
        JsonArray all = video("3").getAsJsonArray("comments");
        assertEquals(1, all.get(0).getAsJsonObject().getAsJsonArray("praisedBy").size());
        assertEquals(2, all.get(0).getAsJsonObject().getAsJsonArray("replies").size());

        comments.dismiss();
        settle();
        assertEquals("3", closedWith[0]);
        assertTrue(backend.userByPhone("13800000092").get("kanvalue").getAsInt() >= 1);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
