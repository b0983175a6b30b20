package com.melmemex.all.baselib.util.pay;

/**
 * 通用支付结果回调
 */
public interface CommonPayResult extends PayResult {
}
