/*
 * Rx subscriber that adapts a request's result to a SubscriberSuccessListener. onNext forwards the
 * value to onSuccess. On error, onError first resets the HTTPS choice through TestZsHttpNet and
 * shows a network or API error toast via NetUtil. It then calls onFailure and finally uploads an
 * exception report. That report holds the request parameters and a dump of the throwable.
 * onCompleted does nothing.
 */
package com.hd.kzs.util.retrofitnetwork;

import com.google.gson.Gson;
import com.hd.kzs.common.model.AddExcepInfoParams;
import com.hd.kzs.util.common.ExcepUploadUtil;
import com.hd.kzs.util.testnet.TestZsHttpNet;

import rx.Subscriber;

public class BaseSubscriber<T> extends Subscriber<T> {

    /**
     * Raw listener type, so onSuccess receives T without a compile-time type check.
     */
    private SubscriberSuccessListener subscriberSuccessListener;
    /**
     * Stored as a string and JSON-encoded again at upload. For example, {"a":1} becomes
     * "{\"a\":1}", and null becomes the text null.
     */
    private String requestParams;

    public interface SubscriberSuccessListener<T> {
        void onSuccess(T t);
        void onFailure(Throwable e);
    }

    public BaseSubscriber(SubscriberSuccessListener subscriberSuccessListener, String requestParams) {
        this.subscriberSuccessListener = subscriberSuccessListener;
        this.requestParams = requestParams;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        TestZsHttpNet.getInstance().initChoiceHttps();
        NetUtil.checkHttpException(e);
        try {
            // Any exception from onFailure, including an NPE from a null listener, is swallowed so
            // that the exception report below still gets uploaded.
            subscriberSuccessListener.onFailure(e);
        } catch (Exception ignored) {
        }

        //上传接口异常信息
        AddExcepInfoParams<T> addExcepInfoParams = new AddExcepInfoParams<>();
        addExcepInfoParams.setInputParam(new Gson().toJson(requestParams));
        addExcepInfoParams.setExcepInfoText(ExcepUploadUtil.newInstance().dumpThrowable(e));
        ExcepUploadUtil.newInstance().uploadInterfaceExcep(addExcepInfoParams);
    }

    @Override
    public void onNext(T t) {
        // There is no guard here, unlike onError, so a null listener or a throwing onSuccess fails
        // inside the Rx chain.
        subscriberSuccessListener.onSuccess(t);
    }
}
