package com.sysania.seeme.activity.exchange.bean;

import com.sysania.seeme.activity.mine.bean.ExchangePayInfoBean;

/**
 * The pay data of a matched exchange: the seller's (inherited) and the buyer's contact and
 * identity.
 */
public class ExchangeMachSucceseBean extends ExchangePayInfoBean {

    String buyerAvatar;
    String buyerName;
    String buyerAlipay;
    String buyerPhone;
    String buyerRealName;
    String buyerIdcard;

    public String getBuyerAvatar() {
        return buyerAvatar;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getBuyerAlipay() {
        return buyerAlipay;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public String getBuyerRealName() {
        return buyerRealName;
    }

    public String getBuyerIdcard() {
        return buyerIdcard;
    }
}
