/*
 * Turns off a PLA_AbsListView's scrolling drawing cache, but only if caching had been started.
 */
package com.dorvilin.cyjx.market.view.customview;

import android.view.ViewGroup;

final class CacheResetRunnable implements Runnable {

    final PLA_AbsListView listView;

    CacheResetRunnable(PLA_AbsListView listView) {
        this.listView = listView;
    }


    @Override
    public final void run() {
        if (listView.cachingStarted) {
            // Clearing the flag first means a second run does nothing.
            listView.cachingStarted = false;
            listView.setChildrenDrawnWithCacheEnabled(false);
            // Child caches are dropped unless the persistent scrolling cache flag is set, and the
            // list redraws unless it always draws with cache.
            if ((listView.getPersistentDrawingCache() & ViewGroup.PERSISTENT_SCROLLING_CACHE) == 0) {
                listView.setChildrenDrawingCacheEnabled(false);
            }
            if (!listView.isAlwaysDrawnWithCacheEnabled()) {
                listView.invalidate();
            }
        }
    }
}
