package com.hd.kzs.order.internalcanteenmenu.model;

/**
 * 领取红包 参数
 */
public class RedPackageParmars {
    private String mobilephone;
    private long userId;
    private String userToken;
    private String version;

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
