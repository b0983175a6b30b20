/*
 * Builds and caches Retrofit service proxies over one shared OkHttp builder with 60-second
 * timeouts. getApiconfig returns the cached proxy and rebuilds it when none exists, when a
 * different service class is requested, or when a new app interceptor has been set. The header
 * interceptor adds a token from preferences; the logging interceptor saves a session value it sees
 * in logged lines and pretty-prints JSON bodies.
 */
package com.sysania.seeme.net;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.melmemex.all.baselib.network.ResponseConverterFactory;
import com.melmemex.all.baselib.util.SpUtils;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiUtil {

    /**
     * Holds only the proxy for the most recently requested class, oldclass, so alternating between
     * two service classes rebuilds Retrofit on every switch.
     */
    public static Object apiconfig = null;
    /**
     * A builder, not a client: each build() takes the interceptors present at that moment, so the
     * interceptors set in reSetUrl also apply to later getQQ calls.
     */
    private static final OkHttpClient.Builder CLIENT = new OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS);
    public static Retrofit retrofit;
    public static Class oldclass;
    static String versionName;

    public static synchronized <T> T getApiconfig(Class<T> tClass) {

        if (apiconfig == null || tClass != oldclass||appinterceptorIsChange) {
            synchronized (ApiUtil.class) {   //线程安全的单例
                if (apiconfig == null || tClass != oldclass||appinterceptorIsChange) {
                    reSetUrl(tClass);
                    // Cleared after rebuilding, so a newly set interceptor causes exactly one
                    // rebuild.
                    appinterceptorIsChange=false;
                }
            }
        }
        return (T)apiconfig;
    }

    public static <T> void reSetUrl(Class<T> tClass) {

        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Clearing first stops interceptors from piling up; without it, each rebuild would add
        // another header and logging interceptor.
        CLIENT.interceptors().clear();//先清空再添加
        CLIENT.addInterceptor(headInterceptor);
        CLIENT.addInterceptor(loggingInterceptor);
        if(Appinterceptor!=null)
            CLIENT.addInterceptor(Appinterceptor);

        // The base URL comes from a system property when one is set, otherwise the default; calls
        // subscribe on the IO scheduler.
        retrofit = new Retrofit.Builder()
            .baseUrl(System.getProperty("seeme.baseUrl", "https://api.backend.example/"))
            .addConverterFactory(ResponseConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .client(CLIENT.build())
            .build();
        apiconfig = retrofit.create(tClass);
        oldclass = tClass;
    }


    private ApiUtil() {
    }

    public static <T> T getQQ(Class<T> tClass) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://graph.qq.com/")
                .addConverterFactory(ResponseConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .client(CLIENT.build())
                .build();
        return retrofit.create(tClass);
    }

    static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            if (message.contains("SM-AUTH-SESSION")) {
                // Takes the text after the first colon, e.g. "SM-AUTH-SESSION: abc" gives " abc"
                // with the leading space kept.
                String SESSION = message.split(":")[1];

                if (!TextUtils.isEmpty(SESSION)) {
                    SpUtils.put("LOGIN_AUTH", SESSION);//保存Cookie
                }
            }

            if (message.startsWith("{") && message.endsWith("}")) {
                Logger.json(message);
            }

        }
    });

    public static Interceptor headInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            String userSign = (String) SpUtils.get("LOGIN_AUTH", "");

            Request request = null;
            Request originalRequest = chain.request();

            // An empty stored value means no login, so the request goes on without an
            // Authorization header.
            if (TextUtils.isEmpty(userSign))
                request = originalRequest.newBuilder()
                    .method(originalRequest.method(), originalRequest.body())
                    .build();
            else
                request = originalRequest.newBuilder().addHeader("Authorization", "Bearer" + userSign)
                    .header("Authorization", "Bearer" + userSign)
                    .method(originalRequest.method(), originalRequest.body())
                    .build();

            return chain.proceed(request);
        }
    };
    public static Interceptor Appinterceptor = null;
    public static boolean appinterceptorIsChange = false;
    /**
     * Marks the cache stale so that the next getApiconfig call rebuilds the client with this
     * interceptor; passing null removes it at that rebuild.
     */
    public static void setAppinterceptor(Interceptor interceptor) {
        appinterceptorIsChange = true;
        Appinterceptor = interceptor;
    }
}
