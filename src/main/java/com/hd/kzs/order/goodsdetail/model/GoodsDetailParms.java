/*
 * Carries the request values for fetching one goods item's detail. User id, token and item id are
 * set only by the constructor, and version and phone number are added later through setters.
 */
package com.hd.kzs.order.goodsdetail.model;

/**
 * 商品列表详情 参数
 */
public class GoodsDetailParms {
    private long userId;
    private String userToken;
    private String version;
    private String mobilephone;
    private long id;
    public GoodsDetailParms(long userId, String userToken, long id) {
        this.userId = userId;
        this.userToken = userToken;
        this.id = id;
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
