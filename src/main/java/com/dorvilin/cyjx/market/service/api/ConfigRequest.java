package com.dorvilin.cyjx.market.service.api;

import android.text.TextUtils;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.util.SetPreferences;

/**
 * Caches any non-empty response before notifying, so later getCachedConfig calls skip the network.
 */
final class ConfigRequest implements ResponseCallback {
    private ResultCallback<String> callback;

    public ConfigRequest(ResultCallback<String> resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public final void onError(int i) {
        if (this.callback != null) {
            this.callback.onError(i);
        }
    }

    @Override
    public final void onResponse(String str, Request request) {
        // The body is stored as-is, without JSON validation. An empty body reports -1 and leaves
        // the cache unchanged.
        if (!TextUtils.isEmpty(str)) {
            SetPreferences.setCachedConfig(str);
            if (this.callback != null) {
                this.callback.onSuccess(str, 1);
                return;
            }
            return;
        }
        if (this.callback != null) {
            this.callback.onError(-1);
        }
    }
}
