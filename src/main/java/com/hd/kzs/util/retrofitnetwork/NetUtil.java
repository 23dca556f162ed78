/*
 * Network helpers. isConnected asks the system ConnectivityManager, from the application context,
 * whether the active network is available. checkHttpException shows exactly one toast, or runs the
 * ApiException handler, for a failed request. It tests no connectivity first and then the
 * exception's class, in a fixed order. Anything unmatched falls through to a generic failure
 * toast.
 */
package com.hd.kzs.util.retrofitnetwork;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.JsonSyntaxException;
import com.hd.kzs.common.MyApplication;
import com.hd.kzs.util.toast.Toast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class NetUtil {
    /**
     * 网络连接判断
     */
    public static boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) MyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no default network, so the method returns false. Otherwise
        // the result is that network's availability.
        return connectivityManager.getActiveNetworkInfo() != null ?
                connectivityManager.getActiveNetworkInfo().isAvailable() : false;
    }

    /**
     * 网络状态异常返回判断
     */
    public static void checkHttpException(Throwable mThrowable) {
        // Connectivity is tested before the exception type. So if the device is offline, even an
        // ApiException with code 712 only shows "没有网络", and the re-login branch is not run.
        if (!NetUtil.isConnected()) {
            Toast.showToast("没有网络");
        } else if (mThrowable instanceof UnknownHostException) {
            Toast.showToast("网络异常");
        } else if (mThrowable instanceof JsonSyntaxException) {
            Toast.showToast("数据异常");
        } else if (mThrowable instanceof SocketTimeoutException) {
            Toast.showToast("连接超时");
        } else if (mThrowable instanceof ConnectException) {
            Toast.showToast("连接服务器失败");
        } else if (mThrowable instanceof ApiException) {
            ((ApiException) mThrowable).apiExceptionCode(((ApiException) mThrowable).getCode());
        } else {
            Toast.showToast("操作失败");
        }
    }

}
