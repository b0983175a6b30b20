/*
 * Sets a TextView to two strings joined in order, with a span on one part: convertColor colors the
 * second string from a color resource, and convertSixe sets the size of the first string in dip.
 */
package com.melmemex.all.baselib.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class TextViewUtils {

    /**
     * 改变文字颜色和设置文字颜色
     * @param str1 常量
     * @param str2 变量
     * @param str2ResId 变量颜色
     */

    public static  void convertColor(Context context, String str1, String str2, int str2ResId, TextView tv)
    {
        //设置str2中字体颜色
        SpannableString spannableString1 = new SpannableString(str2);
        // str2ResId is resolved through ContextCompat, so it must be a color resource id, not a
        // color value; the span covers all of str2.
        spannableString1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,str2ResId)), 0, str2.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder  spannableStringBuilder= new SpannableStringBuilder ();
        spannableStringBuilder.append(str1);
        spannableStringBuilder.append(spannableString1);
        tv.setText(spannableStringBuilder);
    }

    /**
     * 改变文字的大小
     * @param startStr 常量
     * @param endStr 变量不需要修改字号
     * @param size 字号大小
     */
    public static void convertSixe(String startStr,String endStr,int size,TextView tv){
        // Only startStr carries the AbsoluteSizeSpan, and endStr is appended plain, so it keeps
        // the TextView's own size.
        SpannableString spannableString1 = new SpannableString(startStr);
        //字号单位为dip
        spannableString1.setSpan(new AbsoluteSizeSpan(size,true),0, startStr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder  spannableStringBuilder= new SpannableStringBuilder ();
        spannableStringBuilder.append(spannableString1);
        spannableStringBuilder.append(endStr);
        tv.setText(spannableStringBuilder);
    }
}
