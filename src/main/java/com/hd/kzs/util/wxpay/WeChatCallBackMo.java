/*
 * Immutable event holding the WeChat pay result code and the paying page, posted by
 * WXPayEntryActivity and read through two getters.
 */
package com.hd.kzs.util.wxpay;

/**
 * 微信支付结果（EventBus事件）
 */
public class WeChatCallBackMo {

    /**
     * 0 成功，-1 错误，-2 用户取消
     */
    private int code;
    /**
     * 发起支付的页面，见 Constants.From
     */
    private int from;

    public WeChatCallBackMo(int code, int from) {
        this.code = code;
        this.from = from;
    }

    public int getCode() {
        return code;
    }

    public int getFrom() {
        return from;
    }
}
