/*
 * Base page model for the emoticon pager. It holds a page's root view and either returns that view
 * directly or hands view creation to an assigned instantiate listener. Subclasses can supply a
 * view by setting a root view or by installing a listener.
 */
package com.sysania.seeme.emoj;

import android.view.View;
import android.view.ViewGroup;

/**
 * 表情 BasePageEntity，支持自定义表情，支持相对优雅的方式控制每一页表情的UI展示
 */
public class PageEntity<T extends PageEntity> implements PageViewInstantiateListener<T> {

    protected View mRootView; // PageView
    protected PageViewInstantiateListener mPageViewInstantiateListener;

    public void setIPageViewInstantiateItem(PageViewInstantiateListener pageViewInstantiateListener) {
        this.mPageViewInstantiateListener = pageViewInstantiateListener;
    }

    public View getRootView() {
        return mRootView;
    }

    public void setRootView(View mView) {
        this.mRootView = mView;
    }

    public PageEntity() {
    }

    public PageEntity(View mView) {
        this.mRootView = mView;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position, T pageEntity) {
        if (mPageViewInstantiateListener != null) {
            // Passes this rather than the pageEntity argument, so the listener always receives the
            // entity it was set on.
            return mPageViewInstantiateListener.instantiateItem(container, position, this);
        }
        return getRootView();
    }
}
