/*
 * Syncs the user's package list with the server and caches the reply in SetPreferences. sync first
 * replays any cached reply, then sends every package name from UserAccount.userPackages under
 * third argument 102. A caller with a cache can therefore receive onSuccess twice: once from the
 * cache and once from the network. Each new non-empty reply overwrites the cache before it is
 * delivered.
 */
package com.dorvilin.cyjx.market.service.api;

import android.text.TextUtils;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.AppInfo;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.service.device.TextRequest;
import com.dorvilin.cyjx.market.util.SetPreferences;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppSyncCallback implements ResponseCallback {
    private ResultCallback<String> callback;

    public final void sync(ResultCallback<String> callback) {
        this.callback = callback;
        // Deliver the cached result first, if any
        String cache = SetPreferences.getCachedApps();
        if (callback != null && !TextUtils.isEmpty(cache)) {
            callback.onSuccess(cache, 1);
        }
        // With no callback and a cache present, the method stops here. With no callback and an
        // empty cache, the request is still sent so that the reply gets cached.
        if (callback == null && !TextUtils.isEmpty(cache)) {
            return;
        }
        // Package names are taken from the map's values as they stand at call time.
        Collection<AppInfo> packageList = UserAccount.userPackages.values();
        JSONObject request = new JSONObject();
        JSONArray packages = new JSONArray();
        try {
            for (AppInfo appInfo : packageList) {
                packages.put(appInfo.packageName);
            }
            request.put("apps", packages);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TextRequest.submit(this, request.toString(), 102);
    }

    @Override
    public final void onError(int errorCode) {
        if (callback != null) {
            callback.onError(errorCode);
        }
    }

    @Override
    public final void onResponse(String body, Request request) {
        // An empty or null body is reported as -1 and leaves the stored cache untouched.
        if (TextUtils.isEmpty(body)) {
            if (callback != null) {
                callback.onError(-1);
            }
            return;
        }
        // The reply is stored before the callback runs, so the next sync call replays it first.
        SetPreferences.setCachedApps(body);
        if (callback != null) {
            String cache = SetPreferences.getCachedApps();
            if (TextUtils.isEmpty(cache)) {
                callback.onSuccess(body, 1);
            } else {
                if (cache.equals(body)) {
                    callback.onSuccess(body, 1);
                } else {
                    callback.onSuccess(body, 1);
                }
            }
        }
    }

}
