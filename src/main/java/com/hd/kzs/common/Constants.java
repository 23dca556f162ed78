/*
 * Shared keys, request and status codes, storage paths and a few mutable static values that
 * screens read and write as global state.
 */
package com.hd.kzs.common;

import android.os.Environment;

import java.io.File;

/**
 * 存放了比较重要的常量
 */
public class Constants {

    public static final String SP_IS_FIRST_INE = "is_first_in";
    public static final String SP_IS_FIRST_IN_CERTIFICATION = "is_first_in_certification";

    // 加密秘钥
    public static final String SECRET_KEY = "YOUR_SECRET_KEY_HERE";

    // 外卖订单号
    public static String orderNo = "";

    public static int isShowPackage = 0;
    public static String showPackageTitle = "";

    // 跳转到食堂的菜单
    public static final String TO_CANTEEN_MENU_KEY = "canteenMenu";
    /**
     * Values carried under TO_CANTEEN_MENU_KEY to pick the internal or the external canteen menu.
     */
    public static final int TO_INTERNAL_CANTEEN_MENU = 1;
    public static final int TO_EXTERNAL_CANTEEN_MENU = 2;

    public static boolean isOnRestart = true;
    public static boolean isUpdateRetrofit = false;

    public static final int RELOGIN = 1000;
    public static final int TOKEN = 1001;

    public static final String GOODS_ID = "goodsId";

    // EventBus：从购物车到内部食堂
    public static final long EVENT_BUS_FROM_SHOPPING_CART_TO_INTERNAL_CANTEEN = 10000;

    /**
     * Computed once when the class loads. If external storage is not mounted then, getSDPath
     * returns "" and ROOT_PATH is just "/Kzs", giving "/Kzs/apk" and "/Kzs/exception", and none of
     * these change later.
     */
    public static final String ROOT_PATH = getSDPath() + "/Kzs";
    public static final String APK_LOCATION = ROOT_PATH + "/apk";
    public static final String EXCEPTION_PATH = ROOT_PATH + "/exception";
    public static String getSDPath() {
        File sdDir = null;
        // Only the mounted state counts; any other state, such as read-only, gives "".
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if(sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        return sdDir == null ? "" : sdDir.toString();
    }

    public static final String H5_ABOUT = "static/about.html";
    public static final String H5_PROBLEM = "cms/FAQList";
    public static final String H5_SERVICE = "static/service.html";

    /**
     * Status codes for loading and screen states; within this group every value is distinct, from
     * 200 to 304.
     */
    public static final int LOADING = 303;
    public static final int LOADING_SMALL = 304;

    public static final int NOT_MEAL_TIME = 200;
    public static final int NO_CERTIFICATED = 201;
    public static final int NO_CANTEEN = 202;

    public static final int SHOW_RELOAD = 300;
    public static final int SHOW_MENU = 301;
    public static final int SHOW_NOT_NORMAL = 302;

    /**
     *  跳转协议
     */
    public static final int WEBVIEW_AGREEMENT = 400;
    /**
     * Codes 400 to 404 tell which web page or version check to open.
     */
    public static final int WEBVIEW_ABOUT_US = 401;
    public static final int VERSION_CHECK_HOME = 402;
    public static final int VERSION_CHECK_SETTING = 403;
    public static final int WEBVIEW_PROBLEM = 404;
}
