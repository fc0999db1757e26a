/*
 * Parses an app-list response into a JSONObject, stores it in DataCache and then delivers it. The
 * cache key is the "APPManager_" prefix plus the request's own parameter string. BannerLoader
 * reads the same key, so a list fetched here can later be served from the cache.
 */
package com.dorvilin.cyjx.market.service.api;

import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.DataCache;
import com.dorvilin.cyjx.market.util.DataCache.DataType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * APP列表数据加载的回调
 */
public final class AppDataCallback implements ResponseCallback {
    private ResultCallback<JSONObject> callback;

    public AppDataCallback(ResultCallback<JSONObject> callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(int err) {
        // There is no null check here, unlike ApiCallbackAdapter, so a non-null callback is
        // required.
        callback.onError(err);
    }

    @Override
    public final void onResponse(String data, Request r) {
        JSONObject json = null;

        try {
            json = new JSONObject(data);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        if (json != null) {
            try {
                // The cast expects an AppListRequest. If it fails, the catch below takes the
                // exception and the JSON is still delivered, only without being cached.
                DataCache.put("APPManager_", ((AppListRequest) r).buildParams(), json,
                        DataType.APP);
            } catch (Exception e) {
                e.printStackTrace();
            }

            callback.onSuccess(json, 1);
        } else {
            // -1 marks a body that is not valid JSON.
            callback.onError(-1);
        }
    }
}
