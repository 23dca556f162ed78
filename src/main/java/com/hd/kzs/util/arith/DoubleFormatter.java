/*
 * Turns doubles into fixed-decimal strings with DecimalFormat and parses text back to a Double,
 * treating empty text as zero.
 */
package com.hd.kzs.util.arith;

import android.text.TextUtils;

import java.text.DecimalFormat;

/**
 * Desc：浮点型格式化
 */
public class DoubleFormatter {

    /**
     * 两位小数
     * @param value 需格式化的浮点型
     */
    public static String format(double value){
        // Pattern "0.00" keeps a leading zero and exactly two decimals with half-even rounding, so
        // 0.125 becomes "0.12".
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(value);
    }

    /**
     * 一位小数
     * @param value 需格式化的浮点型
     */
    public static String formatOne(double value){
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(value);
    }

    public static Double forDouble(String text){
        // Null or empty text gives 0, while other non-numeric text makes parseDouble throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(text))
            return Double.parseDouble(text);
        else
            return 0D;
    }
}
