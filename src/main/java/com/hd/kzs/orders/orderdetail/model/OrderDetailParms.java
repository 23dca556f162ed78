/*
 * Carries the parameters of an order detail request: user id, token and order number are fixed by
 * the constructor, while mobile phone and version are set afterwards and may stay null.
 */
package com.hd.kzs.orders.orderdetail.model;

public class OrderDetailParms {
    private long userId;
    private String mobilephone;
    private String userToken;
    private String orderNo;
    private String version;

    public OrderDetailParms(long userId, String userToken, String orderNo) {
        this.userId = userId;
        this.userToken = userToken;
        this.orderNo = orderNo;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getMobilephone() {
        return mobilephone;
    }

}
