/*
 * Subclasses supply all three steps; ResponseHandler calls handleMessage on its looper, so
 * onProgress can run on that thread.
 */
package com.melmemex.all.baselib.customView.progress;

import android.os.Message;

/**
 * 上传/下载进度回调：sendMessage 把进度投递到 Handler，handleMessage 再回调 onProgress
 */
public abstract class ProgressHandler {
    protected abstract void sendMessage(ProgressBean progressBean);

    protected abstract void handleMessage(Message message);

    protected abstract void onProgress(long bytesRead, long contentLength, boolean done);
}
