/*
 * Starts a WeChat payment from a server-signed WXSignBean: pay creates an IWXAPI for the activity,
 * registers WXAPPID, copies the bean's app request fields into a PayReq and sends it. The IWXAPI
 * and the CommonPayResult callback are kept in static fields, so each call replaces those of the
 * previous one.
 */
package com.melmemex.all.baselib.util.pay;

import com.melmemex.all.baselib.mvp.BaseActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayUtil {
    /**
     * Only passed to registerApp; the request's appId comes from the signed bean, so the two
     * values are set independently.
     */
    public static String WXAPPID = "YOUR_WECHAT_APP_ID";

    public static IWXAPI WXAPI;


    public static CommonPayResult wxPayResult;

    public interface WxPayResult{
        public void onResult(boolean isSuccess);
        public void onCancel();
    }

    public void pay(BaseActivity atv, WXSignBean wxSignBean, CommonPayResult commonPayResult){
        WXAPI = WXAPIFactory.createWXAPI(atv,null);
        wxPayResult = commonPayResult;
        //将该app注册到微信
        WXAPI.registerApp(WXAPPID);
        PayReq req = new PayReq();
        WXSignBean.AppRequest pay_appRequest = wxSignBean.getApp_request();
        req.appId           = pay_appRequest.getAppid();
        req.partnerId       = pay_appRequest.getPartnerid();
        req.prepayId        = pay_appRequest.getPrepayid();
        req.nonceStr        = pay_appRequest.getNoncestr();
        req.timeStamp       = pay_appRequest.getTimestamp();
        req.packageValue    = pay_appRequest.get_package();
        req.sign            = pay_appRequest.getSign();
        WXAPI.sendReq(req);
    }
}
