package com.melmemex.all.baselib.bean;

/**
 * 车型
 */
public class CarTypeBean {
}
