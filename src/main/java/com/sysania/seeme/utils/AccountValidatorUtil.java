package com.sysania.seeme.utils;

/** The account checks of the base library (isMobile) plus the real-name ones. */
public class AccountValidatorUtil extends com.melmemex.all.baselib.util.AccountValidatorUtil {

    /** 18-digit ID card number (the last may be X), or the old 15-digit one. */
    public static boolean isIDCard(String idCard) {
        return idCard != null && idCard.matches(
                "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]$|^[1-9]\\d{7}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$");
    }

    /** An Alipay account: an e-mail address or a mobile number. */
    public static boolean isEmailPhone(String account) {
        return isMobile(account) || account != null && account.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }
}
