package com.hd.kzs.order.internalcanteenmenu.model;

/**
 * 日期弹窗的一项: date "MM-dd", day 星期, supply 是否供餐, allDate "yyyy-MM-dd"
 */
public class DateMo {
    private String date;
    private String day;
    private boolean supply;
    private String allDate;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public boolean isSupply() {
        return supply;
    }

    public void setSupply(boolean supply) {
        this.supply = supply;
    }

    public String getAllDate() {
        return allDate;
    }

    public void setAllDate(String allDate) {
        this.allDate = allDate;
    }
}
