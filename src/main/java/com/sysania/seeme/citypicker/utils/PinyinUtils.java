/*
 * Maps a string to an index label from its first character: an ASCII letter comes back
 * upper-cased, "1" gives the hot label, and anything else, including empty or null input, gives
 * the location label.
 */
package com.sysania.seeme.citypicker.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Description:  文字链拼音转换
 */

public class PinyinUtils {
    /**
     * 取拼音首字母（大写）；非字母时 "1" 返回“热门”，其余返回“定位”
     */
    public static String getFirstLetter(String str) {
        if (TextUtils.isEmpty(str))
        {
            return "定位";
        }
        String letter = str.substring(0, 1);
        // Only the first character is tested, e.g. "beijing" gives "B" and "1abc" gives 热门.
        Pattern p = Pattern.compile("^[A-Za-z]+$");
        if (p.matcher(letter).matches()) {
            return letter.toUpperCase();
        } else {
            if ("0".equals(letter)) {
                return "定位";
            }
            else if ("1".equals(letter)) {
                return  "热门";
            }else
                return "定位";
        }
    }
}
