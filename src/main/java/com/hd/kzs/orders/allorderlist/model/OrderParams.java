package com.hd.kzs.orders.allorderlist.model;

/**
 * Request values for one page of an order list. offset is the page number (from 1), limit the page
 * size. status is only sent for the now-cooked lists (1 not yet accepted, 2 accepted); it stays
 * null otherwise, so it is left out of the JSON. Also posted on EventBus when an unpaid order's
 * countdown ends.
 */
public class OrderParams {
    private long userId;
    private String userToken;
    private int offset;
    private int limit;
    private String version;
    private String mobilephone;
    private Integer status;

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

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
