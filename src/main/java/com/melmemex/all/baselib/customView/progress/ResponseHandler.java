/*
 * Handler bound to the Looper given at construction; every message it receives goes to the
 * ProgressHandler's handleMessage on that looper's thread, which lets progress reach, for example,
 * the main thread.
 */
package com.melmemex.all.baselib.customView.progress;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在指定 Looper 上把消息交给 ProgressHandler
 */
public class ResponseHandler extends Handler {
    private ProgressHandler mProgressHandler;

    public ResponseHandler(ProgressHandler mProgressHandler, Looper looper) {
        super(looper);
        this.mProgressHandler = mProgressHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        mProgressHandler.handleMessage(msg);
    }
}
