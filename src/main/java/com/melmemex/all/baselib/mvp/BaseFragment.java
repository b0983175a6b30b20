/*
 * Base fragment with one-time lazy loading. onCreateView inflates through setContentView, then
 * calls getDataFromLocal and initView, marks the view prepared and attempts a lazy load.
 * setUserVisibleHint records visibility and attempts a lazy load as well, so lazyLoad runs once,
 * on whichever of the two events completes the pair. The page-state methods look up pageLayout
 * inside rootView. Loading-dialog calls and toasts go to the host activity, which must be a
 * BaseActivity.
 */
package com.melmemex.all.baselib.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmemex.all.baselib.R;
import com.melmemex.all.baselib.customView.LoadingDialog;
import com.melmemex.all.baselib.customView.page.Page2Layout;
import com.melmemex.all.baselib.util.DisplayCutout;

public abstract class BaseFragment extends Fragment implements IBaseView {
    protected View rootView;
    protected Context context;
    protected Page2Layout pageLayout;

    /**
     * Becomes true once onCreateView has built and initialised rootView, and is never reset
     * afterwards.
     */
    private boolean isPrepared;
    /**
     * Starts false and changes only through setUserVisibleHint. A fragment that never receives
     * that call never runs lazyLoad.
     */
    private boolean isVisible;
    private LoadingDialog mLoadingDialog;

    /**
     * 创建布局
     *
     * @param savedInstanceState
     * @return
     */
    protected abstract View setContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * 获取布局之后
     */
    protected abstract void getDataFromLocal();

    protected abstract void initView();

    protected abstract void lazyLoad();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.i("Perfect", "onCreate: ");
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i("Perfect", "onCreateView: ");
        context = getActivity();
        // The subclass returns the inflated root, and every later pageLayout lookup searches
        // inside it.
        rootView = setContentView(inflater, container, savedInstanceState);
        getDataFromLocal();
        initView();
        // Set only after initView, so lazyLoad can rely on the views being bound.
        isPrepared = true;
        baselazyLoad();
        return rootView;
    }

    private DisplayCutout displayCutout;

    /**
     * 设置软件标题栏
     *
     * @param activity 要设置的activity
     * @param layoutId 要设置位置的layout的ID（如要最顶部，传入根布局）
     */
    public void setPTitle(Activity activity, View layoutId) {
        // A new DisplayCutout is created on each call, and its status-bar height becomes the
        // view's top padding.
        displayCutout = new DisplayCutout(activity);
        layoutId.setPadding(0, displayCutout.getStatusBarHeight(activity), 0, 0);
    }

    /**
     * 记录可见状态，可见时尝试懒加载
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            // If the fragment becomes visible before onCreateView, baselazyLoad does nothing yet;
            // the call at the end of onCreateView then performs the load.
            visible();
        } else {
            isVisible = false;
            inVisible();
        }
    }

    /**
     * 显示viewpager
     */
    protected void visible() {
        baselazyLoad();
    }

    /**
     * 隐藏viewpager
     */
    protected void inVisible() {

    }

    /**
     * Never reset in the code here, so lazyLoad runs at most once per fragment instance, even if
     * its view is destroyed and rebuilt.
     */
    private boolean mHasLoadedOnce;

    protected void baselazyLoad() {
        Log.i("Perfect", "baselazyLoad: ");
        //控制仅仅第一次启动时懒加载
        if (isPrepared && isVisible && !mHasLoadedOnce && isVisible) {
            mHasLoadedOnce = true;
            lazyLoad();
        }
    }

    @Override
    public void showLoadState() {
        // rootView is set in onCreateView, so these state methods must run after it.
        pageLayout = rootView.findViewById(R.id.pageLayout);
        if (pageLayout != null) {
            if (pageLayout.getCurrentState() != pageLayout.contentState) {
                pageLayout.showLoad();
            }
        }
    }

    @Override
    public void showContentState() {
        pageLayout = rootView.findViewById(R.id.pageLayout);
        if (pageLayout != null) {
            pageLayout.showContent();
        }
    }

    @Override
    public void showErrorState(String msg) {
        pageLayout = rootView.findViewById(R.id.pageLayout);
        if (pageLayout != null) {
            if (pageLayout.getCurrentState() == pageLayout.contentState) {

                toast(msg);
            } else {
                pageLayout.showNetError();

            }
        }
    }

    public void showEmty() {
        pageLayout = rootView.findViewById(R.id.pageLayout);
        if (pageLayout != null) {
            pageLayout.showEmty();
        }
    }

    public void setOnReloadClickListener(View.OnClickListener onClickListener) {
        pageLayout = rootView.findViewById(R.id.pageLayout);
        if (pageLayout != null) {
            pageLayout.setReloadClickListener(onClickListener);
        }
    }

    @Override
    public void showLoading(String msg) {
        // context is the host activity captured in onCreateView, and it is cast directly, so the
        // host must extend BaseActivity.
        BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.showLoading(msg);
    }

    @Override
    public void closeLoading() {
        BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.closeLoading();
    }


    @Override
    public void onDestroyView() {
        Log.i("Perfect", "onDestroyView: ");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Log.i("Perfect", "onDestroy: ");
        super.onDestroy();
    }

    @Override
    public void toast(String msg) {
        // getActivity() is also cast directly here, so the fragment must be attached to a
        // BaseActivity host.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.toast(msg);
    }

    @Override
    public void toast(int resID) {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.toast(resID);
    }
}
