/*
 * Parses a successful comment-count response into activity.countInfo and hands the screen update
 * to the UI thread: PageLoadTask runs on success, and PageLoadTask2, carrying the status code,
 * runs on failure.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.DynamicAllComment;
import com.dorvilin.cyjx.market.util.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class AllCommentResponseCallback implements ResultCallback{
    final AllCommentActivity activity;
    private AllCommentResponseCallback(AllCommentActivity activity){
        this.activity = activity;
    }

    AllCommentResponseCallback(AllCommentActivity activity, byte ignored) {
        this(activity);
    }

    @Override
    public final void onSuccess(Object object, int nextOffset) {
        // The payload must be a String; any other type throws ClassCastException here.
        final String result = (String) object;
        {
            try {
                JSONObject json = new JSONObject(result);
                // Assigned before PageLoadTask is posted, so the UI-thread task runs after
                // countInfo holds the new data.
                activity.countInfo = new DynamicAllComment(json);

                UIUtils.runOnUiThread(new PageLoadTask(this));

            } catch (JSONException e) {
                // On malformed JSON only the stack trace is printed and no UI task is posted.
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onFailure(final int statusCode) {
         UIUtils.runOnUiThread(new PageLoadTask2(this, statusCode));

    }

}
