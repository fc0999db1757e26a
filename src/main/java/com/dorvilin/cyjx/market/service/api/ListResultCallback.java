/*
 * Turns a reply's "list" array into AppSummary entries and stores them in UserAccount instead of
 * passing them to the callback. An empty body, invalid JSON or a missing "list" each report
 * onError(0). On success it clears ignoredUpdateIds and activeTasks, refills activeTasks keyed by
 * identifier and removes those identifiers from updateTasks. It then signals completion with
 * onSuccess(null, 0), so callers read the results from UserAccount.
 */
package com.dorvilin.cyjx.market.service.api;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.net.protocol.Request;

final class ListResultCallback implements ResponseCallback {
    private ResultCallback<Object> callback;

    public ListResultCallback(ResultCallback<Object> callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(int errorCode) {
        notifyFailure(errorCode);
    }

    /**
     * Reports the error code to the callback, if any.
     */
    private void notifyFailure(int errorCode) {
        if (callback != null) {
            callback.onError(errorCode);
        }
    }

    @Override
    public final void onResponse(String body, Request request) {
        if (TextUtils.isEmpty(body)) {
            notifyFailure(0);
            return;
        }

        JSONObject object = null;
        try {
            object = new JSONObject(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (object == null) {
            notifyFailure(0);
            return;
        }
        JSONArray jsonArray = object.optJSONArray("list");
        if (jsonArray == null) {
            if (callback != null) {
                callback.onError(0);
            }
            return;
        }
        // Shared state is cleared only after the reply has passed every check, so a failed reply
        // leaves the previous activeTasks and ignoredUpdateIds in place. These updates run even
        // when callback is null.
        UserAccount.ignoredUpdateIds.clear();
        List<AppSummary> list = AppSummary.fromJsonArray(jsonArray);
        UserAccount.activeTasks.clear();

        // Store each returned entry and drop it from the update tasks
        for (AppSummary appSummary : list) {
            UserAccount.activeTasks.put(appSummary.identifier,
                    appSummary);
            UserAccount.updateTasks
                    .remove(appSummary.identifier);

        }

        if (callback != null) {
            callback.onSuccess(null, 0);
        }
    }

}
