/*
 * Plain data holder for one response's values: a redeem code, today's watch count, the reward per
 * watch, a forced-update flag, two qq entries, a hotline, one flag per payment channel, a download
 * link and two signature strings. Each field has a getter and setter that read or write it
 * directly with no checks, so an unset field stays null, 0 or false.
 */
package com.melmemex.all.baselib.bean;

public class RsultData {
    String number;//兑换码
    int todayLooked;//今日已观看次数
    int awardKanvalue;//每次奖励积分
    boolean forceUpdate;//强制更新
    String qq1;
    String qq2;
    String tel;//热线电话
    /**
     * wx and aliPay are independent flags; nothing here stops both, or neither, from being true.
     */
    boolean wx;//true微信
    boolean aliPay;//true支付宝
    String downloadUrl;
    /**
     * Unlike the other fields, sign is private, so even code in this package reaches it only
     * through getSign and setSign.
     */
    private String sign;
    String signature;//分享签名

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getTodayLooked() {
        return todayLooked;
    }

    public void setTodayLooked(int todayLooked) {
        this.todayLooked = todayLooked;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getAwardKanvalue() {
        return awardKanvalue;
    }

    public void setAwardKanvalue(int awardKanvalue) {
        this.awardKanvalue = awardKanvalue;
    }

    public String getQq1() {
        return qq1;
    }

    public void setQq1(String qq1) {
        this.qq1 = qq1;
    }

    public String getQq2() {
        return qq2;
    }

    public void setQq2(String qq2) {
        this.qq2 = qq2;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isWx() {
        return wx;
    }

    public void setWx(boolean wx) {
        this.wx = wx;
    }

    public boolean isAliPay() {
        return aliPay;
    }

    public void setAliPay(boolean aliPay) {
        this.aliPay = aliPay;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
