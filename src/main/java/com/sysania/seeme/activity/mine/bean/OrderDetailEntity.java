/*
 * Holds one shop order in full: number, creation time, state, the recipient's name, phone and
 * address, the courier fields kdNum and kdShop, the goods count, the fee rate and three amounts
 * (orderMoney, rateMoney, totalMoney). Nothing here computes one amount from another; each is read
 * as received.
 */
package com.sysania.seeme.activity.mine.bean;

import java.util.List;

/**
 * One shop order with its address, courier and amounts. state as in OrderItemEntity.
 */
public class OrderDetailEntity {

    int id;
    String orderNo;
    String createTime;
    int state;
    String userName;
    String userPhone;
    String userAddress;
    String kdNum;
    String kdShop;
    int goodsNum;
    /** fee rate in percent */
    String rate;
    double rateMoney;
    double orderMoney;
    double totalMoney;
    List<GoodsBean> goods;

    public int getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getState() {
        return state;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getKdNum() {
        return kdNum;
    }

    public String getKdShop() {
        return kdShop;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public String getRate() {
        return rate;
    }

    public double getRateMoney() {
        return rateMoney;
    }

    public double getOrderMoney() {
        return orderMoney;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    /**
     * Adds nothing to OrderItemEntity.GoodsBean, so a goods line of the detail has the same name,
     * cover, SKU text, price and count fields as a line of the list.
     */
    public static class GoodsBean extends OrderItemEntity.GoodsBean {
    }
}
