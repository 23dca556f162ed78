/*
 * Setter-only request body asking for the status of the order named by orderNo, sent with the same
 * user fields the other request bodies carry; userId stays 0 unless set.
 */
package com.hd.kzs.check.confirmorder.model;

/**
 * 查询订单状态 参数
 */
public class OrderStatusParms {

    private long userId;
    private String userToken;
    private String orderNo;
    private String version;
    private String mobilephone;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }
}
