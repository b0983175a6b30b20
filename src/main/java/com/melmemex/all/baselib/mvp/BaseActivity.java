/*
 * Base for the app's activities. onCreate runs a fixed sequence: it locks orientation, sets the
 * soft-input mode and calls the initWindow hook before super.onCreate. It then tints the status
 * bar and calls the subclass hooks setContentView, getDataFromLocal, initView and initData in that
 * order. Next it reads the theme's close animations for finish() and adds the activity to the
 * static activities list, from which onDestroy removes it. When isRightFinishActivity is set,
 * dispatchTouchEvent turns a rightward drag from the left edge into moving the whole decor view.
 * The IBaseView methods drive a Page2Layout with id pageLayout, a lazily made LoadingDialog and
 * one reused Toast.
 */
package com.melmemex.all.baselib.mvp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.melmemex.all.baselib.R;
import com.melmemex.all.baselib.customView.LoadingDialog;
import com.melmemex.all.baselib.customView.page.Page2Layout;
import com.melmemex.all.baselib.util.DensityUtil;
import com.melmemex.all.baselib.util.DisplayCutout;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, IBaseView {
    /**
     * 是否滑动关闭activity
     */
    protected boolean isRightFinishActivity;
    protected Context context;
    protected Page2Layout pageLayout;
    private LoadingDialog mLoadingDialog;

    /**
     * Kept so the hooks called from onCreate can read it; it is null on a first launch and
     * non-null when the activity is recreated.
     */
    protected Bundle savedInstanceState;

    /**
     * 创建view
     */
    protected abstract void setContentView();

    /**
     * 从上一个activity获取数据
     */
    protected abstract void getDataFromLocal();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 是否竖屏
     *
     * @return
     */
    protected boolean isDefaultScrccn() {
        // Returning true makes onCreate lock the activity to portrait; a subclass returns false to
        // allow rotation.
        return true;
    }

    protected List<Integer> textDatas = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        context = this;
        this.savedInstanceState = savedInstanceState;
        if (isDefaultScrccn()) {
            // Set before super.onCreate so the activity is created in portrait instead of being
            // laid out and then rotated.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //强制竖屏
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // initWindow runs before super.onCreate and before any content is set, so window flags or
        // features requested there apply before the decor view exists.
        initWindow();
        super.onCreate(savedInstanceState);
        displayCutout = new DisplayCutout(this);
        // Tints the status bar with the transparent colour resource, so layouts draw under it and
        // use setPTitle to pad their top.
        initSystemBarColor(this, getResources().getColor(R.color.transparent));
        // The order matters: the layout must be set before initView calls findViewById, and
        // getDataFromLocal runs first so initView and initData can use the intent data.
        setContentView();
        getDataFromLocal();
        initView();
        initData();
        // Captured after the content is set; the swipe gesture moves this whole decor view, not
        // just the content.
        decorViiew = getWindow().getDecorView();
        Resources.Theme theme = getTheme();
        // Two-step lookup: first the theme's windowAnimationStyle resource, then the close enter
        // and exit animations inside that style. Each falls back to 0 when absent.
        TypedArray typedArray = theme.obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int[] attrs = {android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation};
        int windowAnimationStyleResId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        // Each TypedArray is recycled as soon as its values are read, before the next one is
        // obtained.
        typedArray = theme.obtainStyledAttributes(windowAnimationStyleResId, attrs);
        this.activityCloseEnterAnimation = typedArray.getResourceId(0, 0);
        this.activityCloseExitAnimation = typedArray.getResourceId(1, 0);
        typedArray.recycle();
        //加入activity队列
        activities.add(this);
    }

    /**
     * 退出页面动画
     */
    protected int activityCloseEnterAnimation;
    /**
     * Both values come from the theme in onCreate and are 0 when the theme sets no close
     * animation.
     */
    protected int activityCloseExitAnimation;

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish() so the theme's close animations play explicitly,
        // including when the swipe gesture ends in finish().
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }

    DisplayCutout displayCutout;
    /**
     * 记录所有activity
     */
    protected static List<Activity> activities = new ArrayList<>();
    /**
     * activity滑动关闭
     */
    float startX, endX, startY, endY, distanceX, distanceY, downX;
    /**
     * isFirst is true until the first real move classifies the drag, and isflag becomes true only
     * when that classification is horizontal.
     */
    boolean isFirst, isflag;
    boolean startLoginStatus;
    private View decorViiew;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isRightFinishActivity) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = ev.getX();
                    startY = ev.getY();
                    // Only touches that start in the left quarter arm the gesture. For example,
                    // with a 1080-pixel width, only startX below 270 qualifies.
                    if (startX < DensityUtil.getScreenWidth(context) / 4) {
                        isflag = false;
                        isFirst = true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    endX = ev.getX();
                    endY = ev.getY();
                    distanceX = Math.abs(endX - startX);
                    distanceY = Math.abs(endY - startY);
                    if (startX < DensityUtil.getScreenWidth(context) / 4) {
                        // Ignores jitter of 1 pixel or less on both axes, so a tap is not
                        // classified.
                        if (distanceY > 1 || distanceX > 1) {
                            // The first move that passes the jitter check decides the direction
                            // for the rest of the drag, because isFirst is cleared in either
                            // branch.
                            if (distanceX > distanceY) {
                                //横向
                                if (isFirst) {
                                    isFirst = false;
                                    isflag = true;
                                }
                                // Only rightward drags shift the decor view. The drag may go back
                                // left of its start, in which case the view keeps its last offset.
                                if (isflag && (endX - startX) > 0) {
                                    //只是记录右滑
                                    decorViiew.setX(distanceX);
                                }
                            } else {
                                //纵向
                                if (isFirst) {
                                    isFirst = false;
                                    isflag = false;
                                }
                            }
                            if (isflag) {
                                // Once a drag is horizontal, moves are consumed here so child
                                // views do not scroll at the same time.
                                return true;
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    endX = ev.getX();
                    // Signed here, so a leftward release gives a negative value and fails the
                    // check below.
                    distanceX = endX - startX;
                    endY = ev.getY();
                    distanceY = Math.abs(endY - startY);
                    if (startX < DensityUtil.getScreenWidth(context) / 4) {
                        if ((endX - startX) > 0 && distanceY < distanceX) {
                            //如果当前是右滑动为true并且距离超过三分之一则向右继续滑动，否则倒退回去
                            if (distanceX > DensityUtil.getScreenWidth(context) / 3) {
                                continueMove(distanceX);
                                return true;
                            } else {
                                rebackToLeft(distanceX);
                                return true;
                            }
                        } else {
                            // A release that is not a mostly rightward drag puts the view back at
                            // 0. The up event is consumed only if the drag had been classified
                            // horizontal.
                            decorViiew.setX(0);
                            if (isflag) {
                                return true;
                            }
                        }
                    }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 向右继续滑动
     *
     * @param moveDistanceX
     */
    private void continueMove(float moveDistanceX) {
        // Animates the decor view's X from the release offset to the full screen width in 150 ms.
        // Its end listener then calls finish(), so the activity closes once it is off screen.
        ValueAnimator anim = ValueAnimator.ofFloat(moveDistanceX, DensityUtil.getScreenWidth(context));
        anim.setDuration(150);
        anim.start();
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (float) animation.getAnimatedValue();
                decorViiew.setX(x);
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
            }
        });
    }

    /**
     * 向左回滚
     *
     * @param moveDistanceX
     */
    private void rebackToLeft(float moveDistanceX) {
        // Animates the decor view's X property from the release offset back to 0 in 150 ms,
        // leaving the activity open.
        ObjectAnimator animator = ObjectAnimator.ofFloat(decorViiew, "X", moveDistanceX, 0);
        animator.setDuration(150).start();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 在setContentView前初始化window
     */
    protected void initWindow() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume, so analytics session timing tracks this
        // activity's foreground time.
        MobclickAgent.onPause(this);
    }

    boolean isFirstGetNetData = false;

    @Override
    protected void onResume() {
        super.onResume();
        isFirstGetNetData = true;
        MobclickAgent.onResume(this);
    }

    @Override
    public void showLoadState() {
        // The view is looked up on every call, and nothing happens when the current layout has no
        // pageLayout.
        pageLayout = findViewById(R.id.pageLayout);
        if (pageLayout != null) {
            // The loading state is skipped while content is shown, so a refresh of a loaded page
            // keeps its content visible.
            if (pageLayout.getCurrentState() != pageLayout.contentState) {
                pageLayout.showLoad();
            }
        }
    }

    @Override
    public void showContentState() {
        pageLayout = findViewById(R.id.pageLayout);
        if (pageLayout != null) {
            pageLayout.showContent();
        }
    }

    @Override
    public void showErrorState(String msg) {
        pageLayout = findViewById(R.id.pageLayout);
        if (pageLayout != null) {
            // If content is already shown, the error only appears as a toast; otherwise the layout
            // switches to its network-error page.
            if (pageLayout.getCurrentState() == pageLayout.contentState) {

                toast(msg);
            } else {
                pageLayout.showNetError();

            }
        }
    }

    public void showEmty() {
        pageLayout = findViewById(R.id.pageLayout);
        if (pageLayout != null) {
            pageLayout.showEmty();
        }
    }

    /**
     * 设置软件标题栏
     *
     * @param activity 要设置的activity
     * @param layoutId 要设置位置的layout的ID（如要最顶部，传入根布局）
     */
    public void setPTitle(Activity activity, View layoutId) {
        // Adds top padding equal to the status bar height, because initSystemBarColor lets the
        // layout draw behind the status bar.
        layoutId.setPadding(0, displayCutout.getStatusBarHeight(activity), 0, 0);
    }

    @Override
    public void showLoading(String msg) {
        // The dialog is made once and reused by later calls until closeLoading clears it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.setShowMsg(msg);
    }

    @Override
    public void closeLoading() {
        // Only a showing dialog is dismissed. After a successful dismiss the field is nulled, so
        // the next showLoading builds a new dialog. If dismiss throws, the error is printed and
        // the field is kept.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            try {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    Toast toast1;

    @Override
    public void toast(String toast) {
        // A fresh view is inflated for each message, while the same Toast object is reused and
        // re-centred.
        View layout1 = getLayoutInflater().inflate(R.layout.mb_toast, null);
        TextView tvMsg = layout1.findViewById(R.id.tv_msg);
        tvMsg.setText(toast);
        if (toast1 == null) {
            toast1 = new Toast(this);
        }
        toast1.setGravity(Gravity.CENTER, 0, 0);
        toast1.setDuration(Toast.LENGTH_SHORT);
        toast1.setView(layout1);
        toast1.show();
    }

    @Override
    public void toast(int resID) {
        toast(getString(resID));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activities.remove(this);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Forces fontScale back to 1.0 whenever it differs, for example 1.3 becomes 1.0, so the
        // system font-size setting does not resize sp text in these screens.
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * 初始化状态栏导航栏颜色
     *
     * @param act
     */
    public static void initSystemBarColor(Activity act, int pColor) {
        // Tinting must be enabled on the manager before any colour can be applied.
        SystemBarTintManager tintManager = new SystemBarTintManager(act);
        //先设为true才能设置颜色
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        // Only API 19 and 20 take this branch and get a translucent status bar flag.
        if (hasKitKat() && !hasLollipop()) {
            Window window = act.getWindow();
            //这里是添加属性，并不会覆盖原属性因为他是位运算的缘故
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


        } else if (hasLollipop()) {
            Window window = act.getWindow();
            // On API 21 and above, the translucent flags are cleared and the layout is extended
            // under the status bar. The window then draws the bar background itself in pColor; the
            // navigation bar colour is not set here.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //改变色值
            window.setStatusBarColor(pColor);

        }
    }

    /**
     * 判断是否大于等于KitKat
     *
     * @return true大于等于
     */
    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * 判断是否大于等于lolipop
     *
     * @return true大于等于
     */
    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * 关闭软件盘
     */
    public void closeKeyWord() {
        // peekDecorView returns null when no decor exists yet, and in that case there is nothing
        // to hide the keyboard from.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 显示小键盘
     */
    public void showKeyWord() {
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
