/*
 * Public string fields only, one per WeChat payment parameter, with no logic.
 */
package com.melmemex.all.baselib.util.pay;

/**
 * 服务端返回的微信支付参数
 */
public class WXPayParamBean {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
}
