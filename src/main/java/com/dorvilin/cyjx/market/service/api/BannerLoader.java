/*
 * Serves banner data from DataCache when the cached app-list entry for the request's parameters
 * has a "banner" key. Otherwise it fetches through AppDataCallback, which caches the response
 * under the same key for the next call.
 */
package com.dorvilin.cyjx.market.service.api;

import com.dorvilin.cyjx.market.service.net.protocol.RequestQueue;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.DataCache;

import org.json.JSONObject;

/**
 * 加载APP的Banner信息的Api
 */
public final class BannerLoader {
    public static void loadBanner(AppListRequest request, ResultCallback<JSONObject> callback) {
        JSONObject cacheData = (JSONObject) DataCache.get("APPManager_", request.buildParams());
        if (cacheData == null || !cacheData.has("banner")) {
            request.setListener(new AppDataCallback(callback));
            RequestQueue.enqueue(request);
        } else {
            // Cache hits report 1 as the second argument, the same as a network result.
            callback.onSuccess(cacheData, 1);
        }
    }
}
