/*
 * Holds shared constants: coordinate-type identifiers for Baidu and national-survey coordinate
 * systems, plus five ascending float weights.
 */
package com.sysania.seeme.service;

public class Utils {
    // 百度纬度经度坐标系
    public static final String CoorType_BD09LL = "bd09ll";
    // 百度米制坐标系
    public static final String CoorType_BD09MC = "bd09";
    // 国测局坐标系
    public static final String CoorType_GCJ02 = "gcj02";
    public static float[] EARTH_WEIGHT = {0.1f,0.2f,0.4f,0.6f,0.8f};
}
