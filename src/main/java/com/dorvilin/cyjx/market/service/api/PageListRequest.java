package com.dorvilin.cyjx.market.service.api;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.device.TextRequest;
import com.dorvilin.cyjx.market.service.net.protocol.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance keeps one pending callback, and each fetchPageList call replaces it.
 */
public final class PageListRequest implements ResponseCallback {
    private ResultCallback<List<String>> callback;

    public final void fetchPageList(int i, ResultCallback<List<String>> resultCallback) {
        this.callback = resultCallback;
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("pagenumber", i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextRequest.submit(this, jSONObject.toString(), 118);
    }

    @Override
    public final void onError(int i) {
        if (this.callback != null) {
            this.callback.onError(i);
        }
    }

    @Override
    public final void onResponse(String str, Request request) {
        JSONObject jSONObject;
        List<String> list = null;
        // The list is built inside the try, so a parse failure leaves jSONObject null and reports
        // -1 instead of success.
        try {
            jSONObject = new JSONObject(str);
            JSONArray optJSONArray = jSONObject.getJSONArray("list");
            list = new ArrayList<>();
            int length = optJSONArray.length();
            for (int i = 0; i < length; i++) {
                list.add(optJSONArray.optString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            jSONObject = null;
        }
        // With no callback the parsed result is dropped.
        if (this.callback == null) {
            return;
        }
        if (jSONObject != null) {
            this.callback.onSuccess(list, 1);
        } else {
            this.callback.onError(-1);
        }
    }
}
