// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.route.RoutePlanSearch), a route service. A walking
// search is answered, on the main thread, with one route of one straight step from the start to the end:
// distance by the haversine formula, duration at a walking speed of 1.2 m/s. A search without both ends
// answers RESULT_NOT_FOUND.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RoutePlanSearch {

    private static final double EARTH_RADIUS_M = 6371000.0;
    private static final double WALKING_SPEED_M_PER_S = 1.2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /**
     * The SDK sends the search to its route service, but here the whole route is worked out at
     * once on the caller's thread and only its delivery is posted. The result is false only after
     * destroy().
     */
    public boolean walkingSearch(WalkingRoutePlanOption option) {
        if (destroyed) {
            return false;
        }
        final WalkingRouteResult result = plan(option);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetWalkingRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private static WalkingRouteResult plan(WalkingRoutePlanOption option) {
        if (option == null || option.mFrom == null || option.mTo == null
                || option.mFrom.getLocation() == null || option.mTo.getLocation() == null) {
            return new WalkingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND);
        }
        LatLng from = option.mFrom.getLocation();
        LatLng to = option.mTo.getLocation();
        int distance = (int) Math.round(haversine(from, to));
        int duration = (int) Math.round(distance / WALKING_SPEED_M_PER_S);

        WalkingRouteLine.WalkingStep step = new WalkingRouteLine.WalkingStep();
        step.setEntrance(RouteNode.location(from));
        step.setExit(RouteNode.location(to));
        step.setWayPoints(new ArrayList<>(Arrays.asList(from, to)));
        step.setDistance(distance);
        step.setDuration(duration);
        step.setDirection((int) Math.round(bearing(from, to)) % 360);
        step.setInstructions("步行" + distance + "米到达终点");

        WalkingRouteLine line = new WalkingRouteLine();
        line.setStarting(RouteNode.location(from));
        line.setTerminal(RouteNode.location(to));
        line.setDistance(distance);
        line.setDuration(duration);
        List<WalkingRouteLine.WalkingStep> steps = new ArrayList<>();
        steps.add(step);
        line.setSteps(steps);

        WalkingRouteResult result = new WalkingRouteResult(SearchResult.ERRORNO.NO_ERROR);
        List<WalkingRouteLine> lines = new ArrayList<>();
        lines.add(line);
        result.setRouteLines(lines);
        return result;
    }

    /** Great-circle distance in metres. */
    static double haversine(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    /** Initial bearing from a to b, degrees clockwise from north in [0, 360). */
    static double bearing(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }
}
