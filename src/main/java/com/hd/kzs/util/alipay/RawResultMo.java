/*
 * Holds the fields of an order string's biz_content under its own key names, with no accessors.
 */
package com.hd.kzs.util.alipay;

/**
 * 支付宝订单串中 biz_content 的内容
 */
public class RawResultMo {

    private String out_trade_no;
    private String total_amount;
    private String subject;
    private String body;
    private String product_code;
    private String timeout_express;
}
