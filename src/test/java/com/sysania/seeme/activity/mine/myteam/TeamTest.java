/*
 * Covers the team activity explanation pages and the recruit page with its invite code and share
 * popup. The team page opens on the tab given in its intent. Its fragments load cards and HTML
 * notes asynchronously, and loaded reads each fragment's last WebView content. The recruit test
 * holds the backend's lock to prove the share popup works before any invite info arrives. It then
 * releases the lock and waits for the info.
 */
package com.sysania.seeme.activity.mine.myteam;

import static com.sysania.seeme.activity.mine.ProfileTest.tap;
import static com.sysania.seeme.activity.mine.ProfileTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.dak.weakview.layout.WeakCardOverlapLayout;
import com.sysania.seeme.AppTest;
import com.sysania.seeme.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The team's activity explanation and the recruit page. */
public class TeamTest extends AppTest {

    /**
     * Returns an empty string until the WebView has loaded anything, so contains() checks inside
     * waitFor never hit null.
     */
    private static String loaded(View page) {
        WebView web = page.findViewById(R.id.mWebView);
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void teamExplanationShowsGradesAndAreaNotes() {
        login("13800000064");
        // The position extra selects the page shown on open, so the pager starts on item 1.
        TeamActivity a = Robolectric.buildActivity(TeamActivity.class, new Intent().putExtra("position", 1)).setup().get();
        ViewPager pager = a.findViewById(R.id.viewPager);
        XTabLayout tabs = a.findViewById(R.id.xTablayout);
        assertEquals(1, pager.getCurrentItem());
        // The tab label includes a trailing space, and it is matched exactly.
        assertEquals("大区活跃度 ", tabs.getTabAt(2).getText().toString());
        View intro = a.mTeamIntroFragment.getView();
        WeakCardOverlapLayout cards = intro.findViewById(R.id.mWeakCardOverlapLayout);
        // Waits for both task cards and the intro note together. The two arrive independently.
        waitFor(() -> cards.getChildCount() == 2 && loaded(intro).contains("团队活跃度是"));
        assertEquals("一个星级任务，全球2%分红", ((TextView) cards.getChildAt(1).findViewById(R.id.taskName_tv)).getText().toString());
        assertEquals("无", ((TextView) cards.getChildAt(0).findViewById(R.id.taskName_tv)).getText().toString());
        // The first area fragment is expected to load its note without its tab being selected.
        View small = a.mBigAndSmallTeamFragment1.getView();
        waitFor(() -> loaded(small).contains("小区活跃度"));

        // Selecting tab 2 moves the pager to item 2, and the second area fragment loads its own
        // note.
        tabs.getTabAt(2).select();
        View big = a.mBigAndSmallTeamFragment2.getView();
        waitFor(() -> loaded(big).contains("大区活跃度"));
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void recruitShowsTheInviteCodeAndShares() {
        login("13800000065");
        // The invite code shown on the page is the record's accountNo.
        String code = backend.userByPhone("13800000065").get("accountNo").getAsString();
        TeamRecruitActivity a;
        synchronized (backend) { // the stand-in answers nothing meanwhile
            a = Robolectric.buildActivity(TeamRecruitActivity.class).setup().get();
            tap(a.findViewById(R.id.bommit_tv)); // before the invite info has arrived
            // The popup must open even though the page has no invite info yet.
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        }
        // Once the lock is released, the backend answers and the page fills in the code, the name
        // and the image.
        waitFor(() -> text(a, R.id.inviterCode_tv).equals("邀请码：" + code));
        assertEquals("用户0065", text(a, R.id.name_tv));
        assertNotNull(((BitmapDrawable) ((ImageView) a.findViewById(R.id.image_iv)).getDrawable()).getBitmap());

        tap(a.findViewById(R.id.bommit_tv));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The share target app is not installed in the test environment, so tapping it only shows
        // a toast.
        tap(pop.findViewById(R.id.share_wx));
        assertEquals("暂未安装微信应用", ShadowToast.getTextOfLatestToast());
    }
}
