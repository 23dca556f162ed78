/*
 * Splits the raw payment result into its status, memo and result parts when constructed. It also
 * reads single parameters out of a k=v&k=v order string on demand. An empty raw string leaves all
 * three fields null.
 */
package com.hd.kzs.util.alipay;

import android.text.TextUtils;

/**
 * 支付宝结果解析：resultStatus={..};memo={..};result={..}
 * 以及未签名订单串 k=v&k=v 中的取值
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        resultStatus = getValue(rawResult, "resultStatus");
        memo = getValue(rawResult, "memo");
        result = getValue(rawResult, "result");
    }

    /**
     * 取 key={value} 中的value；result在最后，取到最后一个'}'为止，其余取到 "};" 为止
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        if (start < 0) {
            return null;
        }
        start += prefix.length();
        // Example: for resultStatus={42};memo={ok};result={{a:1}} this yields 42 and ok. For
        // result the last '}' is used instead, so the inner braces survive and the value is {a:1}.
        int end = content.indexOf("};", start);
        if (end < 0 || "result".equals(key)) {
            end = content.lastIndexOf("}");
        }
        if (end < start) {
            return null;
        }
        return content.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    /**
     * 订单串中 biz_content 的Json
     */
    public String getRawOrderInfoResult(String orderInfo) {
        return getParam(orderInfo, "biz_content");
    }

    public String getAppId(String orderInfo) {
        return getParam(orderInfo, "app_id");
    }

    private String getParam(String orderInfo, String key) {
        if (TextUtils.isEmpty(orderInfo)) {
            return null;
        }
        // A value runs up to the next '&'. The first pair whose name matches wins, and a missing
        // key gives null.
        for (String pair : orderInfo.split("&")) {
            if (pair.startsWith(key + "=")) {
                return pair.substring(key.length() + 1);
            }
        }
        return null;
    }
}
