// Stand-in for the Baidu location SDK (com.baidu.location.LocationClient), a device: after start() it
// delivers one BDLocation fix to every registered listener, on the main thread. The position is a setting,
// read at start(): system properties "standin.location.lat" and "standin.location.lng" (decimal degrees,
// bd09ll), default 30.27, 120.15.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static final String PROP_LAT = "standin.location.lat";
    public static final String PROP_LNG = "standin.location.lng";
    public static final double DEFAULT_LAT = 30.27;
    public static final double DEFAULT_LNG = 120.15;
    /** Accuracy radius reported with each fix, in metres. */
    private static final float RADIUS = 30f;

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void start() {
        started = true;
        final BDLocation fix = new BDLocation(readDegrees(PROP_LAT, DEFAULT_LAT), readDegrees(PROP_LNG, DEFAULT_LNG), RADIUS);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(fix);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    private static double readDegrees(String key, double fallback) {
        String value = System.getProperty(key);
        if (value == null || value.trim().isEmpty()) {
            return fallback;
        }
        return Double.parseDouble(value.trim());
    }
}
