/*
 * Holds the summary of a shop order shown in the order list: id, state code, goods count, total
 * and the goods lines. The nested GoodsBean, which OrderDetailEntity reuses by subclassing, holds
 * one line's name, cover, SKU text, price and quantity.
 */
package com.sysania.seeme.activity.mine.bean;

import java.util.List;

/**
 * One shop order of the order list. state: 0 待支付, 1 待发货, 2 待收货, 3 已完成, 4 已取消.
 */
public class OrderItemEntity {

    int id;
    int state;
    /**
     * A field of its own: nothing here ties it to the size of goods or to the sum of buyCount.
     */
    int goodsNum;
    double totalMoney;
    List<GoodsBean> goods;

    public int getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public static class GoodsBean {

        String goodsName;
        String goodsCover;
        String goodsSku;
        double goodsPrice;
        int buyCount;

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsCover() {
            return goodsCover;
        }

        public String getGoodsSku() {
            return goodsSku;
        }

        public double getGoodsPrice() {
            return goodsPrice;
        }

        public int getBuyCount() {
            return buyCount;
        }
    }
}
