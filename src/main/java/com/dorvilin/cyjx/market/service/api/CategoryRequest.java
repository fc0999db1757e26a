/*
 * Turns a response body into a list of AppSummary items taken from its "list" array and passes
 * them to the wrapped callback. A body that is not a JSON object is reported as -1, and transport
 * errors are forwarded with their own code.
 */
package com.dorvilin.cyjx.market.service.api;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.net.protocol.Request;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class CategoryRequest implements ResponseCallback {
    private ResultCallback<List<AppSummary>> callback;

    public CategoryRequest(ResultCallback<List<AppSummary>> resultCallback) {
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
        JSONObject json;
        try {
            // Parsing runs before the null-callback check, so a bad body is logged even when no
            // callback is set.
            json = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }
        if (this.callback == null) {
            return;
        }
        if (json != null) {
            // A missing "list" key reaches AppSummary.fromJsonArray as null, because optJSONArray
            // returns null; success always carries result code 1.
            this.callback.onSuccess(AppSummary.fromJsonArray(json.optJSONArray("list")), 1);
        } else {
            this.callback.onError(-1);
        }
    }
}
