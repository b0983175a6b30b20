package com.sysania.seeme.activity.exchange.bean;

import java.io.Serializable;

/**
 * One published offer of the exchange market. type 0: 需求 (the publisher buys KanDou), 1: 转让
 * (the publisher sells). It travels in an Intent to the detail screen.
 */
public class ExchangeBean implements Serializable {

    int id;
    int type;
    int publisherId;
    String publisherName;
    String publisherAvatar;
    int count;
    int dealKandouCount;
    double singlePrice;
    double totalPrice;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getPublisherId() {
        return publisherId;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public String getPublisherAvatar() {
        return publisherAvatar;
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

    public double getTotalPrice() {
        return totalPrice;
    }
}
