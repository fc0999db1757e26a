package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.model.CommentId;
import com.dorvilin.cyjx.market.service.model.CommentSummary;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.view.event.AllCommentEvent;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * After a comment request: closes the reply dialog, shows the server's info message, posts the
 * new comment (under the response's data object) to the other screens and reloads from page 1.
 */
final class CommentSubmitRunnable implements Runnable {

    final String json;

    final AllCommentCallback outer;

    CommentSubmitRunnable(AllCommentCallback allCommentCallback, String json) {
        outer = allCommentCallback;
        this.json = json;
    }

    public final void run() {
        outer.activity.loginDialog.reset();
        outer.activity.loginDialog.setSending(false);
        outer.activity.loginDialog.dismiss();
        try {
            JSONObject jsonobject = new JSONObject(json);
            // A missing info key gives an empty string, and that is still shown.
            String info = jsonobject.optString("info");
            ToastUtils.show(outer.activity, info, true, 180);

            CommentSummary commentSummary = new CommentSummary(jsonobject.optJSONObject("data"));
            CommentId tempId = new CommentId();
            tempId.levels = "" + commentSummary.id;
            tempId.count = 1;
            AllCommentEvent event = new AllCommentEvent();
            event.commentId = tempId;
            event.commentSummary = commentSummary;
            // The other screens get the count plus one; the reload below brings the server's.
            outer.activity.countInfo.reviewCnt++;
            event.reviewcnt = outer.activity.countInfo.reviewCnt;
            EventBus.getDefault().post(event);
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
        outer.activity.commentAdapter.clear();
        outer.activity.commentAdapter.loadedCount = 0;
        outer.activity.page = 1;
        outer.activity.loadComments();
    }

}
