/*
 * Holds the request values for loading one goods item's comments. User id, token and goods id are
 * fixed by the constructor, while version and phone number are filled in afterwards through their
 * setters.
 */
package com.hd.kzs.order.goodsdetail.model;

/**
 * 商品评论 参数
 */
public class GoodsCommentsParms {
    private long userId;
    private String userToken;
    private String version;
    private String mobilephone;
    private long goodsId;
    /**
     * The three constructor values have no accessors in this class, so they can only be set here.
     */
    public GoodsCommentsParms(long userId, String userToken, long id) {
        this.userId = userId;
        this.userToken = userToken;
        this.goodsId =id;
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
