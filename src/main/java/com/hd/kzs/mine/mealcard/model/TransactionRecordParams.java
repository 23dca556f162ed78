/*
 * Request body for one page of the recharge record list, identified by user id, token and phone;
 * limit and offset choose the page. With setters only, the values are read through reflection,
 * such as a JSON serializer.
 */
package com.hd.kzs.mine.mealcard.model;

/**
 * 充值帐户明细网络请求参数
 */
public class TransactionRecordParams {
    private String userToken;//用户Token
    private long userId;//用户ID
    private String mobilephone;//手机号
    private int limit;//每页数量
    private int offset;//页数
    private String version;//版本号

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
