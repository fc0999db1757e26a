/*
 * Sends a list of filter names as a "filters" JSON array under command 112 and hands the raw
 * response string to the callback. fetchFiltered sets this instance's callback before submitting
 * with the instance as listener. If the callback throws during delivery, the exception is caught
 * and the cache entry under the "AppMustHave_" prefix with an empty key is removed.
 */
package com.dorvilin.cyjx.market.service.api;

import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.device.TextRequest;
import com.dorvilin.cyjx.market.util.DataCache;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FilterCallback implements ResponseCallback {
    private ResultCallback<String> callback;

    /**
     * 刷新赛选
     */
    public final void fetchFiltered(
            String broadcastFilter,
            List<String> filterType,
            ResultCallback<String> callback) {
        this.callback = callback;

        JSONObject jo = new JSONObject();
        try {
            JSONArray ja = new JSONArray();
            // filterType must be non-null; an empty list sends {"filters":[]}.
            for (String filter : filterType) {
                ja.put(filter);
            }
            jo.put("filters", ja);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TextRequest.submit(this, jo.toString(), 112);
    }

    @Override
    public final void onError(int errCode) {
        callback.onError(errCode);
    }

    @Override
    public final void onResponse(String data, Request r) {
        try {
            callback.onSuccess(data, 1);
        } catch (Exception e) {
            e.printStackTrace();
            DataCache.remove("AppMustHave_", "");
        }
    }
}
