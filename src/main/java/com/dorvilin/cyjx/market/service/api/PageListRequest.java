/*
 * Requests one page of string entries and delivers them as a list. fetchPageList stores the
 * callback on the instance and submits the instance itself as the response handler. An instance
 * therefore serves one request at a time: a second call replaces the callback that the first
 * response will reach.
 */
package com.dorvilin.cyjx.market.service.api;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.device.TextRequest;
import com.dorvilin.cyjx.market.service.net.protocol.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PageListRequest implements ResponseCallback {
    private ResultCallback<List<String>> callback;

    public final void fetchPageList(int pageNumber, ResultCallback<List<String>> resultCallback) {
        this.callback = resultCallback;
        JSONObject json = new JSONObject();
        try {
            json.put("pagenumber", pageNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextRequest.submit(this, json.toString(), 118);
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
        List<String> list = null;
        // The list is built inside the try, so a parse failure leaves json null and reports
        // -1 instead of success.
        try {
            json = new JSONObject(response);
            // getJSONArray, unlike optJSONArray, throws when "list" is missing or is not an array,
            // so that case also ends as error -1.
            JSONArray optJSONArray = json.getJSONArray("list");
            list = new ArrayList<>();
            int length = optJSONArray.length();
            for (int i = 0; i < length; i++) {
                // optString converts other values to their string form, so [1,"a"] gives "1" and
                // "a".
                list.add(optJSONArray.optString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }
        // With no callback, the parsed list is dropped.
        if (this.callback == null) {
            return;
        }
        if (json != null) {
            this.callback.onSuccess(list, 1);
        } else {
            this.callback.onError(-1);
        }
    }
}
