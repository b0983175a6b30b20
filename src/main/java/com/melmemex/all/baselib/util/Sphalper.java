/*
 * Caches strings and objects in SharedPreferences with an expiry. Each value is wrapped in an
 * SpSaveModel that holds its lifetime in seconds and its save time in milliseconds, stored as
 * fastjson text, and returned only while still inside that lifetime. initialize must be called
 * first, because sp and edit stay null until then. Every write goes through the one shared editor
 * and commits synchronously.
 */
package com.melmemex.all.baselib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

/**
 * 带有效期的SharedPreferences缓存工具类
 */
public class Sphalper {
    private SharedPreferences sp;
    /**
     * 使用SP保存数据时以秒为频率
     */
    public static int DURATION_UNIT = 1000;
    public static int TIME_SECOND = 1;
    public static int TIME_MINUTES = 60 * TIME_SECOND;
    public static int TIME_HOUR = 60 * TIME_MINUTES;
    public static int TIME_DAY = 24 * TIME_HOUR;
    /**
     * Integer.MAX_VALUE seconds is about 68 years, and the no-lifetime setters use it as a
     * permanent lifetime.
     */
    public static int TIME_MAX = Integer.MAX_VALUE;

    private SharedPreferences.Editor edit;

    /**
     * 初始化类使用
     *
     * @param context
     * @param preferName
     */
    public void initialize(Context context, String preferName) {
        // A name that TextUtil.isValidate accepts selects a named private preferences file;
        // otherwise the app's default preferences are used.
        if (TextUtil.isValidate(preferName))
            // 私有数据
            sp = context.getSharedPreferences(preferName, Context.MODE_PRIVATE);
        else
            sp = PreferenceManager.getDefaultSharedPreferences(context);
        // One editor is created here and reused by every later write.
        edit = sp.edit();
    }

    /**
     * 保存字段永久缓存
     *
     * @param key
     * @param value
     */
    public void setString(String key, String value) {
        setString(key, value, TIME_MAX);
    }

    /**
     * @param key
     * @param value
     * @param saveTime
     */
    public void setString(String key, String value, Integer saveTime) {
        SpSaveModel<String> spSaveModel = new SpSaveModel<String>(saveTime, value, System.currentTimeMillis());
        edit.putString(key, JSON.toJSONString(spSaveModel));
        edit.commit();
    }

    /**
     * 保存字段永久缓存
     *
     * @param key
     * @param value
     */
    public <T> void setObject(String key, T value) {
        setObject(key, value, TIME_MAX);
    }


    /**
     * @param key
     * @param value
     * @param saveTime
     */
    public <T> void setObject(String key, T value, Integer saveTime) {
        SpSaveModel<T> spSaveModel = new SpSaveModel<T>(saveTime, value, System.currentTimeMillis());
        edit.putString(key, JSON.toJSONString(spSaveModel));
        edit.commit();
    }


    public String getString(String key, String defaultValue) {
        String logjson = sp.getString(key, null);
        if (TextUtil.isValidate(logjson)) {
            SpSaveModel<String> s = JSON.parseObject(logjson, new TypeReference<SpSaveModel<String>>() {
            });
            // An expired entry falls through to defaultValue but is not removed from the
            // preferences.
            if (isTimeOut(s.currentTime, s.saveTime))
                return s.value;
        }
        return defaultValue;
    }

    /**
     * T 默认类型对象
     *
     * @param key
     * @param defaultValue
     * @param <T>
     * @return
     */
    public <T> T getObject(String key, T defaultValue, Class<T> tClass) {
        String logjson = sp.getString(key, null);
        if (TextUtil.isValidate(logjson)) {
            // Passing tClass to the TypeReference lets fastjson build value as T inside the
            // generic wrapper.
            SpSaveModel<T> s = JSON.parseObject(logjson, new TypeReference<SpSaveModel<T>>(tClass) {
            });
            // A null parse result returns null, not defaultValue.
            if (s == null)
                return null;
            if (isTimeOut(s.currentTime, s.saveTime))
                return s.value;
        }
        return defaultValue;
    }


    // 仍在有效期内时返回true
    private boolean isTimeOut(Long saveCurrentTime, int saveTime) {
        // An entry saved 90,500 ms ago with saveTime 60 gives 90500 / 1000 = 90, which is not
        // below 60, so this returns false and the caller falls back to its default.
        return (System.currentTimeMillis() - saveCurrentTime) / DURATION_UNIT < saveTime;
    }
}
