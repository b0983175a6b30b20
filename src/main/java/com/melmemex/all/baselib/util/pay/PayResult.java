package com.melmemex.all.baselib.util.pay;

/**
 * 支付结果回调
 */
public interface PayResult {
}
