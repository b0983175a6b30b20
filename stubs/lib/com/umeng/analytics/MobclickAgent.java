/* Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), a reporting service: the served
   jar's classes lack stack map frames and fail JVM verification, so page statistics go nowhere here. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
