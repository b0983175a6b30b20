/*
 * Converts one entry of a loosely typed map into a typed list or object with fastjson, by writing
 * the value back to JSON text and parsing that text as the given class.
 */
package com.melmemex.all.baselib.util;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JSONUtils {

    public static <T> List<T> getList(Map<String, Object> parmas, String dfs, Class<T> cls) {
        List<T> t;
        if (parmas.containsKey(dfs)) {
            t = JSON.parseArray(JSON.toJSONString(parmas.get(dfs)), cls);
        } else {
            // A missing key gives an empty list, never null.
            t = new ArrayList<>();
        }
        return t;
    }

    public  static <T> T getOBject(Map<String, Object> params, String dfs, Class<T> cls) {
        T t;
        if (params.containsKey(dfs)) {
            t = JSON.parseObject(JSON.toJSONString(params.get(dfs)), cls);
        } else {
            t = null;
        }
        return t;
    }


}
