/*
 * Reads the status bar height from the platform's status_bar_height dimen resource through the
 * given activity; if the resource is not found it returns 0.
 */
package com.melmemex.all.baselib.util;

import android.app.Activity;

/**
 * 状态栏（含刘海）高度
 */
public class DisplayCutout {
    public DisplayCutout(Activity activity) {
    }

    public int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
