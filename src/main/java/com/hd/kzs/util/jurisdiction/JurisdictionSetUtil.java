/*
 * Opens the system app-details settings screen for this app's package, so the user can change its
 * permissions there, and arms the shared isSetJuset counter.
 */
package com.hd.kzs.util.jurisdiction;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 跳转到应用的权限设置页
 */
public class JurisdictionSetUtil {

    /**
     * 从设置页返回后，由页面的onResume递减，减到1时重新定位
     */
    public static int isSetJuset = 0;

    public static void startJuSetIntent(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
        // Set to 2 after the screen is started, so one decrement on return brings it to 1.
        isSetJuset = 2;
    }
}
