/*
 * Application subclass that supplies fixed config values to BaseApplication and holds in-memory
 * watch-task state. The static application field is set only when onMainThead runs, so it stays
 * null until then; the timer and playback values start at 0 in each new process.
 */
package com.sysania.seeme;

import com.melmemex.all.baselib.BuildConfig;
import com.melmemex.all.baselib.mvp.BaseApplication;

/**
 * 应用入口。application 在主进程初始化时赋值；观看任务的剩余秒数与播放进度只保存在内存，供各视频页面共享。
 */
public class UserApplication extends BaseApplication {
    public static UserApplication application;
    private int countTime;
    private int currtTime;
    private int duration;

    @Override
    public void onMainThead() {
        application = this;
    }

    @Override
    public String getApplicationID() {
        return "com.sysania.seeme";
    }

    @Override
    public String getUmengChannelValue() {
        return BuildConfig.UMENG_CHANNEL_VALUE;
    }

    @Override
    public String getUmengAppKey() {
        return "";
    }

    @Override
    public String getUmengSecret() {
        return "";
    }

    @Override
    public String loginError() {
        return "401";
    }

    public void setCountTime(int countTime) {
        this.countTime = countTime;
    }

    public int getCountTime() {
        return countTime;
    }

    /**
     * Position and duration are set together, so readers get a matching pair.
     */
    public void setCurrtTime(int currtTime, int duration) {
        this.currtTime = currtTime;
        this.duration = duration;
    }

    public int getCurrtTime() {
        return currtTime;
    }

    public int getDuration() {
        return duration;
    }
}
