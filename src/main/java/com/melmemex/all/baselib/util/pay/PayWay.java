/*
 * One payment method; start takes the callback for the outcome.
 */
package com.melmemex.all.baselib.util.pay;

/**
 * 支付方式
 */
public interface PayWay {
    void start(PayResult payResult);
}
