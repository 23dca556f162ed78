/*
 * Contract for tracking Rx subscriptions by tag, so they can be cancelled one at a time or all
 * together.
 */
package com.hd.kzs.util.retrofitnetwork;

import rx.Subscription;

public interface RxActionManger<T> {
    void add(T tag, Subscription subscription);
    void remove(T tag);
    void cancel(T tag);
    void cancelAll();
}
