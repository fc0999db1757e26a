/*
 * Parses a ranking response into a map with three keys, "totalrank", "monthrank" and "weekrank".
 * SearchHotword.fromJsonArray fills them from the "byall", "bymonth" and "byweek" arrays. A body
 * that is not a JSON object gives error -1, and a missing array reaches fromJsonArray as null.
 */
package com.dorvilin.cyjx.market.service.api;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.SearchHotword;
import com.dorvilin.cyjx.market.service.net.protocol.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class RankingRequest implements ResponseCallback {
    private ResultCallback<Map<String, List<SearchHotword>>> callback;

    public RankingRequest(ResultCallback<Map<String, List<SearchHotword>>> resultCallback) {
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
        Map<String, List<SearchHotword>> map;
        try {
            json = new JSONObject(response);
            // The map is created only after parsing succeeds, so it is non-null exactly when
            // json is.
            map = new HashMap<>();
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
            map = null;
        }
        // Without a callback, nothing is parsed beyond the outer object.
        if (this.callback == null) {
            return;
        }
        if (json != null) {
            map.put("totalrank", SearchHotword.fromJsonArray(json.optJSONArray("byall")));
            map.put("monthrank", SearchHotword.fromJsonArray(json.optJSONArray("bymonth")));
            map.put("weekrank", SearchHotword.fromJsonArray(json.optJSONArray("byweek")));
            this.callback.onSuccess(map, 1);
        } else {
            this.callback.onError(-1);
        }
    }
}
