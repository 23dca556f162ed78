/*
 * Runs the real application setup that Tinker's loader application delegates to. When the base
 * context attaches it installs MultiDex and then Tinker. In onCreate it publishes the Application
 * to MyApplication and then starts the map SDK, JPush, the logger and the HTTPS choice in
 * TestZsHttpNet.
 */
package com.hd.kzs.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.hd.kzs.check.shoppingcart.model.ShoppingCartMo;
import com.hd.kzs.util.testnet.TestZsHttpNet;
import com.hd.kzs.util.tinkerutil.TinkerResultService;
import com.orhanobut.logger.Logger;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * tinker基础准备
 */

public class SampleTinkerApplicationLike extends DefaultApplicationLike {
    public static boolean isNeededCertificated = false;

    private Application application;

    public static ShoppingCartMo shoppingCartMo = ShoppingCartMo.getInstance();

    public static double lat = 0;
    public static double lng = 0;

    public SampleTinkerApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
        this.application = application;
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex must come first so classes in secondary dex files resolve before Tinker starts.
        MultiDex.install(base);

        installTinker();
    }

    private void installTinker() {
        Tinker tinker = new Tinker.Builder(getApplication()).build();
        // Registers this instance as the process-wide Tinker, which later lookups return.
        Tinker.create(tinker);
        // Patch results go to TinkerResultService, and UpgradePatch is used to apply new patches.
        tinker.install(getTinkerResultIntent(), TinkerResultService.class, new UpgradePatch());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before the other init steps so MyApplication.getInstance returns the real
        // Application from here on.
        MyApplication.application = application;

        // 地图初始化
        initBaiduMap();
        // 极光
        JPushInterface.setDebugMode(true); 	//设置开启日志,发布时请关闭日志
        // Initialises JPush with the real Application, the same one setAlias later reaches through
        // MyApplication.
        JPushInterface.init(application);
        // logger初始化
        initLogger();

        TestZsHttpNet.getInstance().initChoiceHttps();
    }

    private void initRealm() {
        Realm.init(application);
        RealmConfiguration configuration = new RealmConfiguration.Builder().build();
        // 使用默认配置
        Realm.setDefaultConfiguration(configuration);
    }

    private void initLeakcanary() {
        if (LeakCanary.isInAnalyzerProcess(application)) {
            return;
        }
        LeakCanary.install(application);
    }

    private void initLogger() {
        Logger.init("kuaizishuo");
    }

    private void initBaiduMap() {
        SDKInitializer.initialize(application);
    }
}
