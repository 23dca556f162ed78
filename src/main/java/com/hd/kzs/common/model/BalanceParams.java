/*
 * Bean with a getter and setter for each field. The user fields mirror those in the cart's
 * discount request, and userId is 0 until set.
 */
package com.hd.kzs.common.model;

/**
 * JSON request body of getBalance.
 */
public class BalanceParams {
    private long userId;
    private String mobilephone;
    private String userToken;
    /**
     * Nothing here supplies a default, so version stays null until the caller sets it.
     */
    private String version;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
