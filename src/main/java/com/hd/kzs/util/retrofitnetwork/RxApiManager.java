/*
 * Keeps one process-wide map from caller-chosen tags to RxJava subscriptions, so a request can be
 * cancelled later by its tag. cancel unsubscribes and drops an entry, while remove and removeAll
 * only forget entries without unsubscribing. Every caller of get() shares the same unsynchronized
 * map.
 */
package com.hd.kzs.util.retrofitnetwork;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.Set;

import rx.Subscription;

/**单请求订阅，自动管理类
 */
public class RxApiManager implements RxActionManger<Object>
{
    private static RxApiManager sInstance  = null;
    private        ArrayMap<Object, Subscription> maps = new ArrayMap<>();

    /**
     * Lazily creates the single instance. The lock is taken only while the instance is still null,
     * so later calls return it without locking.
     */
    public static RxApiManager get() {
        if (sInstance == null) {
            synchronized (RxApiManager.class) {
                if (sInstance == null) {
                    sInstance = new RxApiManager();
                }
            }
        }
        return sInstance;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private RxApiManager() { }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void add(Object tag, Subscription subscription) {
        // A second add with the same tag replaces the earlier subscription in the map without
        // unsubscribing it.
        maps.put(tag, subscription);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void remove(Object tag) {
        if (!maps.isEmpty()) {
            maps.remove(tag);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void removeAll() {
        if (!maps.isEmpty()) {
            maps.clear();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void cancel(Object tag) {
        if (maps.isEmpty()) {
            return;
        }
        if (maps.get(tag) == null) {
            return;
        }
        // An entry whose subscription is already unsubscribed stays in the map; only live
        // subscriptions are unsubscribed and removed.
        if (!maps.get(tag).isUnsubscribed()) {
            maps.get(tag).unsubscribe();
            maps.remove(tag);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void cancelAll() {
        if (maps.isEmpty()) {
            return;
        }
        Set<Object> keys = maps.keySet();
        // iterate over a copy, cancel() removes entries from the map
        for (Object apiKey: new ArrayList<>(keys)) {
            cancel(apiKey);
        }
    }
}
