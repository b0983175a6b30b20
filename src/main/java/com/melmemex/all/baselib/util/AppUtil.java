/*
 * Static helpers that query system services about the app's own state: network availability,
 * whether its process is foreground or background, which activity or package is on top of the
 * first running task, and the current process name. Others read the current configuration to
 * report or flip screen orientation, or open the wireless settings screen. The methods share no
 * state, and each call queries the service afresh.
 */
package com.melmemex.all.baselib.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.melmemex.all.baselib.mvp.BaseActivity;

import java.util.List;

public class AppUtil {

    /**
     * @describe：判断是否有网络
     */
    public static boolean isNetConn(Context context) {
        // Stays false when there is no active network, so availability is only checked on a
        // non-null network.
        boolean bisConnFlag = false;
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = conManager.getActiveNetworkInfo();
        if(network!=null){
            bisConnFlag = conManager.getActiveNetworkInfo().isAvailable();
        }
        return bisConnFlag;
    }

    /**
     * @describe：判断app是否位前台
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        boolean b = false;
        List<RunningAppProcessInfo> appProcesses = mActivityManager
                .getRunningAppProcesses();
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo app : appProcesses) {
                // Any process named exactly like the package with foreground importance makes the
                // result true. The loop keeps scanning after a match, and a null process list
                // yields false.
                if (app.processName.equals(context.getPackageName())
                        && app.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    b = true;
                }
            }
        }
        return b;
    }


    /**
     * @describe：判断是否在后台
     */
    public static boolean isBackground(Context context) {
        boolean b = false;
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> appProcesses = mActivityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only the first process named after the package decides. The result is true only for
            // exactly IMPORTANCE_BACKGROUND, so levels such as visible or service count as not in
            // background; with no matching process it stays false.
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    b = true;
                    Log.i("后台", appProcess.processName);
                } else {
                    Log.i("前台", appProcess.processName);
                }
                break;
            }
        }
        return b;
    }

    /**
     * @describe：判断栈顶Activity是否为传入的Activity
     */
    public static boolean getTopApp(BaseActivity activity) {
        // Compared by fully qualified class name against the top activity of the first running
        // task.
        String lockAppName=activity.getClass().getName();
        String topActivty="";
        //获取栈顶Activity
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningTaskInfo> tasks = am.getRunningTasks(1);
        // With no task reported, topActivty stays empty and the method returns false.
        if (null != tasks && !tasks.isEmpty()) {
            ActivityManager.RunningTaskInfo taskInfo = tasks.get(0);
            topActivty=taskInfo.topActivity.getClassName();
        }
        Log.i("Perfect", "getTopApp: topActivty=" + topActivty+"lockAppName="+lockAppName);
        if(!lockAppName.equals(topActivty)){
            return false;
        }else {
            return true;
        }
    }

    /**
     * @describe：判断应用程序是否正在前台运行
     */
    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Reads only the first task returned, so it relies on the list holding at least one entry.
        ComponentName componentInfo = am.getRunningTasks(1).get(0).topActivity;
        String currentPackageName = componentInfo.getPackageName();
        // True only when that top activity's package is non-empty and equals this app's package.
        return !TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName());
    }


    /**
     * @describe：跳转至设置网络界面
     */
    public static void toSetting(Context context) {
        Intent mIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        context.startActivity(mIntent);
    }

    /**
     * 获取当前进程名称
     */
    public static String getProcessName(Context cxt) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (RunningAppProcessInfo procInfo : runningApps) {
            // Finds this process by matching its pid; a null list or no match returns null.
            if (procInfo.pid == android.os.Process.myPid()) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * 判断是否是横屏
     */
    public static boolean isLand(Context context) {
        boolean isLand = false;
        Configuration mConfiguration = context.getResources()
                .getConfiguration(); // 获取设置的配置信息
        int ori = mConfiguration.orientation; // 获取屏幕方向
        // Only landscape gives true; portrait and any other orientation value leave false.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            isLand = true;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            isLand = false;
        }
        return isLand;
    }

    /**
     * 切换横竖屏
     */
    public static void setPortraitScreen(Activity activity) {
        // 获取屏幕的配置信息
        Configuration mConfiguration = activity.getResources().getConfiguration();
        // 获取屏幕的方向
        int ori = mConfiguration.orientation;
        // Flips the requested orientation: landscape requests portrait, portrait requests
        // landscape, and any other value changes nothing. The request can recreate the activity.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
