/*
 * Carries the values for a menu request, all set through setters: user id and token, canteen id,
 * supply id and time, supply type, version and phone number.
 */
package com.hd.kzs.order.internalcanteenmenu.model;

public class CanteenMenuParms {
    public int getSupplyType() {
        return supplyType;
    }

    public void setSupplyType(int supplyType) {
        this.supplyType = supplyType;
    }

    private int supplyType;
    /**
     * canteenId and supplyId start at -1, and supplyTime at an empty string. A request built
     * without their setters therefore carries -1 and "" rather than 0 and null.
     */
    private long canteenId = -1;
    private int supplyId = -1;
    private String supplyTime = "";

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getUserToken() {
        return userToken;
    }

    private long userId;
    /**
     * userToken, version and mobilephone have no initializer and stay null until their setters
     * run.
     */
    private String userToken;

    public long getCanteenId() {
        return canteenId;
    }

    public void setCanteenId(long canteenId) {
        this.canteenId = canteenId;
    }

    /**
     * setId and getId are aliases for setCanteenId and getCanteenId, and both pairs read and write
     * the same canteenId field.
     */
    public void setId(long canteenId) {
        this.canteenId = canteenId;
    }

    public long getId() {
        return canteenId;
    }

    public void setSupplyId(int supplyId) {
        this.supplyId = supplyId;
    }

    public int getSupplyId() {
        return supplyId;
    }

    public void setSupplyTime(String supplyTime) {
        this.supplyTime = supplyTime;
    }

    public String getSupplyTime() {
        return supplyTime;
    }

    private String version;

    private String mobilephone;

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
