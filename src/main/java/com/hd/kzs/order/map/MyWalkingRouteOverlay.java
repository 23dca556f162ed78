package com.hd.kzs.order.map;

import com.baidu.mapapi.map.BaiduMap;
import com.hd.kzs.order.map.baiduoverlayutil.WalkingRouteOverlay;

/**
 * 地图页使用的步行路线覆盖物
 */
public class MyWalkingRouteOverlay extends WalkingRouteOverlay {

    public MyWalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
