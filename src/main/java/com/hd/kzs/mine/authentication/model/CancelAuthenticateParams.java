package com.hd.kzs.mine.authentication.model;

/**
 * 撤销认证 / 获取认证信息网络请求参数
 */
public class CancelAuthenticateParams {
    private long id;//用户ID
    private String userToken;//用户Token
    private String mobilephone;//手机号
    private String version;//版本号

    public CancelAuthenticateParams() {
    }

    public CancelAuthenticateParams(long id, String userToken) {
        this.id = id;
        this.userToken = userToken;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
