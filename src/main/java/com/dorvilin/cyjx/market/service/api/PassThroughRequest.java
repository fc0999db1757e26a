/*
 * Forwards a response body unchanged to the wrapped callback with result code 1, and transport
 * errors with their own code. The body is never checked, so a null or empty body counts as
 * success.
 */
package com.dorvilin.cyjx.market.service.api;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.net.protocol.Request;

public final class PassThroughRequest implements ResponseCallback {
    ResultCallback<String> callback;

    public PassThroughRequest(ResultCallback<String> resultCallback) {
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
        if (this.callback != null) {
            this.callback.onSuccess(response, 1);
        }
    }
}
