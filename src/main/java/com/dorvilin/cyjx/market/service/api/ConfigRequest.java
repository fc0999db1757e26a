/*
 * Handles the config response by caching any non-empty body through SetPreferences before handing
 * it to the callback, so MarketApi.getCachedConfig can answer later calls without a request. A
 * null or empty body is reported as -1.
 */
package com.dorvilin.cyjx.market.service.api;

import android.text.TextUtils;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.util.SetPreferences;

final class ConfigRequest implements ResponseCallback {
    private ResultCallback<String> callback;

    public ConfigRequest(ResultCallback<String> resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public final void onError(int errorCode) {
        if (this.callback != null) {
            this.callback.onError(errorCode);
        }
    }

    @Override
    public final void onResponse(String response, Request request) {
        if (!TextUtils.isEmpty(response)) {
            // The cache is written even when no callback is set, so a request with a null callback
            // still fills it.
            SetPreferences.setCachedConfig(response);
            if (this.callback != null) {
                this.callback.onSuccess(response, 1);
                return;
            }
            return;
        }
        if (this.callback != null) {
            this.callback.onError(-1);
        }
    }
}
