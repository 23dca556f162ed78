/*
 * Read-only result of a balance payment: it has no setters, so its two fields are set only by
 * whatever deserializes the response.
 */
package com.hd.kzs.check.confirmorder.model;

/**
 * 支付结果(不经过 HttpResult): statusCode 200 成功, 701 余额不足, 705 失败; desc 提示
 */
public class BalancePayMo {

    private int statusCode;
    private String desc;

    public int getStatusCode() {
        return statusCode;
    }

    public String getDesc() {
        return desc;
    }
}
