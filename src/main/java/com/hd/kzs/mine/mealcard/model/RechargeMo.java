/*
 * Exposes a recharge order reply through getters only; the format of orderInfo depends on the
 * payment channel, so a caller must know which channel it asked for.
 */
package com.hd.kzs.mine.mealcard.model;

import java.util.List;

/**
 * 充值下单结果：支付参数、充值单号和余额
 */
public class RechargeMo {
    private String orderInfo;//支付宝订单串或微信支付参数（JSON）
    private List<String> orderNos;//充值单号
    private double balance;//余额

    public String getOrderInfo() {
        return orderInfo;
    }

    public List<String> getOrderNos() {
        return orderNos;
    }

    public double getBalance() {
        return balance;
    }
}
