// Replaces U-Share's UMShareAPI (com.umeng.socialize): a plain stand-in. Third-party sign-in can't be had,
// so getPlatformInfo reports that the platform's app isn't there (code 2008).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, 0, new Throwable("2008: 没有安装应用"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
