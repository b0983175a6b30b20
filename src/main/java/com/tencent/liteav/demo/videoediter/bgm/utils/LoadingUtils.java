/*
 * Static helpers that show a cancelable loading dialog, with a default or a given message, and
 * dismiss it again.
 */
package com.tencent.liteav.demo.videoediter.bgm.utils;

import android.content.Context;

import com.dyhdyh.widget.loading.dialog.LoadingDialog;

public class LoadingUtils {


    public static void show(Context context){
        LoadingDialog.make(context)
                .setCancelable(true)
                .setMessage("请稍后")
                .show();
    }

    public static void show(Context context, String message){
        LoadingDialog.make(context)
                .setCancelable(true)
                .setMessage(message)
                .show();
    }

    public static void cancel() {
        LoadingDialog.cancel();
    }

    /**
     * The throwable is ignored; this cancels the dialog exactly as cancel() does.
     */
    public static void cancelForOnError(Throwable throwable) {
        LoadingDialog.cancel();
    }
}
