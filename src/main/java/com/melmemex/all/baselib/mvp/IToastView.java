/*
 * Two toast overloads: one takes text, the other an int resource ID.
 */
package com.melmemex.all.baselib.mvp;

/**
 * 能弹出提示的视图
 */
public interface IToastView {
    void toast(String msg);

    void toast(int resID);
}
