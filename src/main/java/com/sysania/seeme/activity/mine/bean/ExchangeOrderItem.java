/*
 * An order record read through getters. doComplain is the only field with a setter, so it is the
 * one value that can be changed on an existing order. singlePrice is a double, while count and
 * dealKandouCount are ints. The buyer is given by id, name and avatar; the seller only by name and
 * avatar.
 */
package com.sysania.seeme.activity.mine.bean;

/**
 * One exchange order between a buyer and a seller. state: 1 交换中, 99 已关闭, 100 已完成.
 */
public class ExchangeOrderItem {

    String exchangeNo;
    String createTime;
    String finishTime;
    int count;
    int dealKandouCount;
    double singlePrice;
    int state;
    int buyerId;
    String buyerName;
    String buyerAvatar;
    String sellerName;
    String sellerAvatar;
    /**
     * buyerConfirm and sellerConfirm are separate ints, one per side, so each side's confirmation
     * is read on its own.
     */
    int buyerConfirm;
    int sellerConfirm;
    /** 1: closed by timeout */
    int autoBack;
    int doComplain;
    /** 0: the appeal is pending */
    int complainState;
    /**
     * complainId is an int and is 0 when no value arrived.
     */
    int complainId;

    public String getExchangeNo() {
        return exchangeNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public int getCount() {
        return count;
    }

    public int getDealKandouCount() {
        return dealKandouCount;
    }

    public double getSinglePrice() {
        return singlePrice;
    }

    public int getState() {
        return state;
    }

    public int getBuyerId() {
        return buyerId;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getBuyerAvatar() {
        return buyerAvatar;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getSellerAvatar() {
        return sellerAvatar;
    }

    public int getBuyerConfirm() {
        return buyerConfirm;
    }

    public int getSellerConfirm() {
        return sellerConfirm;
    }

    public int getAutoBack() {
        return autoBack;
    }

    public int getDoComplain() {
        return doComplain;
    }

    public void setDoComplain(int doComplain) {
        this.doComplain = doComplain;
    }

    public int getComplainState() {
        return complainState;
    }

    public int getComplainId() {
        return complainId;
    }
}
