// Replaces U-Share's ShareAction (com.umeng.socialize): a plain stand-in sharing over Android's ACTION_SEND
// to the chosen platform's app; the listener hears the result of handing it over.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private UMImage image;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedias(UMImage... images) {
        return withMedia(images[0]);
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        callback.onStart(platform);
        try {
            Intent send = new Intent(Intent.ACTION_SEND).setPackage(platform.packageName);
            if (web != null) {
                // The link's thumbnail is not passed to the other app.
                send.setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, web.title)
                        .putExtra(Intent.EXTRA_TEXT, web.title + "\n" + web.description + "\n" + web.url);
            } else {
                send.setType("image/*").putExtra(Intent.EXTRA_STREAM, image.toUri(activity));
            }
            activity.startActivity(send);
            // onResult is called once the other app has started, before anything is shared.
            // U-Share reports the platform's own result.
            callback.onResult(platform);
        } catch (Exception e) {
            callback.onError(platform, e);
        }
    }
}
