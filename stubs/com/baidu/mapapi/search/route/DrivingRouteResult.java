// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.route.DrivingRouteResult): only a type here; the stand-in
// RoutePlanSearch answers walking searches only.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class DrivingRouteResult extends SearchResult {
}
