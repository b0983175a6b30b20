/*
 * Holds the payment details for one exchange order. These include the seller's identity and
 * contact fields, the order's numeric id and its string number, and two amounts. It has no logic;
 * getters return what the setters stored, and unset fields stay 0, 0.0 or null.
 */
package com.sysania.seeme.activity.mine.bean;

public class ExchangePayInfoBean {
    /**
     * charge and exchangePrice are doubles, so any rounding for display has to be done by whoever
     * shows them.
     */
    private double charge;
    /**
     * exchangeId is numeric while exchangeNo is a string, so code that looks up an order must use
     * the matching one of the two.
     */
    private int exchangeId;
    private String exchangeNo;
    private double exchangePrice;
    /**
     * The seller fields are all strings except sellerId, which is an int that can be compared with
     * a user id directly.
     */
    private String sellerAlipay;
    private String sellerAvatar;
    private int sellerId;
    private String sellerIdcard;
    private String sellerName;
    private String sellerPhone;
    private String sellerRealName;

    public double getCharge() {
        return charge;
    }

    public void setCharge(double charge) {
        this.charge = charge;
    }

    public int getExchangeId() {
        return exchangeId;
    }

    public void setExchangeId(int exchangeId) {
        this.exchangeId = exchangeId;
    }

    public String getExchangeNo() {
        return exchangeNo;
    }

    public void setExchangeNo(String exchangeNo) {
        this.exchangeNo = exchangeNo;
    }

    public double getExchangePrice() {
        return exchangePrice;
    }

    public void setExchangePrice(double exchangePrice) {
        this.exchangePrice = exchangePrice;
    }

    public String getSellerAlipay() {
        return sellerAlipay;
    }

    public void setSellerAlipay(String sellerAlipay) {
        this.sellerAlipay = sellerAlipay;
    }

    public String getSellerAvatar() {
        return sellerAvatar;
    }

    public void setSellerAvatar(String sellerAvatar) {
        this.sellerAvatar = sellerAvatar;
    }

    public int getSellerId() {
        return sellerId;
    }

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    public String getSellerIdcard() {
        return sellerIdcard;
    }

    public void setSellerIdcard(String sellerIdcard) {
        this.sellerIdcard = sellerIdcard;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getSellerPhone() {
        return sellerPhone;
    }

    public void setSellerPhone(String sellerPhone) {
        this.sellerPhone = sellerPhone;
    }

    public String getSellerRealName() {
        return sellerRealName;
    }

    public void setSellerRealName(String sellerRealName) {
        this.sellerRealName = sellerRealName;
    }
}
