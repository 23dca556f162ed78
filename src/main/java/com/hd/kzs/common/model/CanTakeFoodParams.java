/*
 * Carries the user's id, token, app version and phone number as a plain mutable bean; a caller
 * fills it through the setters, and the getters return the same four values unchanged.
 */
package com.hd.kzs.common.model;

/**
 * JSON request body of isCanTakeFood.
 */
public class CanTakeFoodParams {
    /**
     * Primitive long, so an id that is never set reads as 0 rather than null.
     */
    private long userId;
    private String userToken;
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
