/*
 * Converts between date strings and epoch-millisecond longs with SimpleDateFormat patterns. It
 * also reads current calendar fields and computes timestamps a number of days ahead. getLongDate
 * parses, DateForMumber formats, and upDateState chains the two to reformat a string. getNowTime
 * and the first getHowDays round the current time down to whatever a pattern keeps before
 * converting.
 */
package com.hd.kzs.util.timeutil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * Pattern strings are public and non-final, so callers can reassign them and change every
     * later use.
     */
    public static String DateStyleYMD_HMS = "yyyy-MM-dd HH:mm:ss";
    public static String DateStyleYMD_HZZ = "yyyy-MM-dd HH:00:00";
    public static String DateStyleYMD_HMZ = "yyyy-MM-dd HH:mm:00";
    public static String DateStyleYMD = "yyyy-MM-dd";
    public static String DateStyleHZZ = "HH:00:00";
    public static String DateStyleYMDHM = "yyyy-MM-dd HH:mm";
    public static String DateStyleMDHM = "MM-dd HH:mm";
    public static String DateStyleHMS = "HH:mm:ss";
    public static String DateStyleHM = "HH:mm";
    public static String DateStyle_Y = "yyyy";
    public static String DateStyle_M = "MM";
    public static String DateStyle_D = "dd";
    public static String DateStyle_H = "HH";
    public static String DateStyle_m = "mm";
    public static String DateStyle_S = "SS";


    /**
     * Parses Time with the given pattern in the default time zone. It returns 0 when parsing
     * fails, so callers cannot tell a bad string from the epoch.
     */
    public static long getLongDate(String Time, String DateStyle) {
        SimpleDateFormat sdf = new SimpleDateFormat(DateStyle);
        Date da = new Date();
        long reTime = 0L;

        try {
            da = sdf.parse(Time);
            reTime = da.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return reTime;
    }


    /**
     * Formats epoch milliseconds with any pattern, not only the HMS one the parameter name
     * suggests.
     */
    public static String DateForMumber(long log_startTime, String dateStyleHMS) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateStyleHMS);
        Date da = new Date(log_startTime);
        String re_StrTime = sdf.format(da);

        return re_StrTime;
    }


    /**
     * 获取当前本地时间， 时间long型
     */
    public static long getNowTime(String path) {
        // Formatting and then reparsing drops every field the pattern lacks, e.g. with yyyy-MM-dd
        // the result is today's local midnight.
        Date date = new Date();
        DateFormat format = new SimpleDateFormat(path);
        String time = format.format(date);
        return getLongDate(time, path);
    }

    /**
     * 时间格式变换
     */
    public static String upDateState(String logTime, String oldState, String newState) {
        // An unparsable logTime becomes 0, so the epoch formatted in newState is returned instead
        // of an error.
        return DateForMumber(getLongDate(logTime, oldState), newState);
    }

    public static int year() {
        Calendar a = Calendar.getInstance(); //初始化Calendar日历类
        int year = a.get(Calendar.YEAR);
        return year;
    }

    public static int month() {
        Calendar a = Calendar.getInstance(); //初始化Calendar日历类,Calendar对象代表系统当前时间
        // Calendar months run 0 to 11, so January returns 1.
        int month = a.get(Calendar.MONTH) + 1;//0-11，因此+1
        return month;
    }

    public static int day() {
        Calendar a = Calendar.getInstance(); //初始化Calendar日历类,Calendar对象代表系统当前时间
        int date = a.get(Calendar.DATE);
        return date;
    }

    public static int hour() {
        Calendar a = Calendar.getInstance(); //初始化Calendar日历类,Calendar对象代表系统当前时间
        int hour = a.get(Calendar.HOUR_OF_DAY);
        return hour;
    }

    public static int minute() {
        Calendar a = Calendar.getInstance(); //初始化Calendar日历类,Calendar对象代表系统当前时间
        int minute = a.get(Calendar.MINUTE);
        return minute;
    }

    public static int second() {
        Calendar a = Calendar.getInstance(); //初始化Calendar日历类,Calendar对象代表系统当前时间
        int second = a.get(Calendar.SECOND);
        return second;
    }

    //返回当前时间n天后的时间戳
    public static long getHowDays(int day) {
        // The base is local midnight today, because the day-only pattern truncates the time.
        long currentTime = getNowTime(DateUtils.DateStyleYMD);
        //返回和当前时间的时间间隔时间，注意时间是用1970年到该时间的毫秒数表示，所以天数*一天的秒数 * 1000 即是当前时间到一天以后的时间
        long intervalTime = day * 24L * 60 * 60 * 1000;
        return currentTime + intervalTime;
    }

    //返回指定时间n天后的时间戳
    public static long getHowDays(String currentTime, String DateStyleYMD, int day) {
        // Parses with the caller's pattern; a parse failure makes the base 0, so the result is
        // just the day offset.
        long current = getLongDate(currentTime, DateStyleYMD);
        //返回和指定时间的时间间隔时间，注意时间是用1970年到该时间的毫秒数表示，所以天数*一天的秒数 * 1000 即是指定时间到一天以后的时间
        long intervalTime = day * 24L * 60 * 60 * 1000;
        return current + intervalTime;
    }
}
