/*
 * Parses a topic-list reply and posts it to the fragment's resultHandler. A parsed reply sends the
 * TopicSummary list under the requestType given at construction. A parse error or request failure
 * sends what = 2.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.os.Message;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.TopicSummary;

import org.json.JSONException;
import org.json.JSONObject;

final class SubjectJsonCallback implements ResultCallback {
    private int requestType;
    final SubjectFragment fragment;

    public SubjectJsonCallback(SubjectFragment subjectFragment, int requestType) {
        fragment = subjectFragment;
        this.requestType = requestType;
    }

    @Override
    public final void onSuccess(Object result, int requestId) {
        String response = (String) result;
        Message message = fragment.resultHandler.obtainMessage();
        JSONObject json = null;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            message.what = 2;
            fragment.resultHandler.sendMessage(message);
            // Returning here keeps the success path from sending a second message built from a
            // null json.
            return;
        }
        // optJSONArray yields null when list is absent or not an array, and parseList receives
        // that null. SubjectMessageHandler treats what 0 as a fresh load and 1 as a further page.
        message.obj = TopicSummary.parseList(json.optJSONArray("list"));
        message.what = requestType;
        fragment.resultHandler.sendMessage(message);
    }

    @Override
    public final void onFailure(int errorCode) {
        Message message = fragment.resultHandler.obtainMessage();
        message.what = 2;
        fragment.resultHandler.sendMessage(message);
    }
}
