/*
 * Collects the entries of a response's "list" array as strings into an ArrayList for the callback.
 * A body that is not a JSON object, or one without that array, becomes error -1. Transport errors
 * keep their own code.
 */
package com.dorvilin.cyjx.market.service.api;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.net.protocol.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SuggestionRequest implements ResponseCallback {
    private ResultCallback<ArrayList<String>> callback;

    public SuggestionRequest(ResultCallback<ArrayList<String>> resultCallback) {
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
            json = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        JSONArray optJSONArray = json != null ? json.optJSONArray("list") : null;
        // Both failure cases share this branch, which also handles a null callback, and it returns
        // before any element is copied.
        if (optJSONArray == null || this.callback == null) {
            if (this.callback != null) {
                this.callback.onError(-1);
            }
            return;
        }
        int length = optJSONArray.length();
        for (int i = 0; i < length; i++) {
            // optString converts non-string elements, so [5,"x"] gives "5" and "x".
            arrayList.add(optJSONArray.optString(i));
        }
        this.callback.onSuccess(arrayList, 1);
    }
}
