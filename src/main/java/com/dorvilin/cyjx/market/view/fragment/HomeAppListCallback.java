/*
 * Parses a JSON string into grouped software and game app lists and posts the result to the
 * fragment's updateHandler. Success sends what 1 with the two lists. A failure callback, malformed
 * JSON, or a response with neither array sends what 2.
 */
package com.dorvilin.cyjx.market.view.fragment;

import android.os.Message;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.util.AppListUtil;
import com.dorvilin.cyjx.market.util.DataCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HomeAppListCallback implements ResultCallback {
    final HomeFragment fragment;

    HomeAppListCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object result, int requestId) {
        JSONArray gameArray = null;
        JSONArray softArray = null;
        // The result must be a String, or the cast throws before the try block can catch anything.
        String response = (String) result;
        try {
            gameArray = new JSONObject(response).optJSONArray("game");
            softArray = new JSONObject(response).optJSONArray("soft");
            // The response is abandoned only when both arrays are absent. If only one array is
            // missing, parsing still continues.
            if (gameArray == null && softArray == null) {
            	this.fragment.updateHandler.sendEmptyMessage(2);
                return;
            }
            List appLists = new ArrayList();
            // Both lists are split by AppListUtil.groupIntoLists into groups of 8.
            List softList = AppListUtil.groupIntoLists(AppSummary.fromJsonArray(softArray), 8);
            List gameList = AppListUtil.groupIntoLists(AppSummary.fromJsonArray(gameArray), 8);
            // The order is fixed: the software groups are at index 0 and the game groups at index
            // 1, and the receiver reads them by index.
            appLists.add(softList);
            appLists.add(gameList);
            Message message = Message.obtain();
            message.obj = appLists;
            message.what = 1;
            fragment.updateHandler.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON overwrites the "AppMustHave_" cache entry with an empty string before
            // the failure is signalled.
            DataCache.save("AppMustHave_", "");
            fragment.updateHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public final void onFailure(int errorCode) {
        // The error code is ignored, and the handler gets the same what 2 as for a parse failure.
        fragment.updateHandler.sendEmptyMessage(2);
    }
}
