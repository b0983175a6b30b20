/*
 * Signed request wrapper: the outer object holds one AppRequest under app_request, and both
 * classes expose getters only, so their private fields are set only from inside the class or by
 * reflection.
 */
package com.melmemex.all.baselib.util.pay;

/**
 * 服务端签好的微信支付请求
 */
public class WXSignBean {
    private AppRequest app_request;

    public AppRequest getApp_request() {
        return app_request;
    }

    public static class AppRequest {
        /**
         * The package value lives in _package because package is a reserved word in Java.
         */
        private String appid, partnerid, prepayid, noncestr, timestamp, _package, sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String get_package() {
            return _package;
        }

        public String getSign() {
            return sign;
        }
    }
}
