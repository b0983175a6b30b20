/*
 * Robolectric tests for the article screen, the detail screen and the picture viewer. Each test
 * calls the screen's static starter on a plain host activity. The helper started() then takes the
 * intent the host issued, checks its target class and builds that activity from it. This lets the
 * tests check both the launch intent and what the launched screen renders, including the intent
 * the detail screen itself fires.
 */
package com.melmemex.all.baselib;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmemex.all.baselib.mvp.CommonArticleActivity;
import com.melmemex.all.baselib.mvp.CommonDetailActivity;
import com.melmemex.all.baselib.mvp.PictureShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleScreensTest {
    /**
     * A bare activity used only as the launching context, so its started intents can be read back
     * in order.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Consumes the next started intent and fails if it targets another class. It builds the
     * activity through setup() (create, start, resume), then idles the main looper so work posted
     * during startup runs before any assertion.
     */
    private <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void articleShowsTitleAndHtmlContent() {
        CommonArticleActivity.startActivity(host, "用户协议", "1");
        CommonArticleActivity a = started(CommonArticleActivity.class);
        assertEquals("用户协议", text(a, R.id.tv_title));
        a.setTvContent("<p>第一条 <b>总则</b></p>");
        // HTML markup is rendered, not shown: the paragraph and bold tags disappear and only their
        // text remains. trim() drops whitespace the paragraph may add.
        assertEquals("第一条 总则", text(a, R.id.tv_content).trim());
        // A load failure puts the message in the title view.
        a.onFail("加载失败");
        assertEquals("加载失败", text(a, R.id.tv_title));
    }

    @Test
    public void detailShowsPicturesTextAndDateAndOpensPicture() {
        // Pictures are one comma-separated string, and the last argument is a timestamp in
        // seconds, shown in the yyyy-MM-dd form asserted below.
        CommonDetailActivity.startActivity(host, "http://127.0.0.1/a.jpg,http://127.0.0.1/b.jpg", "公告", "正文", "1500033600");
        CommonDetailActivity a = started(CommonDetailActivity.class);
        assertEquals("公告", text(a, R.id.title));
        assertEquals("正文", text(a, R.id.tv_content));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_time).getVisibility());
        assertEquals("2017-07-14", text(a, R.id.tv_time));
        // One indicator dot per picture, so two URLs give two dots.
        assertEquals(2, ((LinearLayout) a.findViewById(R.id.ll_dot)).getChildCount());

        ViewPager vp = a.findViewById(R.id.vp);
        // The pager is expected at item 1, while a click on its first child reports picture
        // position 0.
        assertEquals(1, vp.getCurrentItem());
        vp.getChildAt(0).performClick();
        Intent picture = shadowOf(a).getNextStartedActivity();
        // The full URL list is passed to the viewer as a string list extra named "url".
        assertEquals(Arrays.asList("http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg"), picture.getStringArrayListExtra("url"));
        assertEquals(0, picture.getIntExtra("position", -1));

        // An empty timestamp hides the time view entirely (GONE) instead of showing an empty text.
        CommonDetailActivity.startActivity(host, "http://127.0.0.1/a.jpg", "公告", "正文", "");
        assertEquals(View.GONE, started(CommonDetailActivity.class).findViewById(R.id.tv_time).getVisibility());
    }

    @Test
    public void pictureViewerCountsPagesAndClosesOnTap() {
        // The start index is 0-based while the counter is 1-based: index 1 of 3 shows "2/3", and
        // moving to item 2 shows "3/3".
        PictureShowActivity.start(host, new java.util.ArrayList<>(Arrays.asList("http://127.0.0.1/1.jpg", "http://127.0.0.1/2.jpg", "http://127.0.0.1/3.jpg")), 1);
        PictureShowActivity a = started(PictureShowActivity.class);
        assertEquals("2/3", text(a, R.id.tv_num));
        ((ViewPager) a.findViewById(R.id.vp)).setCurrentItem(2);
        assertEquals("3/3", text(a, R.id.tv_num));

        // The single-URL starter gives a one-picture viewer, so the counter reads "1/1".
        PictureShowActivity.start(host, "http://127.0.0.1/1.jpg");
        PictureShowActivity one = started(PictureShowActivity.class);
        assertEquals("1/1", text(one, R.id.tv_num));
        // GlideUtils shows the default picture until (or instead of) the loaded one.
        assertEquals(R.mipmap.fastmsg_bg_placeholder, shadowOf(((ImageView) one.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
        // A tap on the image closes the viewer.
        one.findViewById(R.id.img).performClick();
        assertTrue(one.isFinishing());
    }
}
