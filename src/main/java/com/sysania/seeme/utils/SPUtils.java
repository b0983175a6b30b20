/*
 * Stores two lists of strings as JSON in the private "share_info" SharedPreferences file and reads
 * them back. Writers serialize with fastjson, and readers parse with Gson into List<String>, under
 * the keys "history_search" and "home_history_search". clare wipes every key in that file. Each
 * write uses commit, so it finishes synchronously before returning.
 */
package com.sysania.seeme.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 偏好设置工具类
 */
public class SPUtils {
    /**
     * 清除文件
     */
    public static void clare(Context cxt) {
        SharedPreferences setting = cxt.getSharedPreferences("share_info",
                Context.MODE_PRIVATE);
        // Removes every key in the file, both history lists included, so both readers then return
        // empty lists.
        setting.edit().clear().commit();
    }

    public static void saveHistoryList(Context cxt, List<String> HistoryList) {
        SharedPreferences setting = cxt.getSharedPreferences("share_info",
                Context.MODE_PRIVATE);
        // fastjson turns the list into a JSON array string such as ["a","b"], which getHistoryList
        // later parses with Gson.
        String loginUserInfoBeanString = JSON.toJSON(HistoryList).toString();
        setting.edit().putString("history_search", loginUserInfoBeanString).commit();
    }

    public static void setHomeHistoryList(Context cxt, List<String> HistoryList) {
        SharedPreferences setting = cxt.getSharedPreferences("share_info",
                Context.MODE_PRIVATE);
        String loginUserInfoBeanString = JSON.toJSON(HistoryList).toString();
        setting.edit().putString("home_history_search", loginUserInfoBeanString).commit();
    }


    /**
     * An empty list when nothing was saved yet or after clare.
     */
    public static List<String> getHistoryList(Context cxt) {
        SharedPreferences setting = cxt.getSharedPreferences("share_info",
                Context.MODE_PRIVATE);
        // With the empty default, Gson returns null instead of a list, and the null check below
        // maps that to a new empty ArrayList.
        String loginUserInfoBeanString = setting.getString("history_search", "");
        Gson gson = new Gson();
        List<String> HistoryList = gson.fromJson(loginUserInfoBeanString,
                new TypeToken<List<String>>() {
                }.getType());
        // A non-empty result is the list Gson built, so changes to it are not stored until it is
        // passed back to saveHistoryList.
        return HistoryList == null ? new ArrayList<String>() : HistoryList;
    }

    /**
     * Also empty when "home_history_search" is absent; this list is stored apart from the search
     * history.
     */
    public static List<String> getHomeHistoryList(Context cxt) {
        SharedPreferences setting = cxt.getSharedPreferences("share_info",
                Context.MODE_PRIVATE);
        String loginUserInfoBeanString = setting.getString("home_history_search", "");
        Gson gson = new Gson();
        List<String> HistoryList = gson.fromJson(loginUserInfoBeanString,
                new TypeToken<List<String>>() {
                }.getType());
        return HistoryList == null ? new ArrayList<String>() : HistoryList;
    }

}
