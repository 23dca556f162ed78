/*
 * Static slots shared by WechatPayTool and WXPayEntryActivity: the caller fills them before
 * paying, and From tags the later result.
 */
package com.hd.kzs.util.wxpay;

/**
 * 微信支付参数，发起支付前由调用方填入
 */
public class Constants {

    /**
     * 发起支付的页面：0 确认订单，1 订单列表，2 订单详情，3 充值
     */
    public static int From;

    public static String APPID;
    public static String PARTNERID;
    public static String SIGN;
    public static String TIMESTAMP;
    public static String NONCESTR;
    public static String PREPAYID;
    public static String ORDERNO;
}
