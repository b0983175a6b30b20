/*
 * Retrofit converter factory whose converter, for any target type, parses the body as a JSON
 * object, removes "data" unless "code" equals 200, and maps what is left with one shared Gson.
 */
package com.melmemex.all.baselib.network;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 把接口返回的 {code,msg,data,time} 解析成 BResponse<T>。code 不是 200 时不解析 data（置 null），
 * 也不抛异常，由 BaseObserver 按 code 处理。
 */
public class ResponseConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();

    public static ResponseConverterFactory create() {
        return new ResponseConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Annotations and the Retrofit instance are not used; the same logic serves every response
        // type.
        return (Converter<ResponseBody, Object>) value -> {
            try {
                // A body that is not a JSON object makes getAsJsonObject throw, and the error
                // reaches the Retrofit call.
                JsonObject json = JsonParser.parseReader(value.charStream()).getAsJsonObject();
                JsonElement code = json.get("code");
                // A missing or JSON-null code, or one such as 500, removes data, so the mapped
                // field stays at its default; a code that is not a number makes getAsInt throw.
                if (code == null || code.isJsonNull() || code.getAsInt() != 200) {
                    json.remove("data");
                }
                return gson.fromJson(json, type);
            } finally {
                // Closing in finally releases the body even when parsing throws.
                value.close();
            }
        };
    }
}
