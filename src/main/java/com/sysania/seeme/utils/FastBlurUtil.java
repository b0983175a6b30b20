package com.sysania.seeme.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** A blurred copy of a picture on the net, for backgrounds. Call it off the main thread. */
public class FastBlurUtil {
    private static final int RADIUS = 8;

    /** The picture at url, shrunk by scaleRatio and box-blurred; null when it can't be read. */
    public static Bitmap GetUrlBitmap(String url, int scaleRatio) {
        Bitmap source;
        try (InputStream in = new URL(url).openStream()) {
            source = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
        if (source == null) return null;
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / scaleRatio),
                Math.max(1, source.getHeight() / scaleRatio), true);
        return blur(small.copy(Bitmap.Config.ARGB_8888, true));
    }

    private static Bitmap blur(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        pixels = pass(pass(pixels, w, h, 1, w), h, w, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Averages each pixel with its RADIUS neighbours along lines of length n (step), lines apart by lineStep. */
    private static int[] pass(int[] in, int n, int lines, int step, int lineStep) {
        int[] out = new int[in.length];
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < n; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(n - 1, i + RADIUS); k++, count++) {
                    int p = in[base + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                out[base + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | b / count;
            }
        }
        return out;
    }
}
