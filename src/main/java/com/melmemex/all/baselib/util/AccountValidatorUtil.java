/*
 * Static phone-number check: null gives false; the number needs 11 digits, starting with 1, with a
 * second digit from 3 to 9.
 */
package com.melmemex.all.baselib.util;

/**
 * 账号校验
 */
public class AccountValidatorUtil {
    /**
     * 手机号：1 开头的 11 位数字
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }
}
