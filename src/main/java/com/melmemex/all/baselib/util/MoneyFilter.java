/*
 * Filters keystrokes in an amount field. A digit-or-dot pattern, a single decimal point, a limit
 * on decimal digits and a ceiling on the value together decide whether each insertion is kept.
 * Android calls filter on every edit with the inserted source and the current text dest; returning
 * "" drops the insertion and returning sourceText keeps it.
 */
package com.melmemex.all.baselib.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自定义一个限制金额只能输入数字并且包含小数点的金额过滤器
 */
public class MoneyFilter implements InputFilter {

    private static final String POINTER = ".";
    private static final String ZERO = "0";

    //最大金额
    private  double maxValue = Integer.MAX_VALUE;
    //限制的小数位数
    private int POINTER_LENGTH = 1;

    Pattern mPattern ;

    public MoneyFilter(double maxValue) {
        mPattern = Pattern.compile("([0-9]|\\.)*");
        this.maxValue = maxValue;
    }

    /**
     * maxValue keeps its Integer.MAX_VALUE default here, so only the number of decimals is
     * limited.
     */
    public MoneyFilter(int pointerLength) {
        mPattern = Pattern.compile("([0-9]|\\.)*");
        this.POINTER_LENGTH = pointerLength;
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        String sourceText = source.toString();
        String destText = dest.toString();

        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            // An empty source is a deletion, and returning "" lets it go through as made.
            return "";
        }

        Matcher matcher = mPattern.matcher(source);

        //已经输入小数点的情况下，只能输入数字
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                // A second dot is refused even though the pattern accepts dots.
                if (POINTER.equals(sourceText)) {  //只能输入一个小数点
                    return "";
                }
            }
            //验证小数位精度是否正确
            int index = destText.indexOf(POINTER);
            // dend - index is how far the edit end lies past the dot. With dest "12.5" and the
            // cursor at the end, index 2 and dend 4 give 2, which exceeds the default of one. The
            // empty slice dest[dstart, dend) is then returned, so nothing new is inserted.
            int length = dend - index;

            if (length > POINTER_LENGTH) {
                return dest.subSequence(dstart, dend);
            }
        } else {
            //没有输入小数点的情况下，验证是否含有数字
            if (!matcher.matches()) {
                return "";
            } else {
                //首位不能输入.符
                if (POINTER.equals(sourceText) && TextUtils.isEmpty(destText)) {
                    return "";
                }

                //"0" 只能输入 "0."  不可能是"01"等; 单个数字可以输入
                if (ZERO.equals(destText) && !POINTER.equals(sourceText)) {
                    return "";
                }
            }

        }


        double sumText;
        try {
            // Parsing dest followed by source approximates the new value; "12" plus "." parses
            // "12." as 12.0.
            sumText = Double.parseDouble(destText + sourceText);
        } catch (NumberFormatException e) {
            return "";
        }

        // With maxValue 1000, typing "1" after "100" gives 1001, which is over the limit, so the
        // insertion is dropped.
        return sumText > maxValue ? dest.subSequence(dstart, dend) : sourceText;
    }


}
