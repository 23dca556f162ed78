/*
 * Collects what is sent when a user rates one order: who is rating, which canteen and order, two
 * star scores, a free-text remark, the anonymity choice, the chosen labels and one up-or-down vote
 * per dish. These are plain fields with accessors and no checks, so any int is accepted and unset
 * fields keep 0 or null.
 */
package com.hd.kzs.orders.comment.model;

import java.util.List;

/**
 * Request values for rating a canteen and the dishes of one order. anonymity is 1 for anonymous,
 * 2 for named; commentsLabelIds joins the chosen label ids with commas ("3,7,12"). Each dish is
 * rated up (good=1) or down (bad=1). Also posted, empty, on EventBus after a comment or an order.
 */
public class ShopCommentParams {
    private long userId;
    private String userToken;
    private long canteenInfoId;
    private long orderId;
    /**
     * Star score for the environment. It is an int with no range check here and stays 0 until set.
     */
    private int environmentalStar;
    private int serviceStar;
    private String remark;
    /**
     * Left unset it stays 0, which is neither of the two values named in the class comment.
     */
    private int anonymity;
    /**
     * Stored as one joined string rather than a list. Its accessors are named getCommentsLabelId
     * and setCommentsLabelId, without the final s.
     */
    private String commentsLabelIds;
    /**
     * One entry per rated dish; null until set.
     */
    private List<GoodsInfoParamsBean> goodsInfoParams;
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

    public long getCanteenInfoId() {
        return canteenInfoId;
    }

    public void setCanteenInfoId(long canteenInfoId) {
        this.canteenInfoId = canteenInfoId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getEnvironmentalStar() {
        return environmentalStar;
    }

    public void setEnvironmentalStar(int environmentalStar) {
        this.environmentalStar = environmentalStar;
    }

    public int getServiceStar() {
        return serviceStar;
    }

    public void setServiceStar(int serviceStar) {
        this.serviceStar = serviceStar;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getAnonymity() {
        return anonymity;
    }

    public void setAnonymity(int anonymity) {
        this.anonymity = anonymity;
    }

    public String getCommentsLabelId() {
        return commentsLabelIds;
    }

    public void setCommentsLabelId(String commentsLabelIds) {
        this.commentsLabelIds = commentsLabelIds;
    }

    public List<GoodsInfoParamsBean> getGoodsInfoParams() {
        return goodsInfoParams;
    }

    public void setGoodsInfoParams(List<GoodsInfoParamsBean> goodsInfoParams) {
        this.goodsInfoParams = goodsInfoParams;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    /**
     * One dish vote: id is the dish, and good and bad are separate ints. Nothing here keeps them
     * from both being 0 or both being 1.
     */
    public static class GoodsInfoParamsBean {
        private long id;
        private int good;
        private int bad;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getGood() {
            return good;
        }

        public void setGood(int good) {
            this.good = good;
        }

        public int getBad() {
            return bad;
        }

        public void setBad(int bad) {
            this.bad = bad;
        }
    }
}
