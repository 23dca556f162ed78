/*
 * Plain bean with one getter and one setter per field and no logic, so it carries exactly what the
 * caller set. Unset Strings stay null, and userId and type stay 0.
 */
package com.hd.kzs.common.model;

/**
 * JSON request body of addExcepInfo: a failed request (inputParam) and its error text, with the
 * user and app version. The server's answer is read into the same type and ignored.
 */
public class AddExcepInfoParams<T> {
    /**
     * The failed request is kept as text, not as an object.
     */
    private String inputParam;
    private String excepInfoText;
    private String appVersion;
    private String mobilephone;
    /**
     * A primitive long, so an unset user id reads 0.
     */
    private long userId;
    private String userToken;
    /**
     * A bare int with no named values defined in this class; 0 when never set.
     */
    private int type;
    private String version;

    public String getInputParam() {
        return inputParam;
    }

    public void setInputParam(String inputParam) {
        this.inputParam = inputParam;
    }

    public String getExcepInfoText() {
        return excepInfoText;
    }

    public void setExcepInfoText(String excepInfoText) {
        this.excepInfoText = excepInfoText;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
