// Replaces LiteAV's TXVideoEditer (com.tencent.ugc): a plain stand-in (the real editor needs native ARM libraries).
// generateVideo writes the output as a copy of the source (the watermark isn't drawn into it) and reports
// progress and completion on the main looper.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class TXVideoEditer {
    private String videoPath;
    private TXVideoGenerateListener listener;

    public interface TXVideoGenerateListener {
        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    public TXVideoEditer(Context context) {
    }

    public void setWaterMark(Bitmap waterMark, TXVideoEditConstants.TXRect rect) {
    }

    /** 0 when the source file is there, -1 otherwise. */
    public int setVideoPath(String path) {
        videoPath = path;
        return path != null && new File(path).isFile() ? 0 : -1;
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        this.listener = listener;
    }

    public void setVideoBitrate(int bitrate) {
    }

    public void generateVideo(int videoCompressed, final String outPath) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
                try {
                    if (!new File(outPath).getCanonicalPath().equals(new File(videoPath).getCanonicalPath())) {
                        try (InputStream in = new FileInputStream(videoPath); OutputStream out = new FileOutputStream(outPath)) {
                            byte[] buf = new byte[8192];
                            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                        }
                    }
                    listener.onGenerateProgress(1f);
                } catch (Exception e) {
                    result.retCode = -1;
                }
                listener.onGenerateComplete(result);
            }
        });
    }
}
