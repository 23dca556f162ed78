/*
 * Shows a Baidu map and plans a walking route from a start point to a canteen. createView reads
 * the canteen coordinates from the launching Intent, and in some cases the start coordinates as
 * well. It then asks for location permission and prepares the route search and map. Once
 * permission is granted, a one-shot location request delivers the device position to
 * MyLocationListener. If every coordinate is known, the listener starts a walking search, and the
 * search callback draws the first route line on the map. Otherwise it shows the device position or
 * a failure toast.
 */
package com.hd.kzs.order.map;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.hd.kzs.R;
import com.hd.kzs.common.BaseActivity;
import com.hd.kzs.order.map.baiduoverlayutil.WalkingRouteOverlay;
import com.hd.kzs.util.permission.PermissionsResultListener;
import com.hd.kzs.util.toast.Toast;

public class MapActivity extends BaseActivity {

    /**
     * The latest device fix, kept so the route callback can fall back to showing the user's
     * position when no route line comes back.
     */
    private BDLocation mLocation;

    @BindView(R.id.map_view)
    MapView mMapView;
    private RoutePlanSearch mSearch;
    public LocationClient mLocationClient;
    private BDLocationListener myListener;
    private BaiduMap mBaiduMap;
    /**
     * The route endpoints as latitude/longitude doubles. A value of 0 means "not set", and
     * onReceiveLocation starts a route only when all four are non-zero.
     */
    private double latStart;
    private double lngStart;
    private double latEnd;
    private double lngEnd;
    /**
     * Defaults to true, so in the canteenMenu == 2 path the start point is always taken from the
     * device fix.
     */
    private boolean isSameArea = true;


    @Override
    public int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    public void createView() {
        Intent intent = getIntent();
        if (intent != null) {
            int canteenMenu = intent.getIntExtra("canteenMenu", 0);
            if (canteenMenu == 2) {
                String latLng = intent.getStringExtra("latLng");
                if (latLng != null && !TextUtils.isEmpty(latLng)) {
                    // The extra holds "longitude,latitude": for "116.4,39.9", lngEnd becomes 116.4
                    // and latEnd 39.9. A string that does not split into exactly two parts leaves
                    // both values at 0.
                    String[] strings = latLng.split(",");
                    if (strings != null && strings.length == 2) {
                        latEnd = Double.valueOf(strings[1]);
                        lngEnd = Double.valueOf(strings[0]);
                    }
                }
            } else {
                // A missing extra reads as false here, which means the start point must come from
                // enterprisePosition.
                isSameArea = intent.getBooleanExtra("isSameArea", false);
                String latLng = intent.getStringExtra("latLng");
                String enterprisePosition = intent.getStringExtra("enterprisePosition");
                if (latLng != null && !TextUtils.isEmpty(latLng)) {
                    String[] strings = latLng.split(",");
                    if (strings != null && strings.length == 2) {
                        latEnd = Double.valueOf(strings[1]);
                        lngEnd = Double.valueOf(strings[0]);
                    }
                }

                // The enterprise position, in the same lng,lat order, is parsed only when the
                // areas differ; in the same area the start is overwritten by the device fix.
                if (!isSameArea && enterprisePosition != null && !TextUtils.isEmpty(enterprisePosition)) {
                    String[] array = enterprisePosition.split(",");
                    if (array != null && array.length == 2) {
                        latStart = Double.valueOf(array[1]);
                        lngStart = Double.valueOf(array[0]);
                    }
                }
            }
        }
        // The location callback uses both mSearch and mBaiduMap, which are created here.
        permission();
        mSearch = RoutePlanSearch.newInstance();
        initMapView();
    }

    /**
     * 权限申请
     */
    private void permission() {
        final String[] perms = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        // If the user denies permission, no location request is made, so neither the route nor the
        // user's position is shown.
        performRequestPermissions("筷子说需要您的定位权限!", perms, 0, new PermissionsResultListener() {
            @Override
            public void onPermissionGranted() {
                BDLocate();
            }

            @Override
            public void onPermissionDenied() {
                //do nothing...
            }
        });
    }


