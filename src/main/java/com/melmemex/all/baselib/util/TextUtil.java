package com.melmemex.all.baselib.util;

import java.util.Collection;

/**
 * 文本与集合判断
 */
public class TextUtil {
    /**
     * 非 null 且不全是空白
     */
    public static boolean isValidate(String s) {
        // Whitespace-only input such as "  " counts as invalid.
        return s != null && s.trim().length() > 0;
    }

    /**
     * 非 null 且不为空
     */
    public static boolean isValidate(Collection<?> c) {
        return c != null && !c.isEmpty();
    }

    /**
     * 数字，可带小数点，如 12、0.5、3.
     */
    public static boolean isDouble(String s) {
        // No sign or exponent is accepted, so "-1" and "1e3" fail, and "." alone fails because
        // each branch needs a digit.
        return s != null && s.matches("\\d+(\\.\\d*)?|\\.\\d+");
    }
}
