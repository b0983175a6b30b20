/*
 * Robolectric tests for shared base-screen behaviour: page states driven by MyObserver, the
 * loading dialog, closing by a swipe from the left edge, and fragment lazy loading and toasts.
 * Minimal subclasses PagedActivity and PagedFragment supply a Page2Layout with id R.id.pageLayout
 * that the assertions look up by that id. PagedActivity is also reused as the host in HelpersTest
 * and WidgetsTest.
 */
package com.melmemex.all.baselib;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmemex.all.baselib.customView.page.Page2Layout;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.melmemex.all.baselib.mvp.BaseFragment;
import com.melmemex.all.baselib.util.DensityUtil;
import com.melmemex.all.baselib.util.FragmentUtil;
import com.melmemex.all.baselib.util.rxjavaUtil.BResponse;
import com.melmemex.all.baselib.util.rxjavaUtil.MyObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseScreenTest {

    /** A screen whose content sits in a pageLayout, closable by the edge swipe. */
    public static class PagedActivity extends BaseActivity {
        /**
         * Stands in for the screen's real content, so tests can check its text and visibility.
         */
        TextView content;

        @Override
        protected void setContentView() {
            Page2Layout page = new Page2Layout(this);
            page.setId(R.id.pageLayout);
            content = new TextView(this);
            page.addView(content);
            // The page starts in the loading state, which is why the first error in
            // pageStatesFollowTheRequest lands in errorState.
            page.showLoad();
            setContentView(page);
        }

        @Override
        protected void getDataFromLocal() {
        }

        @Override
        protected void initView() {
            // Turns on the edge swipe that swipeFromLeftEdgeClosesOnlyWhenFarEnough exercises.
            isRightFinishActivity = true;
        }

        @Override
        protected void initData() {
        }

        @Override
        public void onClick(View v) {
        }
    }

    public static class PagedFragment extends BaseFragment {
        /**
         * Counts lazyLoad calls, letting the fragment test prove the load happens once.
         */
        int loads;

        @Override
        protected View setContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle b) {
            Page2Layout page = new Page2Layout(getContext());
            page.setId(R.id.pageLayout);
            page.addView(new TextView(getContext()));
            return page;
        }

        @Override
        protected void getDataFromLocal() {
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void lazyLoad() {
            loads++;
        }
    }

    static String toastText() {
        // Reads the message from the latest toast's custom view (tv_msg), so it expects toasts
        // built with that layout.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_msg)).getText().toString();
    }

    @Test
    public void pageStatesFollowTheRequest() {
        PagedActivity a = Robolectric.buildActivity(PagedActivity.class).setup().get();
        Page2Layout page = a.findViewById(R.id.pageLayout);
        // A network error while loading switches the page to errorState and hides the content
        // view.
        Observable.<BResponse<String>>error(new IOException("网络不可用")).subscribe(observer(a));
        assertEquals(page.errorState, page.getCurrentState());
        assertEquals(View.GONE, a.content.getVisibility());

        BResponse<String> ok = new BResponse<>();
        // Code 200 counts as success: data reaches onSuccess and the page switches to
        // contentState.
        ok.code = 200;
        ok.data = "内容";
        Observable.just(ok).subscribe(observer(a));
        assertEquals(page.contentState, page.getCurrentState());
        assertEquals("内容", a.content.getText().toString());

        // With content on screen an error only toasts.
        Observable.<BResponse<String>>error(new IOException("超时")).subscribe(observer(a));
        // The content stays visible and only the exception message is toasted.
        assertEquals(View.VISIBLE, a.content.getVisibility());
        assertEquals("超时", toastText());
    }

    /**
     * Success writes the data into the content view. The failure callback does nothing, so the
     * page and toast behaviour asserted here comes from MyObserver itself.
     */
    private MyObserver<String> observer(PagedActivity a) {
        return new MyObserver<String>(a) {
            @Override
            public void onSuccess(String data, String msg) {
                a.content.setText(data);
            }

            @Override
            public void onFailMsg(String msg, int code) {
            }
        };
    }

    @Test
    public void loadingDialogShowsAndCloses() {
        PagedActivity a = Robolectric.buildActivity(PagedActivity.class).setup().get();
        // A null message shows the default "加载中...". The second call updates the same dialog,
        // since the assertion below reads the same d.
        a.showLoading(null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("加载中...", ((TextView) d.findViewById(R.id.loadingdialog_msg_tv)).getText().toString());
        a.showLoading("提交中");
        assertEquals("提交中", ((TextView) d.findViewById(R.id.loadingdialog_msg_tv)).getText().toString());
        a.closeLoading();
        assertFalse(d.isShowing());
    }

    @Test
    public void swipeFromLeftEdgeClosesOnlyWhenFarEnough() {
        PagedActivity a = Robolectric.buildActivity(PagedActivity.class).setup().get();
        // A drag to one fifth of the width leaves the screen open and snaps the decor view back to
        // x 0, while half the width finishes it. On a 400 px screen that is 80 px against 200 px.
        int w = DensityUtil.getScreenWidth(a);
        swipe(a, w / 5f);
        assertFalse(a.isFinishing());
        assertEquals(0f, a.getWindow().getDecorView().getX(), 0.01f);
        swipe(a, w / 2f);
        assertTrue(a.isFinishing());
    }

    private void swipe(PagedActivity a, float toX) {
        // The down event at x 5 starts at the left edge, and y drifts only 5 px, so the gesture
        // reads as horizontal.
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 300, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, 305, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, 305, 0));
        // Gives the snap-back or close animation 500 ms of main-looper time before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void fragmentLoadsOnceWhenShownAndUsesHostForToasts() {
        PagedActivity a = Robolectric.buildActivity(PagedActivity.class).setup().get();
        FragmentUtil util = new FragmentUtil();
        PagedFragment f = new PagedFragment(), g = new PagedFragment();
        util.switchcont(a, f, android.R.id.content, "f");
        shadowOf(Looper.getMainLooper()).idle();
        // Adding the fragment alone does not trigger lazyLoad.
        assertEquals(0, f.loads);
        f.setUserVisibleHint(true);
        // A second visible hint does not reload, so the count stays 1.
        f.setUserVisibleHint(true);
        assertEquals(1, f.loads);

        // The fragment's error state changes its own page layout, not the host's.
        f.showErrorState("出错了");
        Page2Layout page = f.getView().findViewById(R.id.pageLayout);
        assertEquals(page.errorState, page.getCurrentState());
        // The fragment's toast uses the same custom toast view that toastText() reads.
        f.toast("提示");
        assertEquals("提示", toastText());

        // Switching hides the previous fragment instead of removing it, and adds the new one.
        util.switchcont(a, g, android.R.id.content, "g");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(f.isHidden());
        assertTrue(g.isAdded());
    }
}
