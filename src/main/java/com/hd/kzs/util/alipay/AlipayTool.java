/*
 * Runs a payment through the Alipay SDK's PayTask and reports the outcome to an AlipayListener.
 * alipay stores the order string and parses a decoded copy into a RawResultMo. It then makes the
 * blocking pay call on a new thread and handles the raw result on the main thread, where PayResult
 * splits it into a status and an info string. The status code chooses between payFinish and unPay,
 * and a listener must be set before results arrive or it is not called.
 */
package com.hd.kzs.util.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.hd.kzs.util.toast.Toast;

import java.net.URLDecoder;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 阿里支付工具类
 */
public class AlipayTool {

    /**
     * Read when the result is delivered, not when alipay is called, so it may be set or replaced
     * while a payment is running.
     */
    private AlipayListener listener;
    private RawResultMo rawResultMo;
    private String mOrderInfo;
    /**
     * Passed to each PayTask the payment builds.
     */
    Activity activity;

    public AlipayTool(Activity activity) {
        this.activity = activity;
    }

    /**
     * 支付
     */
    public void alipay(String orderInfo) {


        // Kept in a field because the worker thread reads mOrderInfo rather than the argument.
        mOrderInfo = orderInfo;

        rawResultMo = decodeRawOrderInfo(orderInfo);

        // pay blocks until the payment flow ends, so it is subscribed on a new thread and observed
        // on the main thread, where the toasts and listener calls run.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(mOrderInfo, true);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure in the PayTask call is reported to the listener as an unpaid
                        // order.
                        if (listener != null) {
                            listener.unPay();
                        }
                    }

                    @Override
                    public void onNext(String result) {
                        PayResult payResult = new PayResult(result);
                        String resultInfo = payResult.getResult();
                        String resultStatus = payResult.getResultStatus();

                        Gson gson = new Gson();
                        AlipayResultMo alipayResultMo = gson.fromJson(resultInfo, AlipayResultMo.class);

                        // 判断resultStatus 为9000则代表支付成功
                        if (payResult.getResultStatus().equals("9000")) {
                            // The success toast is shown only when a listener exists, unlike the
                            // failure toasts, which always show.
                            if (listener != null) {
                                Toast.showToast("支付成功");
                                listener.payFinish(resultStatus, resultInfo);
                            }
                        } else {
                            if (payResult.getResultStatus().equals("4000")) {
                                Toast.showToast("订单支付失败");
                                if (listener != null) {
                                    listener.unPay();
                                }
                                return;
                            } else if (payResult.getResultStatus().equals("6002")) {
                                Toast.showToast("网络连接出错");
                                if (listener != null) {
                                    listener.unPay();
                                }
                                return;
                            } else if (payResult.getResultStatus().equals("6001")) {
                                Toast.showToast("用户取消支付");
                                if (listener != null) {
                                    listener.unPay();
                                }
                                return;
                            }

                            // Reached only for status codes not matched above; they get unPay with
                            // no message.
                            if (listener != null) {
                                listener.unPay();
                            }

                        }
                    }
                });
    }

    /**
     * 将未加密的orderInfo的字符串解码
     */
    private RawResultMo decodeRawOrderInfo(String orderInfo) {
        // The order string arrives URL-encoded and is decoded with the platform default charset
        // before its fields are extracted.
        orderInfo = URLDecoder.decode(orderInfo);
        PayResult payResult = new PayResult("");
        String rawOrderInfoResult = payResult.getRawOrderInfoResult(orderInfo);

        Gson gson = new Gson();
        RawResultMo rawResultMo = gson.fromJson(rawOrderInfoResult, RawResultMo.class);
        return rawResultMo;
    }

    /**
     * 获取APP_ID
     */
    private String getAppId(String orderInfo) {
        // Same decoding as decodeRawOrderInfo, then the app id is extracted from the decoded
        // string.
        orderInfo = URLDecoder.decode(orderInfo);
        PayResult payResult = new PayResult("");
        String alipayAppId = payResult.getAppId(orderInfo);
        return alipayAppId;
    }

    /**
     * Replaces any earlier listener; passing null stops all callbacks while toasts still show.
     */
    public void setAlipayListener(AlipayListener alipayListener) {
        this.listener = alipayListener;
    }
}
