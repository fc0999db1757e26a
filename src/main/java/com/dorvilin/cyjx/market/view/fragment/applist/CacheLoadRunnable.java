/*
 * Runs APPListFragment's first load. Cached JSON is read only when subModel is 0; without it,
 * loadPage(0) is called. A cache goes through parseCache and is refreshed by loadPage(0) when
 * online. Offline, page becomes 2, the value a loaded first page leaves, so paging continues past
 * the cache.
 */
package com.dorvilin.cyjx.market.view.fragment.applist;

import android.text.TextUtils;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.SetPreferences;

final class CacheLoadRunnable implements Runnable {

    final APPListFragment fragment;

    CacheLoadRunnable(APPListFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        String cached = "";
        if (fragment.subModel == 0) {
            cached = SetPreferences.getString(fragment.cacheKeys.get(fragment.getStatisticKey()), "");
        }
        if (TextUtils.isEmpty(cached)) {
            fragment.loadPage(0);
        } else {
            fragment.parseCache(cached);
            // refresh from the server while the cached list is shown
            if (AndroidUtil.isNetworkConnected(fragment.context)) {
                fragment.loadPage(0);
            } else {
                fragment.page = 2;
            }
        }
    }
}
