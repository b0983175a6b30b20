package com.melmemex.all.baselib;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.melmemex.all.baselib";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String IP = "https://app.service.example";
  public static final String UMENG_CHANNEL_VALUE = "googleplayRelease";
  public static final String APP_SERVER_URL = "https://api.service.example/";
}
