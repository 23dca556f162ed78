/*
 * Holds process-wide static state: the Application set by SampleTinkerApplicationLike.onCreate,
 * the shared cart, a certification flag and the last latitude and longitude.
 */
package com.hd.kzs.common;

import android.app.Application;

import com.hd.kzs.check.shoppingcart.model.ShoppingCartMo;

/**
 * 项目全局的实例存储于此
 */

public class MyApplication {
    public static boolean isNeededCertificated = false;

    public static Application application = null;

    public static Application getInstance() {
        if (application == null) {
            application = new Application();
        }
        return application;
    }

    public static ShoppingCartMo shoppingCartMo = ShoppingCartMo.getInstance();

    public static double lat = 0;
    public static double lng = 0;
}
