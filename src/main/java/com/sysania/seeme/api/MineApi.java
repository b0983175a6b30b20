/*
 * Declares the Retrofit endpoints for the signed-in user's profile, delivery addresses and
 * real-name verification. Each one is a POST whose OkHttp RequestBody the caller builds and
 * Retrofit sends unchanged, so every id, flag and field travels in that body. Each returns an
 * RxJava Observable of BResponse, and the request goes out only when that Observable is
 * subscribed. Paths are relative, so they resolve against the base URL of whichever Retrofit
 * instance creates this proxy.
 */
package com.sysania.seeme.api;

import com.melmemex.all.baselib.bean.RsultData;
import com.melmemex.all.baselib.util.rxjavaUtil.BResponse;
import com.sysania.seeme.activity.mine.bean.AddressItemEntity;
import com.sysania.seeme.activity.mine.bean.RealNameBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MineApi {

    @POST("users/user/updateUserInfo")
    Observable<BResponse<RsultData>> updateUserInfo(@Body RequestBody body);

    /**
     * 地址列表
     * */
    @POST("users/user/address/listAddress")
    Observable<BResponse<List<AddressItemEntity>>> listAddress(@Body RequestBody body);

    /**
     * 地址更新
     * */
    @POST("users/user/address/changeAddress")
    Observable<BResponse<String>> changeAddress(@Body RequestBody body);

    /**
     * 默认地址
     * */
    @POST("users/user/address/defaultAddress")
    Observable<BResponse<AddressItemEntity>> defaultAddress(@Body RequestBody body);

    /**
     * The real-name calls decode into different payloads: realnameInfo into RealNameBean,
     * realnamePaySign and startIdentityAuth into String, readyAuth into RsultData, and
     * finishIdentityAuth into Integer.
     */
    @POST("users/user/realname/realnameInfo")
    Observable<BResponse<RealNameBean>> realnameInfo(@Body RequestBody body);

    @POST("users/user/realname/realnamePaySign")
    Observable<BResponse<String>> realnamePaySign(@Body RequestBody body);

    @POST("users/user/realname/readyAuth")
    Observable<BResponse<RsultData>> readyAuth(@Body RequestBody body);

    @POST("users/user/realname/startIdentityAuth")
    Observable<BResponse<String>> startIdentityAuth(@Body RequestBody body);

    @POST("users/user/realname/finishIdentityAuth")
    Observable<BResponse<Integer>> finishIdentityAuth(@Body RequestBody body);
}
