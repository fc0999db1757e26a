/*
 * Requests rating summaries for one app under command 35 and returns exactly the first two entries
 * of the response's "list" array. fetchPair stores the caller's callback on this instance, then
 * submits with the instance itself as listener. onResponse and onError therefore report to the
 * callback of the most recent fetchPair call.
 */
package com.dorvilin.cyjx.market.service.api;

import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.device.TextRequest;
import com.dorvilin.cyjx.market.service.model.RatingSummary;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//取响应列表中的前两项
public final class AppPairCallback implements ResponseCallback{

    private ResultCallback<List<RatingSummary>> callback;

    public final void fetchPair(int appId,ResultCallback<List<RatingSummary>> callback) {
        this.callback = callback;

        JSONObject jo = new JSONObject();
        try {
            jo.put("appid", appId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request is submitted even if the put failed, in which case the body is "{}".
        TextRequest.submit(this, jo.toString(), 35);
    }

    @Override
    public final void onError(int errCode) {
        if (callback != null) {
            callback.onError(errCode);
        }
    }

    @Override
    public final void onResponse(String data, Request r) {
        JSONObject json = null;
        try {
            json = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (callback != null) {
            if (json != null) {
                JSONArray ja = json.optJSONArray("list");
                // A missing list, or one with fewer than two entries, counts as an error.
                if (ja == null || ja.length() < 2) {
                    callback.onError(-1);
                    return;
                }
                List<RatingSummary> result = new ArrayList<RatingSummary>();
                // Entries beyond index 1 are ignored; for example, a list of three items yields
                // items 0 and 1.
                result.add(new RatingSummary(ja.optJSONObject(0)));
                result.add(new RatingSummary(ja.optJSONObject(1)));
                callback.onSuccess(result, 1);
            } else {
                callback.onError(-1);
            }
        }
    }
}
