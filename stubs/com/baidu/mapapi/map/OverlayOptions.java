// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.OverlayOptions): the description of something to add
// to a map with BaiduMap.addOverlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
