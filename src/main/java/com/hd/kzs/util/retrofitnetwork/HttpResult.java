/*
 * Generic envelope for server replies: a status code, a payload and a description. The accessor
 * names differ from the field names. getCode reads statusCode, getMessage reads desc and getData
 * reads rows, so a field-based JSON mapper fills them from those three keys.
 */
package com.hd.kzs.util.retrofitnetwork;

public class HttpResult<T> {

    private int statusCode;
    private T rows;
    private String desc;

    public void setCode(int code) {
        statusCode = code;
    }

    public int getCode() {
        return statusCode;
    }

    public void setMessage(String message) {
        this.desc = message;
    }

    public String getMessage() {
        return desc;
    }

    public void setData(T data) {
        this.rows = data;
    }

    public T getData() {
        return rows;
    }

    /**
     * Single-method callback, generic over the value it delivers.
     */
    public interface SuccessCallBack<T> {
        void success(T t);
    }
}
