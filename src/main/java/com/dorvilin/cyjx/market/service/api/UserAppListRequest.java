/*
 * Parses a response into SearchKeyword items from its "list" array for the callback, reporting -1
 * when the body is not a JSON object. Transport errors keep their own code.
 */
package com.dorvilin.cyjx.market.service.api;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.SearchKeyword;
import com.dorvilin.cyjx.market.service.net.protocol.Request;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class UserAppListRequest implements ResponseCallback {
    private ResultCallback<List<SearchKeyword>> callback;

    public UserAppListRequest(ResultCallback<List<SearchKeyword>> resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public final void onError(int errorCode) {
        // onError needs a non-null callback, while onResponse returns early when the callback is
        // null.
        this.callback.onError(errorCode);
    }

    @Override
    public final void onResponse(String response, Request request) {
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }
        if (this.callback == null) {
            return;
        }
        if (json != null) {
            // A missing "list" reaches SearchKeyword.fromJsonArray as null; success always carries
            // result code 1.
            this.callback.onSuccess(SearchKeyword.fromJsonArray(json.optJSONArray("list")), 1);
        } else {
            this.callback.onError(-1);
        }
    }
}
