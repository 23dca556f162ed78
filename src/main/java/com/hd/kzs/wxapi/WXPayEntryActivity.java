/*
 * Receives WeChat's answer to a pay request and turns it into a WeChatCallBackMo event on the
 * default EventBus. The event carries the SDK's errCode and the page stored in Constants.From. The
 * screen closes right after that answer, or at once if the intent holds nothing for it.
 */
package com.hd.kzs.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hd.kzs.util.wxpay.Constants;
import com.hd.kzs.util.wxpay.WeChatCallBackMo;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果页：微信回调后把结果以 WeChatCallBackMo 发给发起支付的页面，然后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.APPID);
        // handleIntent returns false when the intent is not an SDK message for this handler; the
        // screen then closes instead of staying open and empty.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A screen that is already running gets the new answer here, and the intent is replaced so
        // getIntent matches what was handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay answers are posted; any other response type just closes the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode goes through unchanged, and From is read now, at answer time, not when the
            // payment started.
            EventBus.getDefault().post(new WeChatCallBackMo(resp.errCode, Constants.From));
        }
        finish();
    }
}