    /**
     * 初始化地图view
     */
    private void initMapView(){
        // Starts at zoom 17 with a tilted view, before any location or route is known.
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setTrafficEnabled(false);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(17.0f);
        builder.overlook(100);
        MapStatus mMapStatus = builder.build();
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(u);
    }


    /**
     * 百度地图定位
     */
    private void BDLocate() {
        //声明LocationClient类实例并配置定位参数
        mLocationClient = new LocationClient(this);
        //注册定位监听
        myListener = new MyLocationListener();
        // The listener is registered before start() so the single fix is not delivered before
        // anyone is listening.
        mLocationClient.registerLocationListener(myListener);
        initLocation();
        mLocationClient.start();
    }

    /**
     * 初始化定位参数
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.
                Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        option.setScanSpan(0);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤gps仿真结果，默认需要
        mLocationClient.setLocOption(option);
    }

    /**
     * 地图上定位位置
     */
    private void getLocationOnMapView(BDLocation location) {
        // The my-location layer must be enabled before location data is set, or the marker is not
        // shown. The direction is fixed at 0, and the COMPASS mode sets how that marker is
        // displayed.
        mBaiduMap.setMyLocationEnabled(true);
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(0).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData);
        MyLocationConfiguration config =
                new MyLocationConfiguration(MyLocationConfiguration.LocationMode.COMPASS,
                        true, null);
        mBaiduMap.setMyLocationConfigeration(config);
    }

    /**
     * 地图路线规划
     */
    private void drawRoute(LatLng pt1, LatLng pt2) {
        // The listener is replaced on every call, so only the most recent search's callback draws
        // on the map.
        mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult result) {
                // Only walking results matter, matching the walkingSearch below. The first
                // returned route line is drawn, and the map zooms to fit it.
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    if (result.getRouteLines().size() >= 1) {
                        WalkingRouteOverlay overlay = new MyWalkingRouteOverlay(mBaiduMap);
                        overlay.setData(result.getRouteLines().get(0));
                        overlay.addToMap();
                        overlay.zoomToSpan();
                    } else {
                        // A successful search with no route lines falls back to centring on the
                        // device position from mLocation.
                        getLocationOnMapView(mLocation);
                        Toast.showToast("线路规划失败");
                    }
                } else if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.showToast("抱歉，未找到结果");
                }
            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult result) {

            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

            }


            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

            }
        });

        // pt1 is the start and pt2 the canteen; the search runs asynchronously, and its result
        // arrives in onGetWalkingRouteResult above.
        PlanNode stNode = PlanNode.withLocation(pt1);
        PlanNode enNode = PlanNode.withLocation(pt2);
        WalkingRoutePlanOption option = new WalkingRoutePlanOption().from(stNode).to(enNode);
        mSearch.walkingSearch(option);
    }


    @Override
    protected void onResume() {
        // MapView must get the activity's lifecycle calls, or it keeps rendering after the
        // activity is paused.
        mMapView.onResume();
        super.onResume();

    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Location and mSearch are released before the map view that shows their results.
        if (mLocationClient != null) {
            // The listener is unregistered before the client stops, so no fix reaches this
            // activity after it is torn down.
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        if(mSearch != null) {
            mSearch.destroy();
        }
        mMapView.onDestroy();
        super.onDestroy();
    }


    /**
     * 实现定位监听
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Each fix is stored so the route callback can use it.
            mLocation = location;
            // When isSameArea is true, the device fix replaces any start point read from the
            // Intent.
            if (isSameArea) {
                latStart = location.getLatitude();
                lngStart = location.getLongitude();
            }
            LatLng pt1 = new LatLng(latStart, lngStart);
            LatLng pt2 = new LatLng(latEnd, lngEnd);

            // A pair counts as missing only when both of its parts are 0. For example, a start of
            // (0, 0) with a known canteen shows the location-failed toast. A pair with just one
            // zero part matches neither of the message branches, so nothing is shown.
            if (latStart != 0 && lngStart != 0 && latEnd != 0 && lngEnd != 0) {
                drawRoute(pt1, pt2);
            } else if (latStart == 0 && lngStart == 0) {
                Toast.showToast("当前位置定位失败");
            } else if (latEnd == 0 && lngEnd == 0) {
                getLocationOnMapView(location);
                Toast.showToast("获取食堂定位失败");

            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

}
