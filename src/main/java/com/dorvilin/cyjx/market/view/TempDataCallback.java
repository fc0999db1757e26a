/*
 * Parses the topic reply for the holding screen and routes the outcome. Empty replies and replies
 * without topicinfo show the empty state on the UI thread. A valid topic stores the style id and
 * raw reply, then sends message 0. Parse errors and failed requests send message 1 to the
 * activity's handler.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Message;
import android.text.TextUtils;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class TempDataCallback implements ResultCallback {
	final SubjectDetailTempActivity activity;
	public TempDataCallback(SubjectDetailTempActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onSuccess(final Object data, int count) {
        String response = (String) data;
        try {
            if (TextUtils.isEmpty(response))
                UIUtils.runOnUiThread(new TempEmptyTask(this));
            else {
                JSONObject jo = new JSONObject(response);
                JSONObject top = jo.optJSONObject("topicinfo");
                if (top == null)
                    UIUtils.runOnUiThread(new TempNoTopicTask(this));
                else {
                    JSONObject config = top.optJSONObject("config");
                    // Without a config object, the page type keeps its previous value.
                    if (config != null)
                        activity.pageType = config.optString("styleId");
                    // The whole raw reply is stored here, not a title; the handler forwards it to
                    // the detail screen.
                    activity.pageTitle = response;
                    Message msg = Message.obtain();
                    msg.what = 0;
                    activity.handler.sendMessage(msg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any parse error or other exception ends in the error state, the same as a failed
            // request.
            activity.handler.sendEmptyMessage(1);
        }
        catch (Exception e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(1);
        }
    }

	@Override
	public final void onFailure(int statusCode) {
		activity.handler.sendEmptyMessage(1);
	}
}
