/*
 * Reports upload progress on the main thread, in the same way as the download handler but with
 * message code 0. sendMessage queues the ProgressBean through mHandler, and handleMessage passes
 * its three values to onProgress.
 */
package com.melmemex.all.baselib.customView.progress;

import android.os.Looper;
import android.os.Message;

public abstract class UploadProgressHandler extends ProgressHandler {
    protected  ResponseHandler mHandler = new ResponseHandler(this, Looper.getMainLooper());

    private static final int UPLOAD_PROGRESS = 0;

    protected void sendMessage(ProgressBean progressBean) {
        mHandler.obtainMessage(UPLOAD_PROGRESS, progressBean).sendToTarget();
    }

    @Override
    protected void handleMessage(Message message) {
        switch (message.what) {
            case UPLOAD_PROGRESS:
                // Any message whose code is not UPLOAD_PROGRESS is ignored, so obj is only cast
                // when the code matches.
                ProgressBean progressBean = (ProgressBean) message.obj;
                onProgress(progressBean.getBytesRead(),progressBean.getContentLength(), progressBean.isDone());
                break;
        }
    }
}
