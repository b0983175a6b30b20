/*
 * Declares the Retrofit endpoints for the shop: category and goods lookup, postage calculation and
 * order handling. Each method POSTs a RequestBody built by the caller and returns an Observable of
 * BResponse. The paths start with a slash, so Retrofit resolves them against the host root and
 * drops any path in the base URL, unlike CommonApi's relative paths.
 */
package com.sysania.seeme.api;

import com.melmemex.all.baselib.util.rxjavaUtil.BResponse;
import com.sysania.seeme.activity.mine.bean.MallBarEntity;
import com.sysania.seeme.activity.mine.bean.MallDetailEntity;
import com.sysania.seeme.activity.mine.bean.MallItemBean;
import com.sysania.seeme.activity.mine.bean.OrderDetailEntity;
import com.sysania.seeme.activity.mine.bean.OrderItemEntity;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Result types differ by call: calcCharge yields a Double and confirmPay an Integer.
 * confirmReceipt and orderDel return a List of OrderItemEntity, the same type as orderList.
 */
public interface MallApi {

    /**
     * 获取商品分类列表
     */
    @POST("/shops/goods/cateList")
    Observable<BResponse<List<MallBarEntity>>> cateList(@Body RequestBody requestBody);

    /**
     * 查询某个商品分类的商品列表
     */
    @POST("/shops/goods/goodsList")
    Observable<BResponse<List<MallItemBean>>> goodsList(@Body RequestBody requestBody);

    /**
     * 查看商品详情
     */
    @POST("/shops/goods/goodsDetail")
    Observable<BResponse<MallDetailEntity>> goodsDetail(@Body RequestBody requestBody);


    // --------------------订单相关-----------------------

    /**
     * 计算邮费
     */
    @POST("/shops/order/calcCharge")
    Observable<BResponse<Double>> calcCharge(@Body RequestBody requestBody);

    /**
     * 查询订单详情
     */
    @POST("/shops/order/orderDetail")
    Observable<BResponse<OrderDetailEntity>> orderDetail(@Body RequestBody requestBody);

    /**
     * 查询订单列表
     */
    @POST("/shops/order/orderList")
    Observable<BResponse<List<OrderItemEntity>>> orderList(@Body RequestBody requestBody);

    /**
     * 确认收货
     */
    @POST("/shops/order/confirmReceipt")
    Observable<BResponse<List<OrderItemEntity>>> confirmReceipt(@Body RequestBody requestBody);

    /**
     * 删除订单
     */
    @POST("/shops/order/orderDel")
    Observable<BResponse<List<OrderItemEntity>>> orderDel(@Body RequestBody requestBody);

    /**
     * 确认支付
     */
    @POST("/shops/order/confirmPay")
    Observable<BResponse<Integer>> confirmPay(@Body RequestBody requestBody);

}
