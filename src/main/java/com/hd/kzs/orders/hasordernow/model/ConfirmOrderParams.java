/*
 * Carries the user id and token, the order number, the target status, and the app version and
 * phone number, for a request that changes one order's status.
 */
package com.hd.kzs.orders.hasordernow.model;

/**
 * Request values for changing an order's status: 7 cancels it, 8 confirms the meal was picked up.
 */
public class ConfirmOrderParams {
    private long userId;
    private String userToken;
    /**
     * The order is named by its number as text, not by a numeric id.
     */
    private String orderNo;
    /**
     * Stays 0 until set; no check on the value is made here.
     */
    private int status;
    private String version;
    private String mobilephone;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }
}
