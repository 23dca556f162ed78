/*
 * Accepts only non-empty strings made of CJK ideographs U+4E00 to U+9FA5, digits, ASCII letters
 * and _!@#$&*+=.|.
 */
package com.hd.kzs.util.common;

import java.util.regex.Pattern;

/**
 * JPush 别名/标签校验
 */
public class JPUSHUtil {

    /**
     * 只能是数字、英文字母、中文和 _!@#$&*+=.|
     */
    public static boolean isValidTagAndAlias(String s) {
        return Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$").matcher(s).matches();
    }
}
