// Stand-in for the Baidu map SDK (com.baidu.mapapi.SDKInitializer): initialisation only keeps the application
// context (BitmapDescriptorFactory reads resources and assets through it).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static volatile Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static boolean isInitialized() {
        return appContext != null;
    }

    /** The context given to initialize(), or null. */
    public static Context getContext() {
        return appContext;
    }
}
