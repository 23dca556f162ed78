/*
 * Sends one WeChat pay request built entirely from the static fields in Constants, through a
 * single shared IWXAPI. init must run first, with Constants.APPID already set, because pay uses
 * the api that init creates. The answer never comes back here: WeChat delivers it to
 * WXPayEntryActivity.
 */
package com.hd.kzs.util.wxpay;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：用 Constants 中的参数发起支付，结果由 WXPayEntryActivity 以 WeChatCallBackMo 发出
 */
public class WechatPayTool {

    private static WechatPayTool wechatPayTool;

    private IWXAPI api;

    public static WechatPayTool getInstance() {
        if (wechatPayTool == null) {
            wechatPayTool = new WechatPayTool();
        }
        return wechatPayTool;
    }

    public void init(Activity activity) {
        api = WXAPIFactory.createWXAPI(activity, Constants.APPID);
        api.registerApp(Constants.APPID);
    }

    /**
     * Reads the seven values as they stand at call time, so Constants must hold this order's
     * parameters first; packageValue is the fixed "Sign=WXPay".
     */
    public void pay() {
        PayReq request = new PayReq();
        request.appId = Constants.APPID;
        request.partnerId = Constants.PARTNERID;
        request.prepayId = Constants.PREPAYID;
        request.packageValue = "Sign=WXPay";
        request.nonceStr = Constants.NONCESTR;
        request.timeStamp = Constants.TIMESTAMP;
        request.sign = Constants.SIGN;
        api.sendReq(request);
    }
}
