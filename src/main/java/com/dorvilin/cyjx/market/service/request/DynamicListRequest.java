/*
 * Fetches a page of the dynamic list with request code 123 and caches each successful response in
 * SetPreferences under "cache_dynamic" plus the page number. On error, if send was called with
 * useCache true, the cached string for the same page is delivered as a success. Otherwise, or if
 * nothing is cached, the error code is passed on. The page number and cache flag are kept in
 * fields between send and the reply.
 */
package com.dorvilin.cyjx.market.service.request;

import android.text.TextUtils;

import com.dorvilin.cyjx.market.service.api.ResponseCallback;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.device.TextRequest;
import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.util.SetPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能    动态
 * @功能说明 获得动态分页列表，请求失败时可使用缓存
 */
public final class DynamicListRequest implements ResponseCallback {

    private ResultCallback<String> callback;
    private boolean useCache;
    private int pageNumber;

    public final void send(int pageNumber, int uid, ResultCallback<String> callback, boolean useCache) {
        this.callback = callback;
        this.pageNumber = pageNumber;
        this.useCache = useCache;
        JSONObject requestJson = new JSONObject();
        try {
            // A negative page number leaves the field out of the body, but the cache key still
            // uses it; for example, page -1 reads and writes "cache_dynamic-1".
            if (pageNumber >= 0) {
                requestJson.put("pagenumber", pageNumber);
            }
            requestJson.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextRequest.submit(this, requestJson.toString(), 123);
    }

    @Override
    public final void onError(int error) {

        if (useCache) {
            String data = SetPreferences.getString("cache_dynamic" + pageNumber, "");
            // An empty stored string counts as no cache, because empty is also the default that
            // getString returns.
            if (TextUtils.isEmpty(data)) {
                callback.onFailure(error);
            } else {
                callback.onSuccess(data, 1);
            }
        } else {
            callback.onFailure(error);
        }
    }

    @Override
    public final void onResponse(String response, Request request) {
        // Stored before the callback runs, so the cache holds this page's latest reply even if
        // onSuccess throws.
        SetPreferences.putString("cache_dynamic" + pageNumber, response);
        callback.onSuccess(response, 1);
    }
}
