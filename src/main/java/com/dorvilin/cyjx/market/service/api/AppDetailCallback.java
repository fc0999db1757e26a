/*
 * Turns an app detail response into an AppInfo2. The body may carry the object at top level or
 * wrapped under "data", and both forms are accepted. An empty body, "{}" and unparsable JSON all
 * end in onError(-1). With a null callback every result is dropped.
 */
package com.dorvilin.cyjx.market.service.api;

import android.text.TextUtils;

import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.AppInfo2;

import org.json.JSONException;
import org.json.JSONObject;

final class AppDetailCallback implements ResponseCallback {
    private ResultCallback<AppInfo2> callback;

    public AppDetailCallback(ResultCallback<AppInfo2> callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(int errCode) {
        if (callback != null) {
            callback.onError(errCode);
        }
    }

    @Override
    public final void onResponse(String data, Request r) {
        if (callback != null) {
            if (!TextUtils.isEmpty(data) && !TextUtils.equals(data, "{}")) {
                try {
                    JSONObject jo = new JSONObject(data);
                    if (jo.has("data")) {
                        // For example {"data":{...}} yields the inner object, while a body without
                        // a "data" key is used as a whole.
                        jo = jo.optJSONObject("data");
                    }
                    callback.onSuccess(new AppInfo2(jo), 1);
                } catch (JSONException e) {
                    callback.onError(-1);
                }

            } else {
                callback.onError(-1);
            }
        }
    }
}
