/*
 * Stores the user info object from the login alert's server reply on the activity and refreshes
 * the nickname page if it already exists.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginAlertDataCallback implements ResultCallback {
    final TouristLoginAlertActivity activity;
    LoginAlertDataCallback(TouristLoginAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(final Object data, int count) {
        String response = (String) data;
        try {
            activity.registerInfo = new JSONObject(response).optJSONObject("userinfo");
            // The nickname page may not be built yet; when the pager adapter builds it, the
            // adapter passes it registerInfo.
            if (activity.avatarHolder != null)
                activity.avatarHolder.setData(activity.registerInfo);
        } catch (JSONException e) {
            // Bad JSON, a missing userinfo key and a failed request all leave registerInfo null.
            activity.registerInfo = null;
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(int statusCode) {
        activity.registerInfo = null;
    }
}
