package com.hd.kzs.util.alipay;

/**
 * 支付宝支付监听
 */
public interface AlipayListener {

    /**
     * 支付完成
     */
    void payFinish(String resultStatus, String resultInfo);

    /**
     * 未成功支付
     */
    void unPay();
}
