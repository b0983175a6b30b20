/*
 * Holds a helper that shrinks a logo bitmap to fit within one fifth of a given width and height,
 * keeping its aspect ratio.
 */
package com.melmemex.all.baselib.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class CodeUtils {
    /**
     * 获取缩放的图片
     * @param logo 需要缩放的图片
     * @param w    要缩放的宽（一般为二维码的宽度）
     * @param h    要缩放的高（一般为二维码的高度）
     * @return 缩放后的图片
     */
    private static Bitmap getScaleLogo(Bitmap logo, int w, int h) {
        if (logo == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // The smaller of the two ratios keeps the aspect: for w=h=500 and a 200x100 logo, min(0.5,
        // 1.0)=0.5 gives 100x50. A null logo returns null before this line.
        float scaleFactor = Math.min(w * 1.0f / 5 / logo.getWidth(), h * 1.0f / 5 / logo.getHeight());
        matrix.postScale(scaleFactor, scaleFactor);

        // Filtering is on, so the scaled copy is smoothed rather than pixelated.
        Bitmap result = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), matrix, true);

        return result;
    }

}
