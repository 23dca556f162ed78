package com.hd.kzs.util.arith;

import android.text.TextUtils;

import java.text.DecimalFormat;

/**
 * Desc：浮点型格式化
 */
public class DoubleFormatter {

    /**
     * 两位小数
     * @param pattern 需格式化的浮点型
     */
    public static String format(double pattern){
        // DecimalFormat rounds half-even and uses the default locale's decimal separator, so 1.5
        // gives "1.50", or "1,50" in some locales.
        DecimalFormat df = new DecimalFormat("0.00");
        String p = df.format(pattern);
        return p;
    }

    /**
     * 一位小数
     * @param pattern 需格式化的浮点型
     */
    public static String formatOne(double pattern){
        DecimalFormat df = new DecimalFormat("0.0");
        String p = df.format(pattern);
        return p;
    }

    public static Double forDouble(String pattern){
        // Null or empty gives 0. Other text that is not a number throws NumberFormatException.
        if (!TextUtils.isEmpty(pattern))
            return Double.parseDouble(pattern);
        else
            return 0D;
    }
}
