/*
 * Mixes string and number parsing, time and cache-size formatting, keyboard control, toasts from
 * the application context, activity starts, and plain strings kept in the utils preferences file.
 */
package com.sysania.seeme.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.melmemex.all.baselib.mvp.BaseApplication;
import com.melmemex.all.baselib.util.DensityUtil;

import java.io.File;
import java.util.Locale;

/** Small helpers the screens share. */
public class Utils {
    private static final String FILE = "utils";

    /** Null as "". */
    public static String getStringValue(String value) {
        return value == null ? "" : value;
    }

    /** A count sent as text ("12") as a number; 0 when it isn't one. */
    public static int getNum(String value) {
        // isDigitsOnly rejects signs and spaces, so "-3" and " 5" give 0. A digit string past int
        // range, e.g. "3000000000", makes parseInt throw.
        return TextUtils.isEmpty(value) || !TextUtils.isDigitsOnly(value) ? 0 : Integer.parseInt(value);
    }

    /** Milliseconds as "mm:ss", e.g. 215000 gives "03:35". */
    public static String longToStrTime(long millis) {
        long seconds = millis / 1000;
        // Minutes are not capped at 60: 3725000 ms is 3725 s, which gives "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    public static boolean isFastClick() {
        // Shares FastClick's one static timestamp, so a call here and one there within a second
        // count as a repeat.
        return FastClick.isFastClick();
    }

    public static void showShortToast(String msg) {
        // The application context lets a toast be shown without an Activity at hand.
        Toast.makeText(BaseApplication.baseApplication, msg, Toast.LENGTH_SHORT).show();
    }

    public static void startActivity(Context context, Intent intent) {
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A key that was never written gives "".
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, "");
    }

    /** Status "1" hides the soft keyboard, anything else shows it. */
    public static void KeyBoard(EditText edit, String status) {
        if ("1".equals(status)) imm(edit).hideSoftInputFromWindow(edit.getWindowToken(), 0);
        else showSoftInput(edit);
    }

    public static void showSoftInput(EditText edit) {
        // Focus comes first because the keyboard serves the focused view.
        edit.requestFocus();
        imm(edit).showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
    }

    private static InputMethodManager imm(EditText edit) {
        return (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** The size of the app's caches in MB, e.g. "1.50MB". */
    public static String getTotalCacheSize(Context context) {
        // The external cache directory may be null, and size counts a null or missing file as 0.
        long size = size(context.getCacheDir()) + size(context.getExternalCacheDir());
        // 1048576 bytes make one MB, so 1572864 bytes gives "1.57MB" rounded to two places would
        // be wrong: 1572864 / 1048576 = 1.5, giving "1.50MB".
        return String.format(Locale.US, "%.2fMB", size / 1048576.0);
    }

    public static void clearAllCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static long size(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        for (File child : file.listFiles()) size += size(child);
        return size;
    }

    private static void delete(File dir) {
        if (dir == null || !dir.isDirectory()) return;
        // Children are emptied before being deleted because File.delete fails on a non-empty
        // directory; the cache directories themselves stay.
        for (File child : dir.listFiles()) {
            delete(child);
            child.delete();
        }
    }
}
