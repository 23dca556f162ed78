/*
 * Carries a company id, a user token, the version and a phone number for a duty-list request
 * through setters only; with no getters, the values can be read back only by reflection.
 */
package com.hd.kzs.mine.duty.model;

/**
 * 职务列表网络请求参数
 */
public class DutyParams {
    private long id;//企业ID
    private String userToken;//用户Token
    private String version;//版本号
    private String mobilephone;//手机号

    public void setId(long id) {
        this.id = id;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }
}
