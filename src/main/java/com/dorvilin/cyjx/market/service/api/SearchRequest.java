/*
 * Passes a search response body to the caller as a string, turning a null or empty body into error
 * -1. Errors from the request layer are forwarded with their own code.
 */
package com.dorvilin.cyjx.market.service.api;

import android.text.TextUtils;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.net.protocol.Request;

final class SearchRequest implements ResponseCallback {
    private ResultCallback<String> callback;

    public SearchRequest(ResultCallback<String> resultCallback) {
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
        // Unlike onError, this path calls the callback without a null check, so it needs a
        // non-null callback.
        if (TextUtils.isEmpty(response)) {
            this.callback.onError(-1);
        } else {
            this.callback.onSuccess(response, 1);
        }
    }
}
