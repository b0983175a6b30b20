/*
 * When the application starts, it compares the current process name with getApplicationID(). Only
 * the main process stores the static baseApplication and runs the onMainThead hook; the ":channel"
 * process runs no setup here. The other abstract getters leave per-app configuration values, such
 * as the Umeng key and channel, to subclasses.
 */
package com.melmemex.all.baselib.mvp;

import android.support.multidex.MultiDexApplication;

import com.melmemex.all.baselib.util.AppUtil;

public abstract class BaseApplication extends MultiDexApplication {
    /**
     * Set only in the main process, so it stays null in any other process of the app.
     */
    public static BaseApplication baseApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        //一个应用可能有多个进程
        String applicationId = getApplicationID();//所有进程的前缀
        String proceddName = AppUtil.getProcessName(this);
        if (proceddName.equals(applicationId)) {
            //主进程，初始化操作
            baseApplication = this;
            onMainThead();
        } else if (proceddName.equals(applicationId + ":channel")) {
            //channel进程
        }


    }

    /**
     * 主进程初始化
     */
    public abstract void onMainThead();

    /**
     * 获取applicationID
     *
     * @return
     */
    public abstract String getApplicationID();
    /**
     * 获取渠道
     *
     * @return
     */
    public abstract String getUmengChannelValue();


    /**
     * 获取友盟APPKEY
     *
     * @return
     */
    public abstract String getUmengAppKey();

    /**
     * 获取友盟messageSecret
     *
     * @return
     */
    public abstract String getUmengSecret();

    /**
     * 异地登录错误码
     */
    public abstract String loginError();

}
