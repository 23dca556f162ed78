/*
 * Carries the body of a meal-card recharge request: which user pays, how much, through which
 * payment channel, plus token, phone and app version. It has setters only and no getters, so its
 * values can be read only through reflection, such as a JSON serializer.
 */
package com.hd.kzs.mine.mealcard.model;

/**
 * 充值网络请求参数
 */
public class RechargeParams {
    private long id;//用户ID
    private String userToken;//用户Token
    private double payAmount;//充值金额
    private String version;//版本号
    private int payModel;//2 支付宝 3 微信
    private String mobilephone;//手机号

    public void setId(long id) {
        this.id = id;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setPayModel(int payModel) {
        this.payModel = payModel;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }
}
