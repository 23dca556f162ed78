// Stand-in for Alipay's PayTask (com.alipay.sdk.app.PayTask): billing. There is no Alipay app or page here,
// so pay() answers "not paid" (resultStatus 6001, user cancelled) unless a test has set the answer for the
// next pay() call with PayTask.setNextResult(...). The answer keeps the SDK's format:
// resultStatus={...};memo={...};result={...}
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    static final String UNPAID = "resultStatus={6001};memo={用户中途取消};result={}";

    private static String nextResult;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Blocks in the SDK; here it answers at once. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        // orderInfo and isShowPayLoading are ignored. The SDK submits orderInfo for payment, while
        // this stub only returns the queued answer.
        synchronized (PayTask.class) {
            String result = nextResult;
            nextResult = null;
            return result != null ? result : UNPAID;
        }
    }

    /** Test hook: the answer for the next pay() call only (null: back to unpaid). */
    public static void setNextResult(String result) {
        synchronized (PayTask.class) {
            nextResult = result;
        }
    }
}
