/*
 * Reads the app's version from build constants and checks whether the active network is Wi-Fi.
 */
package com.hd.kzs.util.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hd.kzs.BuildConfig;
import com.hd.kzs.common.MyApplication;

/**
 * 应用版本及网络状态
 */
public class TelephoneUtil {

    /**
     * 版本名，如 3.0.0
     */
    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    /**
     * 去掉后缀（如 -debug）的版本名，用于显示
     */
    public static String getCanonicalVersionName() {
        String versionName = getVersionName();
        int index = versionName.indexOf('-');
        // Cuts at the first hyphen: 3.0.0-debug gives 3.0.0, and a name without a hyphen is
        // returned whole.
        return index >= 0 ? versionName.substring(0, index) : versionName;
    }

    /**
     * 当前是否连接wifi
     */
    public static boolean isWifiEnable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) MyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network getActiveNetworkInfo returns null, so being offline reports
        // false. Connected mobile data also gives false.
        return networkInfo != null && networkInfo.isConnected()
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
