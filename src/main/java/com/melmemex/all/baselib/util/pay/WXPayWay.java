/*
 * Sends a WeChat payment request through the WeChat open SDK, using parameters held in a
 * WXPayParamBean. The constructor creates the IWXAPI and registers the bean's app id, and start
 * then copies the bean into a PayReq, logs it as JSON and sends it. start also keeps the PayResult
 * for later reading through getMbPayResult.
 */
package com.melmemex.all.baselib.util.pay;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayWay implements PayWay {
    IWXAPI api;
    public WXPayParamBean wxPayParamBean;
    public static WXPayWay wxUtil;
    public static String appId;
    PayResult mbPayResult;
    public PayResult getMbPayResult(){return mbPayResult;}
    public WXPayWay(Context context, WXPayParamBean wxPayParamBean){
        this.wxPayParamBean = wxPayParamBean;
        // appId is static, so this assignment and wxUtil below are overwritten by each new
        // instance and reflect the most recently built one.
        this.appId = wxPayParamBean.appid;
        api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(wxPayParamBean.appid);
        wxUtil = this;
    }

    @Override
    public void start(PayResult payResult) {
        this.mbPayResult = payResult;
        PayReq payReq = new PayReq();
        payReq.appId =wxPayParamBean.appid;
        payReq.partnerId=wxPayParamBean.partnerid;
        payReq.prepayId=wxPayParamBean.prepayid;
        payReq.packageValue=wxPayParamBean.packageValue;
        payReq.nonceStr=wxPayParamBean.noncestr;
        payReq.timeStamp=wxPayParamBean.timestamp;
        payReq.sign=wxPayParamBean.sign;
        Logger.json(JSON.toJSONString(payReq));
        api.sendReq(payReq);
    }
}
