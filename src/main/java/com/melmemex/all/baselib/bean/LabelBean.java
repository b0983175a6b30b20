package com.melmemex.all.baselib.bean;

/**
 * 标签
 */
public class LabelBean {
}
