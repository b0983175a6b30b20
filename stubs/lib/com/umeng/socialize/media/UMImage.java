// Replaces U-Share's UMImage (com.umeng.socialize): stand-in holding a shared picture (URL, resource or Bitmap).
package com.umeng.socialize.media;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

public class UMImage {
    private final String uri;
    private final Bitmap bitmap;

    public UMImage(Context context, String url) {
        this(url, null);
    }

    public UMImage(Context context, int resId) {
        this(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId, null);
    }

    public UMImage(Context context, Bitmap bitmap) {
        this((String) null, bitmap);
    }

    private UMImage(String uri, Bitmap bitmap) {
        this.uri = uri;
        this.bitmap = bitmap;
    }

    /** A Uri another app can read; a Bitmap is put in the media store first. */
    public Uri toUri(Context context) {
        String s = bitmap == null ? uri : MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "share", null);
        return s == null ? null : Uri.parse(s);
    }
}
