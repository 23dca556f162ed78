/*
 * Mirrors the JSON result of an app payment: the nested trade response, its signature and the
 * signature type. Field names are the JSON keys, and there are no accessors.
 */
package com.hd.kzs.util.alipay;

/**
 * 支付宝同步返回的result内容
 */
public class AlipayResultMo {

    private AlipayTradeAppPayResponseBean alipay_trade_app_pay_response;
    private String sign;
    private String sign_type;

    public static class AlipayTradeAppPayResponseBean {
        private String code;
        private String msg;
        private String app_id;
        private String out_trade_no;
        private String trade_no;
        private String total_amount;
        private String seller_id;
        private String charset;
        private String timestamp;
    }
}
