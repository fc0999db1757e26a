package com.dorvilin.cyjx.market.service.api;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

import org.json.JSONArray;

/**
 * Ignores the update of one app for the user: command 71 of AppIdRequest2.
 */
public final class IgnoreAppAddRequest {

    public final void add(int uid, String accessKey, int appId, JSONArray filterArray,
            ResultCallback<String> callback) {
        new AppIdRequest2().requestAppIds(uid, accessKey, appId, filterArray, callback);
    }
}
