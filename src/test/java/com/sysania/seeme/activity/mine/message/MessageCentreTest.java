/*
 * Two users are registered: a fan and the signed-in user, PHONE. PHONE's record is seeded with
 * fans, praise and comment messages built from one template that carries the fan's userId. The
 * counters and the follow-back row read those seeded arrays. The praise and comment lists in the
 * last test are produced differently: the fan actually likes and comments on a video, and then the
 * video's author signs in. Row access and taps come from the account-settings test helpers.
 */
package com.sysania.seeme.activity.mine.message;

import static com.sysania.seeme.activity.mine.setting.AccountSettingsTest.row;
import static com.sysania.seeme.activity.mine.setting.AccountSettingsTest.tap;
import static com.sysania.seeme.activity.mine.setting.AccountSettingsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sysania.seeme.AppTest;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.VideoPlayActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The message centre, new followers, praises and comments. */
public class MessageCentreTest extends AppTest {
    private static final String PHONE = "13800000009", FAN = "13800000010";
    private JsonObject me, fan;

    @Before
    public void users() {
        // The fan's record must exist before its userId is embedded in the message JSON. The app's
        // own sign-in happens afterwards, as PHONE.
        backend.login(FAN);
        fan = backend.userByPhone(FAN);
        login(PHONE);
        me = backend.userByPhone(PHONE);
        // The same message is reused in every array, and praise holds two copies. The counters are
        // therefore expected to read 1, 2 and 1.
        String msg = "{\"userId\":" + fan.get("userId") + ",\"userName\":\"粉丝\",\"userAvatar\":\"\",\"videoId\":\"v1\","
                + "\"videoCover\":\"\",\"content\":\"好看\",\"time\":\"2020-01-01 10:00\",\"attention\":false}";
        me.add("fansMsgs", JsonParser.parseString("[" + msg + "]"));
        me.add("praiseMsgs", JsonParser.parseString("[" + msg + "," + msg + "]"));
        me.add("commentMsgs", JsonParser.parseString("[" + msg + "]"));
    }

    @Test
    public void countersShowNewMessagesAndRowsOpenLists() {
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The counters appear only once the counts have loaded. The KanDou counter stays hidden
        // because no KanDou messages are seeded.
        waitFor(() -> a.fansCount_rl.getVisibility() == View.VISIBLE);
        assertEquals("1", a.fansCount_tv.getText().toString());
        assertEquals("2", a.praisedCount_tv.getText().toString());
        assertEquals("1", a.systemmessageCount_tv.getText().toString());
        assertEquals(View.GONE, a.KanDouCount_rl.getVisibility());
        tap(a.findViewById(R.id.Praise_rl));
        assertEquals(PraiseMessageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void followsBackFromFansMessages() {
        FansMessageActivity a = Robolectric.buildActivity(FansMessageActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The sender's name is shown with an "@" prefix.
        assertEquals("@粉丝", text(row(list, 0), R.id.name_tv));
        tap(row(list, 0).findViewById(R.id.attent_tv));
        // Following back is expected to relabel the button, show a success toast and add the fan's
        // userId to PHONE's follows.
        waitFor(() -> "已关注".equals(text(row(list, 0), R.id.attent_tv)));
        assertEquals("关注成功", toast());
        assertTrue(me.getAsJsonArray("follows").contains(fan.get("userId")));
    }

    @Test
    public void praiseAndCommentRowsOpenTheVideo() {
        login(FAN); // the fan likes and comments on the first video, whose author then reads the messages
        VideoPlayActivity v = Robolectric.buildActivity(VideoPlayActivity.class, new Intent().putExtra("linkId", "1")).setup().get();
        RecyclerView pages = v.findViewById(R.id.recyclerView);
        // Each poll advances the main looper by 100 ms, so the pager can bind its first video page
        // before the taps.
        waitFor(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); return pages.getChildCount() > 0; });
        tap(pages.getChildAt(0).findViewById(R.id.item_collect_click));
        // The chat button opens a reply dialog. The comment text is typed into it and sent.
        tap(pages.getChildAt(0).findViewById(R.id.item_chat_click));
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.bottom_reply)).setText("好看");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.send));
        // both answers are in (their session header stored) before the author signs in
        waitFor(() -> toasted("+1看值") && toasted("评论成功 +1看值"));
        // The video's author signs in, so the praise and comment lists show what the fan just did.
        login("13900000001");

        PraiseMessageActivity p = Robolectric.buildActivity(PraiseMessageActivity.class).setup().get();
        RecyclerView praises = p.findViewById(R.id.recyclerView);
        waitFor(() -> praises.getAdapter().getItemCount() == 1);
        // The fan's default name, not the seeded "粉丝", appears here, because these rows come from
        // the real like.
        assertEquals("@用户0010", text(row(praises, 0), R.id.name_tv));
        assertEquals("赞了你的作品", text(row(praises, 0), R.id.content_tv));
        // Tapping a praise row opens the praised video for a result, carrying linkId "1".
        tap(row(praises, 0));
        Intent video = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("1", video.getStringExtra("linkId"));

        CommentMessageActivity c = Robolectric.buildActivity(CommentMessageActivity.class).setup().get();
        RecyclerView comments = c.findViewById(R.id.recyclerView);
        waitFor(() -> comments.getAdapter().getItemCount() == 1);
        // The comment row shows the text the fan sent, and tapping it opens the same video.
        assertEquals("好看", text(row(comments, 0), R.id.content_tv));
        tap(row(comments, 0));
        assertEquals("1", shadowOf(c).getNextStartedActivityForResult().intent.getStringExtra("linkId"));
    }
}
