/*
 * A mutable holder of complaint fields, all kept as strings: user id and token, contact phone,
 * cause, images, canteen id and order number. ComplainActivity uses it as the response type of its
 * complain request, and its success handler never reads the returned values.
 */
package com.hd.kzs.orders.complain.model;

public class ComplainParams {
    /**
     * Every field starts as an empty string, so getters return "" rather than null unless a setter
     * stores null.
     */
    private String userId = "";
    private String userToken = "";
    private String contractPhone = "";
    private String cause = "";
    private String imgs = "";
    private String canteenId = "";
    private String orderNo = "";

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getContractPhone() {
        return contractPhone;
    }

    public void setContractPhone(String contractPhone) {
        this.contractPhone = contractPhone;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getCanteenId() {
        return canteenId;
    }

    public void setCanteenId(String canteenId) {
        this.canteenId = canteenId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
