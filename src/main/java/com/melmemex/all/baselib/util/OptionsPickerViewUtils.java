package com.melmemex.all.baselib.util;

/**
 * 获得pickerView 的工具类
 */
public class OptionsPickerViewUtils {

}
