/*
 * Builds and shows a MyTimePickerView for choosing a meal time, bounded by a canteen time
 * category's supply date and eat hours. alertTimerPicker works out a start Calendar and an end
 * Calendar at the meal's end hour on a date from DateUtils.getHowDays with 6. It also makes a
 * selected Calendar at today's month, day and hour, then passes them to the builder with the
 * minute step and end minute before showing. The listener passed in receives the chosen time;
 * TimerPickerCallBack is a separate callback that takes a string.
 */
package com.hd.kzs.util.popupwindow;

import android.content.Context;
import android.text.TextUtils;

import com.hd.kzs.order.internalcanteenmenu.model.Date;
import com.hd.kzs.util.timeutil.DateUtils;
import com.hd.kzs.util.timeutil.MyTimePickerView;

import java.util.Calendar;

public class TimePickerPopup {
    public static void alertTimerPicker(Context context, Date.CanteenTimeCategoryAParamBean dateBean, MyTimePickerView.OnTimeSelectListener callBack) {
        // This is the step between selectable minutes, and it is handed to setInterlTime.
        int mingTime = dateBean.getStirfryEattimePrecision(); // 时间间隔 分钟
        int endMinuteTime = dateBean.getEatEndtimeMinute(); // 结束分钟

        // The end minute is clamped to a valid clock minute, so 60 becomes 59.
        if (endMinuteTime > 59) {
            endMinuteTime = 59;
        }
        MyTimePickerView.Builder bd = new MyTimePickerView.Builder(context, callBack);
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        Calendar selCalendar = Calendar.getInstance();
        // startHour stays 0 when there is no bean, and it is passed to setStarHour either way.
        int startHour = 0;
        if (dateBean != null) {
            //可选时间段 7天
            Long endTime = DateUtils.getHowDays(6);
            // 当前时间
            int startYear = DateUtils.year();
            int startMonth = DateUtils.month();
            int startDay = DateUtils.day();
            startHour = dateBean.getEatStarttimeHour();
            //有供餐日期时以该日期为起始
            if (!TextUtils.isEmpty(dateBean.getSupplyTime())) {
                String str_startYear = DateUtils.upDateState(dateBean.getSupplyTime(), DateUtils.DateStyleYMD, DateUtils.DateStyle_Y);
                String str_startMonth = DateUtils.upDateState(dateBean.getSupplyTime(), DateUtils.DateStyleYMD, DateUtils.DateStyle_M);
                String str_startDay = DateUtils.upDateState(dateBean.getSupplyTime(),  DateUtils.DateStyleYMD, DateUtils.DateStyle_D);

                startYear = Integer.parseInt(str_startYear);
                startMonth = Integer.parseInt(str_startMonth);
                startDay = Integer.parseInt(str_startDay);

                endTime = DateUtils.getHowDays(dateBean.getSupplyTime(), DateUtils.DateStyleYMD,6);
            }

            // The end moment is formatted with DateStyleYMD_HZZ and then split back into year,
            // month and day strings for the end Calendar.
            String str_endTime = DateUtils.DateForMumber(endTime, DateUtils.DateStyleYMD_HZZ);
            String endYear = DateUtils.upDateState(str_endTime, DateUtils.DateStyleYMD_HZZ, DateUtils.DateStyle_Y);
            String endMon = DateUtils.upDateState(str_endTime,  DateUtils.DateStyleYMD_HZZ, DateUtils.DateStyle_M);
            String endDay = DateUtils.upDateState(str_endTime,  DateUtils.DateStyleYMD_HZZ, DateUtils.DateStyle_D);

            // Only the day of the month is compared with today's, so this branch is taken whenever
            // the two day numbers match.
            if (startDay == DateUtils.day()){ // 比较天是否相等
                //用餐开始时间
                if (DateUtils.hour() >= dateBean.getEatEndtimeHour()) { // 结束时间 <= 当前时间点
                    startCalendar.set(startYear, startMonth - 1, startDay, dateBean.getEatStarttimeHour(), 0);
                } else if (dateBean.getEatStarttimeHour() >= DateUtils.hour()) { // 开始时间 >= 当前时间点
                    startCalendar.set(DateUtils.year(), startMonth - 1, startDay, dateBean.getEatStarttimeHour(), 0);
                } else if (DateUtils.hour() + 1 <= dateBean.getEatEndtimeHour()) { // 开环时间点(包头不包尾)
                    startCalendar.set(startYear, startMonth - 1, startDay, DateUtils.hour() + 1, 0);
                } else {
                    startCalendar.set(startYear, startMonth - 1, startDay, DateUtils.hour(), 0);
                }
            }else {
                // Any other day starts at the meal's start hour, on the hour.
                startCalendar.set(startYear, startMonth - 1, startDay, startHour, 0);
            }

            // The end is on the hour at the meal's end hour; the minute limit is given to the
            // builder separately through setEndMinute.
            endCalendar.set(Integer.parseInt(endYear),  Integer.parseInt(endMon) - 1, Integer.parseInt(endDay), dateBean.getEatEndtimeHour(), 0);

        } else {
            // With no bean the start is two hours ahead, so 15 gives 17:00; from 22 on it stays at
            // the current hour, keeping the hour within the same day.
            if (DateUtils.hour() < 22) {
                startCalendar.set(DateUtils.year(), DateUtils.month() - 1, DateUtils.day(), DateUtils.hour() + 2, 0);
            }else {
                startCalendar.set(DateUtils.year(), DateUtils.month() - 1, DateUtils.day(), DateUtils.hour(), 0);
            }


            String str_endTime = DateUtils.DateForMumber(DateUtils.getHowDays(6), DateUtils.DateStyleYMD_HZZ);
            String endYear = DateUtils.upDateState(str_endTime, DateUtils.DateStyleYMD_HZZ, DateUtils.DateStyle_Y);
            String endMon = DateUtils.upDateState(str_endTime,  DateUtils.DateStyleYMD_HZZ, DateUtils.DateStyle_M);
            String endDay = DateUtils.upDateState(str_endTime,  DateUtils.DateStyleYMD_HZZ, DateUtils.DateStyle_D);

            // Without a bean the last selectable moment is 23:59 on the end date.
            endCalendar.set(Integer.parseInt(endYear),  Integer.parseInt(endMon) - 1, Integer.parseInt(endDay), 23, 59);

        }
        // Only the month, date and hour are set, so the current year and minute stay; months are
        // reduced by 1 because Calendar months start at 0, as elsewhere in this method.
        selCalendar.set(Calendar.MONTH, DateUtils.month() - 1);
        selCalendar.set(Calendar.DATE, DateUtils.day());
        selCalendar.set(Calendar.HOUR_OF_DAY, DateUtils.hour());

        // The range, minute step and end minute are all set on the builder before build(), and the
        // picker view is made from that builder.
        bd.setType(new boolean[]{true, true, true, true, true, false})
                .setTitleSize(16).setOutSideCancelable(true).setRange(DateUtils.year(), DateUtils.year()) // 时间范围
                .setRangDate(startCalendar, endCalendar).setInterlTime(mingTime).setEndMinute(endMinuteTime).build();

        MyTimePickerView pvTime = new MyTimePickerView(bd);
        pvTime.setStarHour(startHour);
        // The picker opens at the current month, day and hour.
        pvTime.setDate(selCalendar);// 设置选择器弹出时定位的时间
        pvTime.show();
    }


    /**
     * A callback shape that takes the time as a string; alertTimerPicker itself takes a
     * MyTimePickerView.OnTimeSelectListener.
     */
    public interface TimerPickerCallBack {
        void onTimeSelect(String time);
    }
}
