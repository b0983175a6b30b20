package com.sysania.seeme.net.requesbean;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Builds the JSON body of a request: {"header": GetHeadBean, "data": the map or a single value}. */
public class RequestBodyUtils {

    public static String getRequestBody(Context context, Map<String, Object> data) {
        return body(data);
    }

    public static String getRequestBody(Context context, String data) {
        return body(data);
    }

    private static String body(Object data) {
        Map<String, Object> map = new HashMap<>();
        map.put("header", GetHeadBean.getHeadBean());
        map.put("data", data);
        return JSONObject.toJSON(map).toString();
    }
}
