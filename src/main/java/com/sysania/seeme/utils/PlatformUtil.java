/*
 * Each check asks the PackageManager for a package's info, and a NameNotFoundException means no
 * package of that name is installed.
 */
package com.sysania.seeme.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the share/sign-in apps are installed. */
public class PlatformUtil {

    public static boolean isWeChatAvailable(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks for the bare package info; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
