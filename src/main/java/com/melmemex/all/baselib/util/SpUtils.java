/*
 * Every call reads or writes the private "sp_utils" preferences of
 * BaseApplication.baseApplication, so that field must be set before any use. get picks the typed
 * getter from the default value's runtime type, and put picks the setter from the value's type.
 */
package com.melmemex.all.baselib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.melmemex.all.baselib.mvp.BaseApplication;

/**
 * 简单键值存储（String、int、long、float、boolean），使用应用自己的 SharedPreferences，无需传 Context。
 */
public class SpUtils {

    private static SharedPreferences sp() {
        return BaseApplication.baseApplication.getSharedPreferences("sp_utils", Context.MODE_PRIVATE);
    }

    /**
     * 按默认值的类型读取
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = sp();
        if (defaultValue instanceof Integer) return sp.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Long) return sp.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Float) return sp.getFloat(key, (Float) defaultValue);
        // Any other default type, such as a Double, fails the String cast with ClassCastException;
        // a null default returns the stored string or null.
        return sp.getString(key, (String) defaultValue);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor edit = sp().edit();
        // Other types are stored via toString, so a Double can be read back only with a String
        // default; a null value removes the key.
        if (value instanceof Integer) edit.putInt(key, (Integer) value);
        else if (value instanceof Boolean) edit.putBoolean(key, (Boolean) value);
        else if (value instanceof Long) edit.putLong(key, (Long) value);
        else if (value instanceof Float) edit.putFloat(key, (Float) value);
        else edit.putString(key, value == null ? null : value.toString());
        // apply updates memory at once and writes to disk in the background.
        edit.apply();
    }
}
