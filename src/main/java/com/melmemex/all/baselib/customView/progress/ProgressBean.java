/*
 * Immutable progress snapshot of a transfer: the bytes read so far, the total length and whether
 * it finished, all set once in the constructor and only read afterwards.
 */
package com.melmemex.all.baselib.customView.progress;

/**
 * 进度
 */
public class ProgressBean {
    private long bytesRead;
    private long contentLength;
    private boolean done;

    public ProgressBean(long bytesRead, long contentLength, boolean done) {
        this.bytesRead = bytesRead;
        this.contentLength = contentLength;
        this.done = done;
    }

    public long getBytesRead() {
        return bytesRead;
    }

    public long getContentLength() {
        return contentLength;
    }

    public boolean isDone() {
        return done;
    }
}
