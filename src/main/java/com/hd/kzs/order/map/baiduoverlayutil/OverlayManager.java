package com.hd.kzs.order.map.baiduoverlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 覆盖物管理: 子类给出要画的覆盖物, 这里负责加到地图、移除和缩放到覆盖物范围
 */
public abstract class OverlayManager {

    protected BaiduMap mBaiduMap;
    private List<OverlayOptions> mOverlayOptionList = new ArrayList<>();
    private List<Overlay> mOverlayList = new ArrayList<>();
    /**
     * 所有覆盖物经过的点, zoomToSpan 用它计算范围
     */
    private List<LatLng> mPoints = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    /**
     * 要添加到地图上的覆盖物
     */
    public abstract List<OverlayOptions> getOverlayOptions();

    /**
     * 添加覆盖物到地图(先移除上一次添加的)
     */
    public final void addToMap() {
        if (mBaiduMap == null) {
            return;
        }
        removeFromMap();
        List<OverlayOptions> overlayOptions = getOverlayOptions();
        if (overlayOptions != null) {
            mOverlayOptionList.addAll(overlayOptions);
        }
        for (OverlayOptions option : mOverlayOptionList) {
            mOverlayList.add(mBaiduMap.addOverlay(option));
            if (option instanceof PolylineOptions && ((PolylineOptions) option).getPoints() != null) {
                mPoints.addAll(((PolylineOptions) option).getPoints());
            }
        }
    }

    /**
     * 从地图移除本管理器添加的覆盖物
     */
    public final void removeFromMap() {
        if (mBaiduMap == null) {
            return;
        }
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        mOverlayOptionList.clear();
        mOverlayList.clear();
        mPoints.clear();
    }

    /**
     * 缩放地图, 使所有覆盖物都在视野内
     */
    public void zoomToSpan() {
        if (mBaiduMap == null || mPoints.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : mPoints) {
            builder.include(point);
        }
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }
}
