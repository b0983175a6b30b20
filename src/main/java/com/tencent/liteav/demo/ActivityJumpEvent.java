/*
 * Holds what a page jump needs: the Intent to launch, the name of the target class and the Context
 * to start it from. The constructor sets all three, and each can be replaced later through its
 * setter.
 */
package com.tencent.liteav.demo;

import android.content.Context;
import android.content.Intent;

/**
 * <p>
 * 用于控制页面跳转
 */

public class ActivityJumpEvent {

    private Intent intent;
    private String jumpClassName;
    private Context context;

    /**
     * No argument is checked, so any of the three may be null.
     */
    public ActivityJumpEvent(Intent intent, String jumpClassName, Context context) {
        this.intent = intent;
        this.jumpClassName = jumpClassName;
        this.context = context;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public String getJumpClassName() {
        return jumpClassName;
    }

    public void setJumpClassName(String jumpClassName) {
        this.jumpClassName = jumpClassName;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

}
