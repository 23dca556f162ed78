/*
 * Setter-only request body naming one order by orderNo, sent with the user fields the other
 * request bodies carry. With no getters, its values are read only when the object is serialized;
 * userId stays 0 unless set.
 */
package com.hd.kzs.check.confirmorder.model;

/**
 * 第三方支付后更新订单支付状态 参数
 */
public class StatusManagerParms {

    private String userToken;
    private String orderNo;
    private String version;
    private long userId;
    private String mobilephone;

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }
}
