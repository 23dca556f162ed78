/*
 * Mutable request body for one goods comment. The screen fills the ratings, labels, remark,
 * anonymity and ids. The presenter then sets version, phone and token before sending it through
 * commentGood. The presenter also serialises it with Gson, so each field name becomes a JSON key.
 */
package com.hd.kzs.orders.comment.model;

/**
 * 功能:单个商品评论参数
 */

public class GoodsCommentParams {
    /**
     * userToken :
     * userId : 0
     * goodsId : 0
     * sanitationStar : 0
     * tasteStar : 0
     * volumeStar : 0
     * commentsLabelIds :
     * remark :
     * isAnonymity : 1
     */

    private long userId;
    /**
     * Starts as an empty string rather than null, and the presenter overwrites it with the cached
     * user's token before upload.
     */
    private String userToken = "";
    private long goodsId;
    /**
     * The three star ratings are doubles, so they can hold values that are not whole numbers.
     */
    private double sanitationStar;
    private double tasteStar;
    private double volumeStar;
    /**
     * Gson serialises this under the key commentsLabelIds, even though its accessors are named in
     * the singular.
     */
    private String commentsLabelIds = "";
    private String remark = "";
    /**
     * Kept as an int, and its getter is named isAnonymity rather than get.
     */
    private int isAnonymity;

    private long orderId;

    /**
     * Stays null until the presenter sets it just before upload; mobilephone below is the same.
     */
    private String version;
    private String mobilephone;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public double getSanitationStar() {
        return sanitationStar;
    }

    public void setSanitationStar(double sanitationStar) {
        this.sanitationStar = sanitationStar;
    }

    public double getTasteStar() {
        return tasteStar;
    }

    public void setTasteStar(double tasteStar) {
        this.tasteStar = tasteStar;
    }

    public double getVolumeStar() {
        return volumeStar;
    }

    public void setVolumeStar(double volumeStar) {
        this.volumeStar = volumeStar;
    }

    /**
     * Reads the plural field commentsLabelIds; the singular name is only on the accessor.
     */
    public String getCommentsLabelId() {
        return commentsLabelIds;
    }

    public void setCommentsLabelId(String commentsLabelId) {
        this.commentsLabelIds = commentsLabelId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int isAnonymity() {
        return isAnonymity;
    }

    public void setAnonymity(int anonymity) {
        isAnonymity = anonymity;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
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
