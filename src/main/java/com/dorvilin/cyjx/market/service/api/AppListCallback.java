package com.dorvilin.cyjx.market.service.api;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.CommentInfo;
import com.dorvilin.cyjx.market.service.net.protocol.Request;

/**
 * Turns a raw reply into a List of CommentInfo. Every failure after a reply arrives is reported as
 * error code 1.
 */
final class AppListCallback implements ResponseCallback {
    ResultCallback<List<CommentInfo>> cb2;

    public AppListCallback(ResultCallback<List<CommentInfo>> cb2) {
        this.cb2 = cb2;
    }

    @Override
    public final void onError(int errorCode) {
        if (cb2 != null) {
            cb2.onError(errorCode);
        }
    }

    @Override
    public final void onResponse(String body, Request request) {
        JSONObject object = null;

        try {
            object = new JSONObject(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (cb2 != null) {
            if (object != null) {
                // This catch also swallows an exception thrown by cb2.onSuccess. The callback can
                // then receive onError(1) after its own success call.
                try {
                    List<CommentInfo> list = CommentInfo.fromJsonArray(object.optJSONArray("list"));
                    cb2.onSuccess(list, 1);
                    return;
                } catch (Exception ignore) {
                }
            }
            cb2.onError(1);
        }
    }

}
