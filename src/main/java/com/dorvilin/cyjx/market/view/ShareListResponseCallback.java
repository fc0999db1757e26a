/*
 * Parses a share-list JSON response into share and user lists and sends them to the activity's
 * handler in one Message. The Message's what code depends on whether any shares came back and on
 * the activity's loading and refreshing flags. These are checked in that order, so each later
 * check overrides the earlier ones. The Message is obtained once in the constructor, so each
 * instance holds a single Message for its result.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Message;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.MasterUser;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarAreaListSummary;
import com.dorvilin.cyjx.market.util.AndroidUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享列表请求的ResultCallback
 */
final class ShareListResponseCallback implements ResultCallback {
    final PersonalShareListActivity activity;
    Message message;

    ShareListResponseCallback(PersonalShareListActivity activity) {
        this.activity = activity;
        message = Message.obtain();
    }

    @Override
    public void onSuccess(Object response, int code) {
        String json = (String) response;
        AndroidUtil.writeDebugText(json);

        try {
            JSONObject object = new JSONObject(json);
            // optJSONArray returns null for a missing or non-array key, so a response without list
            // gives an empty shares list instead of an error.
            JSONArray array = object.optJSONArray("list");
            List<StarAreaListSummary> shares = new ArrayList<StarAreaListSummary>();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    shares.add(new StarAreaListSummary(array.optJSONObject(i)));
                }
            }

            JSONArray userArray = object.optJSONArray("userlist");
            List<MasterUser> users = new ArrayList<MasterUser>();
            if (userArray != null) {
                for (int i = 0; i < userArray.length(); i++) {
                    users.add(new MasterUser(userArray.optJSONObject(i)));
                }
            }

            List<List<?>> item = new ArrayList<List<?>>();
            item.add(shares);
            item.add(users);

            message.obj = item;
            // Example: three shares with loading true and refreshing false give 0 and then 3. With
            // refreshing true they end as 5, and an empty list while refreshing gives 7.
            if (shares.size() > 0) {
                message.what = 0;
            } else {
                message.what = 2;
            }
            if (activity.loading && shares.size() > 0) {
                message.what = 3;
            }
            if (activity.refreshing) {
                if (shares.size() > 0) {
                    message.what = 5;
                } else {
                    message.what = 7;
                }
            }
            activity.handler.sendMessage(message);
        } catch (JSONException e) {
            // Malformed JSON is logged and reported to the handler the same way as a failure.
            e.printStackTrace();
            message.what = activity.refreshing ? 6 : (activity.loading ? 4 : 1);
            activity.handler.sendMessage(message);
        }
    }

    @Override
    public void onFailure(int errorCode) {
        // Same precedence as on success: refreshing wins over loading, which wins over the plain
        // error code 1.
        message.what = 1;
        if (activity.loading) {
            message.what = 4;
        }
        if (activity.refreshing) {
            message.what = 6;
        }
        activity.handler.sendMessage(message);
    }
}
