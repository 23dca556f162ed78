/*
 * Request body for one page of the message list, built by MessagePresenter from the stored user
 * and its page counter.
 */
package com.hd.kzs.mine.messageprompt.model;

/**
 * 消息提醒列表网络请求参数
 */
public class MessageParams {
    private long receiveUid;//用户ID
    private String userToken = "";//用户Token
    /**
     * MessagePresenter always sets 10 here.
     */
    private int limit;//每页展示消息数量
    /**
     * MessagePresenter fills this with its 1-based page counter (1, 2, 3…), not an item count to
     * skip.
     */
    private int offset;//页数
    /**
     * Set from the app's version name at request time.
     */
    private String version;//版本号
    private String mobilephone; //手机号

    public long getReceiveUid() {
        return receiveUid;
    }

    public void setReceiveUid(long receiveUid) {
        this.receiveUid = receiveUid;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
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
