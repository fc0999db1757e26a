/*
 * Handles comment-list replies: it parses the body as JSON, converts its "list" array with
 * CommentInfo.fromJsonArray and delivers the list with code 1. A parse or conversion failure ends
 * in onError(1), and with a null callback the reply is ignored.
 */
package com.dorvilin.cyjx.market.service.api;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.CommentInfo;
import com.dorvilin.cyjx.market.service.net.protocol.Request;

final class AppListCallback implements ResponseCallback {
    ResultCallback<List<CommentInfo>> callback;

    public AppListCallback(ResultCallback<List<CommentInfo>> callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(int errorCode) {
        if (callback != null) {
            callback.onError(errorCode);
        }
    }

    @Override
    public final void onResponse(String body, Request request) {
        // Stays null when the body is not valid JSON, which leads to onError(1) below.
        JSONObject object = null;

        try {
            object = new JSONObject(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (callback != null) {
            if (object != null) {
                // This catch also swallows an exception thrown by callback.onSuccess. The callback can
                // then receive onError(1) after its own success call.
                try {
                    // optJSONArray yields null when "list" is missing or is not an array; how
                    // fromJsonArray treats that null decides whether this branch succeeds or falls
                    // through to onError(1).
                    List<CommentInfo> list = CommentInfo.fromJsonArray(object.optJSONArray("list"));
                    callback.onSuccess(list, 1);
                    return;
                } catch (Exception ignore) {
                }
            }
            callback.onError(1);
        }
    }

}
