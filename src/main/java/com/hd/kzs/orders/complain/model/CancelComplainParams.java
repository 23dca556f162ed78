/*
 * A mutable holder for the fields of a complaint-cancel request: user id and token, canteen id,
 * order number, app version and phone, each with a plain getter and setter and no checks.
 */
package com.hd.kzs.orders.complain.model;

public class CancelComplainParams {
    private long userId;
    private String userToken = "";
    private long canteenId;
    private String orderNo = "";
    /**
     * userToken and orderNo start as empty strings, but version and mobilephone stay null until
     * set, and the two ids start at 0.
     */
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

    public void setUserToken(String usetToken) {
        this.userToken = usetToken;
    }

    public long getCanteenId() {
        return canteenId;
    }

    public void setCanteenId(long canteenId) {
        this.canteenId = canteenId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getMobilephone() {
        return mobilephone;
    }
}
