/*
 * Request body for the user's signing quota, carrying id, token, phone and app version. Having
 * setters only, its fields are read through reflection, such as a JSON serializer.
 */
package com.hd.kzs.mine.mine.model;

/**
 * 签约额度网络请求参数
 */
public class UserSignParams {
    private String userToken;//用户Token
    private long userId;//用户ID
    private String mobilephone;//手机号
    private String version;//版本号

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
