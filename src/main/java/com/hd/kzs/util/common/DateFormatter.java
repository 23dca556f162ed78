/*
 * Holds two date patterns and maps a date string to its weekday label.
 */
package com.hd.kzs.util.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期格式
 */
public class DateFormatter {

    public enum DateFormatEnum {
        /**
         * 用于文件名，不含':'
         */
        SS("yyyy-MM-dd-HH-mm-ss"),
        DD("yyyy-MM-dd");

        private String value;

        DateFormatEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * @param date yyyy-MM-dd
     * @return 周几，无法解析时返回""
     */
    public static String getWeekFromDate(String date) {
        try {
            // The default parser is lenient, so an out-of-range day rolls into the next month
            // instead of failing, and text after the date is ignored.
            Date d = new SimpleDateFormat(DateFormatEnum.DD.getValue()).parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            // Calendar numbers Sunday as 1 through Saturday as 7, so subtracting 1 indexes
            // WEEK_DAYS, which starts at Sunday.
            return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }
}
