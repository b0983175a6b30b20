/*
 * Views that switch page state, show or close a loading indicator with a message, and toast
 * through the inherited methods.
 */
package com.melmemex.all.baselib.mvp;

/**
 * 页面状态、加载框与提示
 */
public interface IBaseView extends IToastView {
    void showLoadState();

    void showContentState();

    void showErrorState(String msg);

    void showLoading(String msg);

    void closeLoading();
}
