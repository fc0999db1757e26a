package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the server's info message after a comment request.
 */
final class CommentSubmitRunnable implements Runnable {

    final String json;

    final AllCommentCallback outer;

    CommentSubmitRunnable(AllCommentCallback allCommentCallback, String s) {
        outer = allCommentCallback;
        json = s;
    }

    public final void run() {
        try {
            JSONObject jsonobject = new JSONObject(json);
            // A missing info key gives an empty string, and that is still shown.
            String s = jsonobject.optString("info");
            ToastUtils.show(outer.activity, s, true, 180);
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

}
