/*
 * Declares the app's common server calls for a Retrofit client: system config, image upload, SMS
 * code sending and checking, label and car type lists, agreement text and password reset. Each
 * method returns an Observable that emits one BResponse wrapping the typed payload, and nothing is
 * sent until it is subscribed.
 */
package com.melmemex.all.baselib.api;

import com.melmemex.all.baselib.bean.CarTypeBean;
import com.melmemex.all.baselib.bean.LabelBean;
import com.melmemex.all.baselib.bean.RsultData;
import com.melmemex.all.baselib.util.rxjavaUtil.BResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The account paths start with a slash, so Retrofit resolves them against the host root and drops
 * any path in the base URL, unlike the relative paths. The two sendSms overloads differ by
 * parameter type: one sends a form field, the other a list of multipart parts.
 */
public interface CommonApi {

    /**
     * 获取系统配置参数
     */
    @POST("common/getSystemConfig")
    Observable<BResponse<Map<String, String>>> getSystemConfig();


    /**
     * 上传图片
     */
    @Multipart
    @POST("common/uploadImg")
    Observable<BResponse<List<String>>> uploadImage(@Part MultipartBody.Part[] imgs);


    /*
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("common/sendSMS")
    Observable<BResponse<Map<String, Object>>> sendSms(@Field("mobile") String mobile);

    /*
     * 获取标签列表
     */
    @POST("v1/home/getLabelList")
    Observable<BResponse<List<LabelBean>>> getLabelList();
    /*
     * 获取车型列表
     */
    @POST("v1/home/getCarTypeList")
    Observable<BResponse<List<CarTypeBean>>> getCarTypeList();


    /**
     * 获取协议
     */
    @FormUrlEncoded
    @POST("common/getAgreement")
    Observable<BResponse<Map<String, Object>>> getAgreement(@Field("type") String type);

    /*
     * 发送验证码
     */
    @Multipart
    @POST("/account/sms")
    Observable<BResponse<RsultData>> sendSms(@Part List<MultipartBody.Part> list);

    /*
     * 校验验证码
     */
    @Multipart
    @POST("/account/smsValidate")
    Observable<BResponse<Map<String, Object>>> smsValidate(@Part List<MultipartBody.Part> list);

    /*
     * 重置密码
     */
    @Multipart
    @POST("/account/resetPwd")
    Observable<BResponse<RsultData>> resetPwd(@Part List<MultipartBody.Part> list);
}
