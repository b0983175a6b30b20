/*
 * Holds string constants for sharing, login, account credentials, user info and search history.
 * Most values equal their names, but LoginAutn maps to "LOGIN_AUTH" and the share and search keys
 * are lowercase.
 */
package com.melmemex.all.baselib.api;

import java.io.Serializable;

public class Common implements Serializable {


    public static final String SHARE_INFO = "share_info";
    public static final String LOGINBEAN = "LOGINBEAN";
    public static final String otherLoginType = "otherLoginType";
    public static final String LoginAutn = "LOGIN_AUTH";

    public static final String ACCOUNT ="ACCOUNT"; //账号
    public static final String PASSWORD ="PASSWORD";//密码
    public static final String LOGINTYPE ="LOGINTYPE";//登录方式
    public static final String USERINFO = "USERINFO";//用户信息
    public static final String USERSIGN = "USERSIGN";
    public static final String IDENTIFIER = "IDENTIFIER";

    public static final String HOME_HISTORY_SEARCH = "home_history_search";
    public static final String HISTORY_SEARCH = "history_search";
}
