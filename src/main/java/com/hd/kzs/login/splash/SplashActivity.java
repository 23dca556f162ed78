/*
 * Shows the splash screen, asks for location and phone-state permissions, and then routes the user
 * to the guide, main or login screen once at least 3 seconds have passed and the user has answered
 * the permission request. A Timer thread waits until the permission callback sets
 * isOperatePermission, then sends DO_HANDLER to SplashHandler on the main thread. The handler
 * reads the is_first_in preference and chooses GO_GUIDE or GO_OTHER; GO_OTHER ends in
 * certificateToken, which checks the cached token. If permission is granted, a one-shot Baidu
 * location fix writes latitude and longitude into static fields of SampleTinkerApplicationLike; if
 * denied, both are set to 0. onDestroy cancels the timer.
 */
package com.hd.kzs.login.splash;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.hd.kzs.R;
import com.hd.kzs.common.BaseActivity;
import com.hd.kzs.common.MainActivity;
import com.hd.kzs.common.SampleTinkerApplicationLike;
import com.hd.kzs.login.guide.GuideActivity;
import com.hd.kzs.login.login.view.LoginActivity;
import com.hd.kzs.login.welcomelogin.WelcomeLoginActivity;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.mine.mine.model.UserInfoParams;
import com.hd.kzs.util.common.ActivityUtils;
import com.hd.kzs.util.common.TelephoneUtil;
import com.hd.kzs.util.permission.PermissionsResultListener;
import com.hd.kzs.util.retrofitnetwork.BaseSubscriber;
import com.hd.kzs.util.retrofitnetwork.HttpFunc;
import com.hd.kzs.util.retrofitnetwork.NetWork;
import com.hd.kzs.util.sputils.SPUtil;
import com.hd.kzs.util.sputils.SharedInfo;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 启动页面
 */

public class SplashActivity extends BaseActivity {


    /**
     * Runs on the Timer's background thread, so it only sends a message and leaves navigation to
     * mHandler on the main thread.
     */
    private TimerTask timerTask; // 定时跳转
    private Timer timer;

    /**
     * Static and set in createView; SplashHandler subtracts it from the current time to find how
     * long the splash has been visible.
     */
    private static long mStartTime; // 页面启动时的系统时间
    /**
     * Used both as the timer delay and as the minimum display window checked in
     * SplashHandler.handleMessage.
     */
    private static final int SHOW_TIME_MIN = 3000; // 启动界面最短显示时间
    private SplashHandler mHandler;

    /**
     * GO_GUIDE and GO_OTHER are sent by the handler to itself after DO_HANDLER has decided the
     * target.
     */
    private static final int GO_GUIDE = 1; // 跳转至引导界面
    private static final int GO_OTHER = 2; // 跳转至其他界面
    /**
     * Sent only by the timer task; it starts the first-launch check in SplashHandler.
     */
    private static final int DO_HANDLER = 3;

    // 百度定位
    public LocationClient mLocationClient = null;
    /**
     * Written on the main thread by the permission callbacks and read in a loop on the Timer
     * thread; volatile makes the write visible to that thread.
     */
    private volatile boolean isOperatePermission;//是否操作了权限


    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void createView() {
        hideNavigationBar(); // 隐藏底部导航栏

        // Created on the main thread, so the Handler binds to the main Looper and every navigation
        // step runs there.
        mHandler = new SplashHandler(this);
        mStartTime = System.currentTimeMillis(); // 页面启动时间(用于计算闪屏页面停留的最短时间)

        // Starts the permission request before the timer is scheduled; either answer releases the
        // timer task.
        permission(); //判断权限


        timerTask = new TimerTask() {
            @Override
            public void run() {
                // 等待用户处理完权限请求
                while (!isOperatePermission) {
                }
                mHandler.sendEmptyMessage(DO_HANDLER);
            }
        };

        timer = new Timer();
        // Fires once after 3000 ms; by then loadingTime in the handler is usually already at least
        // SHOW_TIME_MIN.
        timer.schedule(timerTask, SHOW_TIME_MIN); //过3S执行 timerTask

        //umeng统计初始化
        initUmeng();
    }

