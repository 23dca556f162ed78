/*
 * Unwraps HttpResult in an Rx chain: code 200 yields its data, any other code throws ApiException
 * with that code and message, which Rx delivers to onError.
 */
package com.hd.kzs.util.retrofitnetwork;

import rx.functions.Func1;

/**
 * 取出HttpResult中的数据，statusCode不是200时抛出ApiException
 */
public class HttpFunc<T> implements Func1<HttpResult<T>, T> {

    @Override
    public T call(HttpResult<T> httpResult) {
        if (httpResult.getCode() != 200) {
            throw new ApiException(httpResult.getCode(), httpResult.getMessage());
        }
        return httpResult.getData();
    }
}
