/*
 * Checks phone numbers against a fixed pattern and validates identity numbers rule by rule,
 * returning the first failing rule's message. It also tells whether a single UTF-16 char lies
 * outside the ordinary text ranges.
 */
package com.hd.kzs.util.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 手机号、身份证号、emoji 校验
 */
public class CheckUtils {

    /**
     * 11位，1开头的手机号
     */
    public static boolean checkPhone(String phone) {
        // Matches a 1, then a digit from 3 to 9, then nine more digits: 11 digits and nothing
        // else.
        return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

    /**
     * 身份证校验（15位或18位）
     *
     * @return 有效返回""，否则返回错误信息
     */
    public static String IDCardValidate(String idStr) throws ParseException {
        String[] valCodeArr = {"1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2"};
        int[] wi = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        if (idStr == null || (idStr.length() != 15 && idStr.length() != 18)) {
            return "身份证号码长度应该为15位或18位。";
        }
        String ai;
        if (idStr.length() == 18) {
            ai = idStr.substring(0, 17);
        } else {
            // A 15-digit number is widened to 17 digits by inserting 19 after the six-digit area
            // part, so its two-digit birth year is read as 19xx.
            ai = idStr.substring(0, 6) + "19" + idStr.substring(6, 15);
        }
        if (!Pattern.matches("\\d{17}", ai)) {
            return "身份证15位号码都应为数字 ; 18位号码除最后一位外，都应为数字。";
        }
        // 出生日期
        String birthday = ai.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects impossible values, such as month 13 or day 32, instead of
        // rolling them over.
        format.setLenient(false);
        Date birthDate;
        try {
            birthDate = format.parse(birthday);
        } catch (ParseException e) {
            return "身份证生日无效。";
        }
        Calendar calendar = Calendar.getInstance();
        int year = Integer.parseInt(birthday.substring(0, 4));
        if (calendar.get(Calendar.YEAR) - year > 150 || birthDate.after(calendar.getTime())) {
            return "身份证生日不在有效范围。";
        }
        // 地区码
        int area = Integer.parseInt(ai.substring(0, 2));
        if (area < 11 || area > 91) {
            return "身份证地区编码错误。";
        }
        // 校验码
        if (idStr.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (ai.charAt(i) - '0') * wi[i];
            }
            // Each of the 17 digits is multiplied by the weight in the same position, and the sum
            // modulo 11 picks the expected last character. equalsIgnoreCase lets a lowercase x
            // match X.
            String checkCode = valCodeArr[sum % 11];
            if (!checkCode.equalsIgnoreCase(idStr.substring(17))) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "";
    }

    /**
     * 是否是emoji字符
     */
    public static boolean isEmojiCharacter(char codePoint) {
        // Returns true for anything outside these ranges. That includes the surrogate halves
        // 0xD800 to 0xDFFF, so each half of an emoji reports true, and also control chars, 0xFFFE
        // and 0xFFFF.
        return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA)
                || (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)));
    }
}