    /**
     * 统计接入初始化
     */
    private void initUmeng() {

        //统计接入初始化
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.setCatchUncaughtExceptions(true);
        MobclickAgent.setDebugMode(true);
    }


    /**
     * 判断token
     */
    private void certificateToken() {
        // Routes on the cached user: a non-empty token opens MainActivity with flag "go", and a
        // missing user or empty token opens LoginActivity. Every branch calls finish, so the
        // splash leaves the back stack.
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);

        if (userInfoMo != null) {
            String userToken = userInfoMo.getUserToken();

            if (userToken != null && !TextUtils.isEmpty(userToken)) {
                //存在
                Intent intent = new Intent();
                intent.putExtra("flag", "go");

                ActivityUtils.push(SplashActivity.this, MainActivity.class, intent);
                finish();

            } else {
                ActivityUtils.push(SplashActivity.this, LoginActivity.class);
                finish();
            }
        } else {
            ActivityUtils.push(SplashActivity.this, LoginActivity.class);
            finish();
        }
    }

    /**
     * 权限判断
     */
    private void permission() {
        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};
        // Request code 0; both listener methods set isOperatePermission, so a grant and a denial
        // both let navigation go ahead.
        performRequestPermissions("\u7b77\u5b50\u8bf4\u9700\u8981\u60a8\u7684\u5b9a\u4f4d\u6743\u9650!", permissions, 0, new PermissionsResultListener() {
            @Override
            public void onPermissionGranted() {
                isOperatePermission = true;

                // 百度定位
                BDLocate();
            }

            @Override
            public void onPermissionDenied() {
                isOperatePermission = true;

                // On denial the shared coordinates are set to 0, so later readers get a defined
                // value rather than a stale one.
                SampleTinkerApplicationLike.lat = 0d;
                SampleTinkerApplicationLike.lng = 0d;

            }
        });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // Does nothing when no user is cached. Otherwise it sends the cached token, id, phone and
        // app version, and routes on the reply.
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);

        if (userInfoMo != null) {
            UserInfoParams userInfoParams = new UserInfoParams();
            userInfoParams.setUserToken(userInfoMo.getUserToken());
            userInfoParams.setUserId(userInfoMo.getId());
            userInfoParams.setMobilephone(userInfoMo.getMobilephone());
            userInfoParams.setVersion(TelephoneUtil.getVersionName());
            // The request runs on the IO scheduler and its result is delivered on the main thread,
            // so the callbacks can start activities.
            NetWork.getApi().getUserInfo(userInfoParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new HttpFunc<UserInfoMo>())
                    .subscribe(new BaseSubscriber<>(new BaseSubscriber.SubscriberSuccessListener<UserInfoMo>() {
                        @Override
                        public void onSuccess(UserInfoMo userInfoMo) {
                            if (userInfoMo != null) {
                                // Authentication status 1 or 0 refreshes the cache and opens
                                // MainActivity; any other status opens WelcomeLoginActivity. A
                                // null reply leaves the splash open.
                                if (userInfoMo.getAuthenticationStatus() == 1 || userInfoMo.getAuthenticationStatus() == 0) {
                                    SharedInfo.getInstance().setValue(UserInfoMo.class, userInfoMo);

                                    Intent intent = new Intent();
                                    intent.putExtra("flag", "go");

                                    ActivityUtils.push(SplashActivity.this, MainActivity.class, intent);
                                } else {
                                    ActivityUtils.push(SplashActivity.this, WelcomeLoginActivity.class);
                                }

                                finish();
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // On failure it goes to WelcomeLoginActivity only if a user is still
                            // cached, and always finishes the splash.
                            UserInfoMo mUserInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
                            if (mUserInfoMo != null) {
                                ActivityUtils.push(SplashActivity.this, WelcomeLoginActivity.class);
                            }
                            finish();
                        }
                    }, new Gson().toJson(userInfoParams)));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    /**
     * 百度定位
     */
    private void BDLocate() {
        // 声明LocationClient类
        mLocationClient = new LocationClient(this);

        // 注册监听函数
        BDLocationListener myListener = new MyLocationListener();
        // The listener is registered before start so the first fix is delivered to it.
        mLocationClient.registerLocationListener(myListener);

        // Options must be applied before mLocationClient.start, because start uses the options in
        // force at that moment.
        initLocation();

        mLocationClient.start(); // 开始定位
    }

    /**
     * 初始化定位参数
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();

        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setCoorType("bd09ll");

        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        option.setScanSpan(0);

        // Together with the describe and POI flags below, this asks the SDK to return address
        // details along with the coordinates.
        option.setIsNeedAddress(true);

        //可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setOpenGps(true);

        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setLocationNotify(true);

        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);

        //可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.setIgnoreKillProcess(true);


        //可选，设置是否收集Crash信息，默认收集，即参数为false
        option.SetIgnoreCacheException(false);


        //可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false
        option.setEnableSimulateGps(false);

        // Hands the built option object to the client; changes to option after this point are not
        // covered by this call.
        mLocationClient.setLocOption(option);
    }


    /**
     * 保存定位得到的经纬度
     *
     * @param location
     */
    private void saveLatLng(BDLocation location) {
        // Writes to static fields shared across the app, so any screen that reads them later sees
        // this fix.
        SampleTinkerApplicationLike.lat = (location.getLatitude());
        SampleTinkerApplicationLike.lng = (location.getLongitude());
    }

    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Saves the first fix and then stops the client; with a scan span of 0 this gives one
            // reading per BDLocate call.
            saveLatLng(location);

            // 停止定位
            mLocationClient.stop();
        }

        @Override
        public void onConnectHotSpotMessage(String hotSpotMessage, int hotSpotState) {

        }
    }


    /**
     * 隐藏底部导航栏
     */
    private void hideNavigationBar() {
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        this.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    /**
     * Holds the activity through a WeakReference for goToGuideActivity. goToOtherActivity calls
     * the outer activity's certificateToken directly.
     */
    private class SplashHandler extends Handler {
        WeakReference<SplashActivity> act;

        public SplashHandler(SplashActivity act) {
            this.act = new WeakReference<>(act);
        }

        Runnable goToGuideActivity = new Runnable() {
            @Override
            public void run() {
                act.get().startActivity(new Intent(act.get(),
                        GuideActivity.class));
                act.get().finish();
            }
        };

        Runnable goToOtherActivity = new Runnable() {
            @Override
            public void run() {
                certificateToken();
            }
        };

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Example: if the handler runs 1200 ms after start, the target is posted with an 1800
            // ms delay; at 3050 ms it is posted at once.
            long loadingTime = System.currentTimeMillis() - mStartTime; //停留时间
            switch (msg.what) {
                case GO_GUIDE:
                    if (loadingTime < SHOW_TIME_MIN) {
                        postDelayed(goToGuideActivity, SHOW_TIME_MIN - loadingTime);
                    } else {
                        post(goToGuideActivity);
                    }
                    break;
                case GO_OTHER:
                    if (loadingTime < SHOW_TIME_MIN) {
                        postDelayed(goToOtherActivity, SHOW_TIME_MIN - loadingTime);
                    } else {
                        post(goToOtherActivity);
                    }
                    break;
                case DO_HANDLER:
                    // Defaults to true when the key is absent, so a first launch goes to the
                    // guide; this class never writes the key.
                    boolean isFirstIn = SPUtil.getBoolean("is_first_in", true);

                    if (!isFirstIn) {
                        // 进入主页或登录页
                        this.sendEmptyMessage(GO_OTHER);
                    } else {
                        // 引导页面
                        this.sendEmptyMessage(GO_GUIDE);
                    }

                    break;
            }
        }
    }


    /**
     * 处理Activity结束，与之前相关的定时任务结束，避免引发后续错误
     */
    @Override
    protected void onDestroy() {
        // Cancelling before the 3-second delay elapses stops the task from running, so no
        // DO_HANDLER message is sent for a destroyed activity.
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
