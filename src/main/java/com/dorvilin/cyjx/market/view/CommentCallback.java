/*
 * Receives the all-comments request result, parses the JSON string into a DynamicAllComment, and
 * posts either a list update or an error task to the UI thread.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.DynamicAllComment;
import com.dorvilin.cyjx.market.util.UIUtils;

import org.json.JSONObject;

final class CommentCallback implements ResultCallback {
    final AllCommentActivity activity;

    private CommentCallback(AllCommentActivity activity) {
        this.activity = activity;
    }

    CommentCallback(AllCommentActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final void onSuccess(Object result, int requestId) {
        // The result is cast to String outside the try, so a non-String result throws
        // ClassCastException to the caller.
        String json = (String) result;
        try {
            DynamicAllComment dynamicAllComment = new DynamicAllComment(new JSONObject(json));
            UIUtils.runOnUiThread(new ListDataLoadTask(this, dynamicAllComment));
        }catch (Exception e) {
            e.printStackTrace();
            UIUtils.runOnUiThread(new DataLoadErrorRunnable(this));
        }
    }

    @Override
    public final void onError(int requestId) {
        UIUtils.runOnUiThread(new DataLoadErrorRunnable(this));
    }
}
