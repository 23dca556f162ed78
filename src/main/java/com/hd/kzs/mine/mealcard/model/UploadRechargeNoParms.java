/*
 * Request body that reports one recharge order number for the signed-in user, keyed by phone,
 * token and app version. It exposes setters only, so its fields are read through reflection, such
 * as a JSON serializer.
 */
package com.hd.kzs.mine.mealcard.model;

/**
 * 支付宝充值取消时上传充值单号的请求参数
 */
public class UploadRechargeNoParms {
    private String mobilephone;//手机号
    private String combineRechargeNo;//充值单号
    private String userToken;//用户Token
    private String version;//版本号

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public void setCombineRechargeNo(String combineRechargeNo) {
        this.combineRechargeNo = combineRechargeNo;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
