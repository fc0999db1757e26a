/*
 * Decodes the reply to a device request and hands the text to the request's listener, either as a
 * result or as an error code taken from extraCount.
 */
package com.dorvilin.cyjx.market.service.device;

import com.dorvilin.cyjx.market.service.api.ResponseCallback;
import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.service.net.protocol.Response;
import com.dorvilin.cyjx.market.service.push.PushRequest;

public final class DefaultResponseHandler extends Response {

    @Override
    protected final void handleBody() {
        String result = null;
        Request request_ = getRequest();
        // Command 1 reads a plain string unless the request is a PushRequest; every other case
        // reads a gzipped string.
        if (commandId == 1 && !(request_ instanceof PushRequest)) {
            result = readString();
        } else {
            result = readGzipString();
        }
        ResponseCallback listener = request_.getListener();
        // A listener must be set on the request, since it is called without a null check; with
        // extraCount zero but no text, onError receives 0.
        if (extraCount == 0) {
            if (result != null) {
                listener.onResponse(result, request);
            } else {
                listener.onError(extraCount);
            }
        } else {
            listener.onError(extraCount);
        }
    }
}
