/*
 * Read-only verification record: a state code, an int hasPay flag, and the person's name, phone
 * and ID card number with the aliPay, bankName and bankCard fields.
 */
package com.sysania.seeme.activity.mine.bean;

/** Real-name record. state: 0 not verified, 1 verifying, 2 verified, 3 failed. */
public class RealNameBean {
    /**
     * Only 0 to 3 are named; any other value has no meaning given here.
     */
    private int state;
    private int hasPay;
    private String name;
    private String phone;
    private String idCard;
    private String aliPay;
    private String bankName;
    private String bankCard;

    public int getState() {
        return state;
    }

    public int getHasPay() {
        return hasPay;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getAliPay() {
        return aliPay;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCard() {
        return bankCard;
    }
}
