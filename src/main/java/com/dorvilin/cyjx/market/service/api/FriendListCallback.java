/*
 * Fetches pages of a user's attention list. Both static entry points build a fresh instance, so
 * each request carries its own callback. They differ only in the command id, 105 or 106. The
 * request JSON holds uid, fromuid and pagenumber, and UserAttention.parseAttentionList converts
 * the response's "list" array.
 */
package com.dorvilin.cyjx.market.service.api;

import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.device.TextRequest;
import com.dorvilin.cyjx.market.service.model.UserAttention;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class FriendListCallback implements ResponseCallback {
    private ResultCallback<List<UserAttention>> callback;

    public static void fetchFirstPage(int uid, int fromUid, int pageNumber, ResultCallback<List<UserAttention>> callback) {
        FriendListCallback ref = new FriendListCallback();

        ref.request(uid, fromUid, pageNumber, callback, 105);
    }

    public static void fetchNextPage(int uid, int fromUid, int pageNumber, ResultCallback<List<UserAttention>> callback) {
        FriendListCallback ref = new FriendListCallback();

        ref.request(uid, fromUid, pageNumber, callback, 106);
    }

    private void request(int uid, int fromUid, int pageNumber, ResultCallback<List<UserAttention>> callback, int commandId) {
        this.callback = callback;

        JSONObject jo = new JSONObject();
        try {
            jo.put("uid", uid);
            jo.put("fromuid", fromUid);
            jo.put("pagenumber", pageNumber);
            // Submission sits inside the try, so if building the JSON fails, no request is sent
            // and the callback is never called.
            TextRequest.submit(this, jo.toString(), commandId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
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
                // A missing "list" key passes null to parseAttentionList.
                callback.onSuccess(UserAttention.parseAttentionList(json.optJSONArray("list")),
                        1);
            } else {
                // -1 marks an unparsable body; with a null callback both outcomes are dropped.
                callback.onError(-1);
            }
        }
    }
}
