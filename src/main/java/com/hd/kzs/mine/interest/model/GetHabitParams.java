/*
 * Carries a user id, a token, the version and a phone number for fetching the habit list, set
 * through setters only; no getters exist, so the values can be read back only by reflection.
 */
package com.hd.kzs.mine.interest.model;

/**
 * 获取习惯列表网络请求参数
 */
public class GetHabitParams {
    private long userId;//用户ID
    private String userToken;//用户Token
    private String version;//版本号
    private String mobilephone;//手机号

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }
}
