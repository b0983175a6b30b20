/*
 * Supplies the platform and version pair. getVersionName reads the app's versionName from the
 * package manager on every call, through the static application instance, and returns an empty
 * string if the package lookup fails.
 */
package com.sysania.seeme.net.requesbean;

import android.content.Context;
import android.content.pm.PackageManager;

import com.melmemex.all.baselib.mvp.BaseApplication;

/** The "header" of every request body: the client's platform and version. */
public class GetHeadBean {

    public static GetHeadBean getHeadBean() {
        return new GetHeadBean();
    }

    public static String getVersionName() {
        // Precondition: the static application instance must already be set, because it is used
        // without a check.
        Context context = BaseApplication.baseApplication;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getPlatform() {
        return "android";
    }

    public String getVersion() {
        return getVersionName();
    }
}
