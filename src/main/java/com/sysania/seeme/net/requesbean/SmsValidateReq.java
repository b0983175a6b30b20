/*
 * Mutable holder of the phone, the SMS code and an int type for the validation call; the type's
 * codes are not defined here.
 */
package com.sysania.seeme.net.requesbean;

/** The "data" of users/sms/validate. */
public class SmsValidateReq {
    private String phone;
    private String code;
    private int type;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
