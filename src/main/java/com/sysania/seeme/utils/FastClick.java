package com.sysania.seeme.utils;

import android.os.SystemClock;

/** Tells a repeated tap within a second from a new one. */
public class FastClick {
    private static final long MIN_DELAY = 1000;
    private static long lastClickTime = -MIN_DELAY;

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < MIN_DELAY;
        lastClickTime = now;
        return fast;
    }
}
