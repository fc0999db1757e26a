package com.dorvilin.cyjx.market.service.net.request;

import com.dorvilin.cyjx.market.service.api.ResponseCallback;
import com.dorvilin.cyjx.market.service.device.TextRequest;

/**
 * Sends one JSON command of the app's protocol; the reply goes to handler.
 */
public final class ApiCaller {

    public static void executeApiCall(ResponseCallback handler, String json, int commandId) {
        TextRequest.submit(handler, json, commandId);
    }
}
