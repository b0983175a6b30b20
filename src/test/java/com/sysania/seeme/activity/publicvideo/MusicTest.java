/*
 * Covers picking background music for a recording: the chooser with its kinds row and its hot and
 * collected pages, sample playback, collecting, search by name, the music detail's share before
 * load, a kind's own list, and the place picker's "leave out" choice. Picking a song stores its id
 * under back_musicId in preferences and finishes the screen; the tests read that id back. The
 * static helpers row, text, count and page are package-private so PublishCycleTest can reuse them.
 * playable runs before each test so the shadow media player can play any URL the screens set.
 */
package com.sysania.seeme.activity.publicvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.sysania.seeme.AppTest;
import com.sysania.seeme.R;
import com.sysania.seeme.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Choosing music for a recording: the chooser, its sample play and collect, search and kinds; the place picker. */
public class MusicTest extends AppTest {

    @Before
    public void playable() {
        // Gives every data source 30000 ms of length and no preparation delay, so the shadow media
        // player can prepare and play the backend's music URLs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    /**
     * Same layout pass as AccountSettingsTest.row: measuring and laying out make the row at
     * position i exist, or itemView throws.
     */
    static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int icon(View root, int id) {
        // The resource id the ImageView's drawable was created from, so icons can be compared with
        // R.drawable constants.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static int count(RecyclerView rv) {
        // Gives -1 while the list or its adapter is missing, so a waitFor condition comparing
        // counts stays false instead of throwing.
        return rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** The list of the chooser's "0" (热门歌曲) or "1" (我的收藏) page. */
    static RecyclerView page(TCMusicActivity a, String opType) {
        // Finds the FragmentMusic page whose opType argument matches and whose view exists; a page
        // not yet created gives null, which count turns into -1.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof FragmentMusic && f.getView() != null && opType.equals(f.getArguments().getString("opType")))
                return f.getView().findViewById(R.id.recyclerView);
        return null;
    }

    private TCMusicActivity chooser() {
        TCMusicActivity a = Robolectric.buildActivity(TCMusicActivity.class).setup().get();
        // Ready means three kinds in the top row and four songs on the hot page.
        waitFor(() -> count(a.findViewById(R.id.home_type_RecyclerView)) == 3 && count(page(a, "0")) == 4);
        return a;
    }

    @Test
    public void chooserPlaysASampleAndTakesTheMusic() {
        login("13800000111");
        TCMusicActivity a = chooser();
        XTabLayout tabs = a.findViewById(R.id.xTablayout);
        assertEquals("我的收藏", tabs.getTabAt(1).getText().toString());
        RecyclerView hot = page(a, "0");
        assertEquals("城市夜色", text(row(hot, 1), R.id.item_title));
        assertEquals("00:45", text(row(hot, 1), R.id.item_time));
        // The confirm button is hidden until a row is played.
        assertFalse(row(hot, 1).findViewById(R.id.item_sure).isShown());

        // The first click on a row plays its sample, and a second click on the same row pauses it.
        row(hot, 1).performClick();
        waitFor(() -> a.mediaPlayer != null && a.mediaPlayer.isPlaying());
        // Row 1's sample is music/2.mp3 from the backend, the same id 2 that confirming stores
        // below.
        assertEquals(DataSource.toDataSource(backend.url() + "music/2.mp3"), shadowOf(a.mediaPlayer).getDataSource());
        // While playing, the row's play icon switches to the pause drawable.
        assertEquals(R.drawable.ic_pause, icon(row(hot, 1), R.id.item_play));
        row(hot, 1).performClick();
        waitFor(() -> !a.mediaPlayer.isPlaying());

        row(hot, 1).findViewById(R.id.item_sure).performClick();
        // Confirming stores the song id in preferences under back_musicId, which the recorder and
        // publish screens read.
        assertEquals("2", Utils.getString(a, "back_musicId"));
        waitFor(a::isFinishing);
    }

    @Test
    public void collectedMusicIsMarkedAndListedUntilUncollected() {
        login("13800000112");
        TCMusicActivity a = chooser();
        RecyclerView hot = page(a, "0");
        // icon_sc2 marks an uncollected song and icon_ysc a collected one.
        assertEquals(R.drawable.icon_sc2, icon(row(hot, 2), R.id.item_collect));
        row(hot, 2).findViewById(R.id.item_collect).performClick();
        waitFor(() -> "收藏成功".equals(toast()));
        assertEquals(R.drawable.icon_ysc, icon(row(hot, 2), R.id.item_collect));
        // Row 2 is song id 3, and the backend records it as the only entry in this user's
        // musicCollects.
        assertEquals("[\"3\"]", backend.userByPhone("13800000112").get("musicCollects").toString());

        ((XTabLayout) a.findViewById(R.id.xTablayout)).getTabAt(1).select();
        // The collected page is built only when its tab is selected, so the test waits for its
        // single row.
        waitFor(() -> count(page(a, "1")) == 1);
        RecyclerView mine = page(a, "1");
        assertEquals("快乐出发", text(row(mine, 0), R.id.item_title));
        row(mine, 0).findViewById(R.id.item_collect).performClick();
        // Uncollecting on this page removes the row from the list, shows the no-data view two
        // parents up, and empties musicCollects.
        waitFor(() -> count(mine) == 0);
        assertEquals("已取消收藏", toast());
        assertEquals(0, backend.userByPhone("13800000112").getAsJsonArray("musicCollects").size());
        assertEquals(View.VISIBLE, ((View) mine.getParent().getParent()).findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void searchByNameNeedsTextAndTakesTheFound() {
        login("13800000113");
        TCMusicSearchActivity a = Robolectric.buildActivity(TCMusicSearchActivity.class).setup().get();
        EditText search = a.findViewById(R.id.search);
        // Search runs on the Enter key's ACTION_UP; with the field empty it only shows a toast.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        search.setText("雨");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitFor(() -> count(list) == 1);
        // Exactly one search request shows that the empty submit sent nothing.
        assertEquals(1, backend.received().stream().filter(r -> r.path().equals("svideos/music/search")).count());
        assertEquals("雨后清晨", text(row(list, 0), R.id.item_title));
        // The row is played first because confirm stays hidden until then, as in the chooser.
        row(list, 0).performClick();
        row(list, 0).findViewById(R.id.item_sure).performClick();
        assertEquals("4", Utils.getString(a, "back_musicId"));
        // Search finishes at once on confirm, so no waitFor is needed here.
        assertTrue(a.isFinishing());
    }

    @Test
    public void shareBeforeTheMusicDetailHasLoadedIsIgnored() {
        login("13800000115");
        MusicDetailActivity a;
        synchronized (backend) { // the stand-in answers under this lock, so the detail and invite wait
            a = Robolectric.buildActivity(MusicDetailActivity.class, new Intent().putExtra("musicId", "1")).setup().get();
            a.findViewById(R.id.title_share).performClick();
        }
        // The test only needs the detail to load afterwards; the early share tap must not stop it.
        waitFor(() -> "夏日海风".equals(text(a.getWindow().getDecorView(), R.id.music_name)));
    }

    @Test
    public void aKindOpensItsOwnMusic() {
        login("13800000114");
        TCMusicActivity chooser = chooser();
        // Kind row 1 opens its own list screen, and the intent carries the kind so the title reads
        // "轻音乐".
        row(chooser.findViewById(R.id.home_type_RecyclerView), 1).performClick();
        Intent open = shadowOf(chooser).getNextStartedActivity();
        assertEquals(MusicTypeActivity.class.getName(), open.getComponent().getClassName());

        MusicTypeActivity a = Robolectric.buildActivity(MusicTypeActivity.class, open).setup().get();
        assertEquals("轻音乐", text(a.getWindow().getDecorView(), R.id.title_name));
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // The kind's list holds two songs, in the order the backend returns them.
        waitFor(() -> count(list) == 2);
        assertEquals("夏日海风", text(row(list, 0), R.id.item_title));
        assertEquals("雨后清晨", text(row(list, 1), R.id.item_title));
        row(list, 1).findViewById(R.id.item_collect).performClick();
        waitFor(() -> "收藏成功".equals(toast()));
        assertEquals(R.drawable.icon_ysc, icon(row(list, 1), R.id.item_collect));
    }

    @Test
    public void placePickerCanLeaveThePlaceOut() {
        SelectAddressActivity a = Robolectric.buildActivity(SelectAddressActivity.class).setup().get();
        // Choosing to hide the place finishes at once with result 200 and an intent without a
        // PoiInfo extra.
        a.findViewById(R.id.hide_address_tv).performClick();
        assertTrue(a.isFinishing());
        assertEquals(200, shadowOf(a).getResultCode());
        assertNull(shadowOf(a).getResultIntent().getParcelableExtra("PoiInfo"));
    }
}
