/*
 * Request body for setting a new payment password, pairing the password with the SMS code and the
 * user's id, token, phone and version. The class stores payPassword exactly as it is passed and
 * does no hashing itself, so the caller must hash before calling setPayPassword.
 */
package com.hd.kzs.mine.password.model;

/**
 * 新增支付密码网络请求参数
 */
public class AddPasswordParams {
    private String payPassword;//MD5 后的支付密码
    private String smsCode;//验证码
    private long userId;//用户ID
    private String version;//版本号
    private String mobilephone;//手机号
    private String userToken;//用户Token

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
