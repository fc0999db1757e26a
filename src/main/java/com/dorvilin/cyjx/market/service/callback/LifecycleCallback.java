package com.dorvilin.cyjx.market.service.callback;

/**
 * A pair of argument-less start and stop notifications.
 */
public interface LifecycleCallback {
    void onStart();

    void onStop();
}
