/*
 * Declares the Retrofit endpoints for the account lifecycle: registration, SMS code sending and
 * checking, login and logout, device and account unbinding, phone binding and changing, login and
 * payment password management, profile and invite info, and avatar upload. Every call except
 * upload posts a caller-built RequestBody. Each result arrives as an RxJava Observable of
 * BResponse, and the request fires only on subscription. login decodes into LoginBean, userInfo
 * into UserInfoBean, sms and smsThird into Boolean, and most of the other calls into RsultData.
 */
package com.sysania.seeme.api;

import com.melmemex.all.baselib.bean.RsultData;
import com.melmemex.all.baselib.util.rxjavaUtil.BResponse;
import com.sysania.seeme.LoginBean;
import com.sysania.seeme.activity.mine.bean.UserInviteInfoBean;
import com.sysania.seeme.bean.login.UpImageBean;
import com.sysania.seeme.bean.login.UserInfoBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface RegisterApi {
    //注册
    @POST("users/account/register")
    Observable<BResponse<RsultData>> register(@Body RequestBody body);

    //发送验证码
    @POST("users/sms/sms")
    Observable<BResponse<Boolean>> sms(@Body RequestBody body);

    //第三方发送验证码
    @POST("users/sms/sms")
    Observable<BResponse<Boolean>> smsThird(@Body RequestBody body);

    //验证码验证
    @POST("users/sms/validate")
    Observable<BResponse<RsultData>> validate(@Body RequestBody body);

    //账号取消绑定
    @POST("users/account/unbindAccount")
    Observable<BResponse<RsultData>> unbindAccount(@Body RequestBody body);

    //登录
    @POST("users/login")
    Observable<BResponse<LoginBean>> login(@Body RequestBody body);

    //绑定设备切换登录账户
    @POST("users/account/unbindDevice")
    Observable<BResponse<RsultData>> unbindDevice(@Body RequestBody body);

    // 检查是否绑定设备
    @POST("users/account/checkBind")
    Observable<BResponse<RsultData>> checkBind(@Body RequestBody body);

    //在线绑定手机
    @POST("users/account/bindPhoneOnline")
    Observable<BResponse<RsultData>> bindPhoneOnline(@Body RequestBody body);

    //重置登录密码
    @POST("users/account/resetPwd")
    Observable<BResponse<RsultData>> resetPwd(@Body RequestBody body);

    //重置支付密码
    @POST("users/account/resetPayPwd")
    Observable<BResponse<RsultData>> resetPayPwd(@Body RequestBody body);

    //变更支付密码
    @POST("users/account/modifyPayPwd")
    Observable<BResponse<RsultData>> modifyPayPwd(@Body RequestBody body);

    //设置支付密码
    @POST("users/account/setPayPwd")
    Observable<BResponse<RsultData>> setPayPwd(@Body RequestBody body);

    //验证支付密码
    @POST("users/account/validatePayPwd")
    Observable<BResponse<RsultData>> validatePayPwd(@Body RequestBody body);

    //登出
    @POST("users/logout")
    Observable<BResponse<RsultData>> logout(@Body RequestBody body);

    //更换绑定手机
    @POST("users/account/changePhone")
    Observable<BResponse<RsultData>> changePhone(@Body RequestBody body);

    //绑定手机
    @POST("users/account/bindPhone")
    Observable<BResponse<RsultData>> bindPhone(@Body RequestBody body);

    //支付宝登录
    @POST("users/aliPayLoginSign")
    Observable<BResponse<RsultData>> aliPayLoginSign(@Body RequestBody body);

    //获取用户信息
    @POST("users/user/userInfo")
    Observable<BResponse<UserInfoBean>> userInfo(@Body RequestBody body);

    //上传头像
    @Multipart
    @POST("users/user/uploadAvatar")
    Observable<BResponse<UpImageBean>> upload(@Part List<MultipartBody.Part> map);

    //用户邀请信息
    @POST("users/user/userInviteInfo")
    Observable<BResponse<UserInviteInfoBean>> userInviteInfo(@Body RequestBody body);
}
