/*
 * Static number formatting helpers.
 */
package com.melmemex.all.baselib.util;

import java.math.BigDecimal;

/**
 * 数字格式化
 */
public class NumberUtil {
    /**
     * 补足两位：5 -> "05"
     */
    public static String Time(int i) {
        return i < 10 ? "0" + i : "" + i;
    }

    /**
     * 去掉小数末尾的 0：12.50 -> "12.5"，3.0 -> "3"
     */
    public static String removeZero(double d) {
        // String.valueOf gives the shortest decimal form, so 0.1 stays 0.1 rather than its binary
        // expansion; toPlainString turns 100.0 into "100" instead of "1E+2".
        return new BigDecimal(String.valueOf(d)).stripTrailingZeros().toPlainString();
    }
}
