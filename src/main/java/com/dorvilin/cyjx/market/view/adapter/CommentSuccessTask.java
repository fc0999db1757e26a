/*
 * Runs on the UI thread after a comment post succeeds. It resets and closes the reply dialog,
 * builds the new comment's level path and the summaries along it from the response's "data"
 * object, raises the page's review count, and posts an AllCommentEvent on the EventBus. It then
 * asks for the list again through a request chosen by the adapter's likeType, each with a new
 * CommentRefreshCallback.
 */
package com.dorvilin.cyjx.market.view.adapter;

import com.dorvilin.cyjx.market.service.api.AppApi;
import com.dorvilin.cyjx.market.service.api.TopicListRequest;
import com.dorvilin.cyjx.market.service.request.PagedMessageRequest;
import com.dorvilin.cyjx.market.service.model.CommentId;
import com.dorvilin.cyjx.market.service.model.CommentSummary;
import com.dorvilin.cyjx.market.service.model.DynamicAllComment;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.event.AllCommentEvent;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

final class CommentSuccessTask implements Runnable {

    final CommentCallback parent;
    final String json;

    CommentSuccessTask(CommentCallback parent, String json) {
        this.parent = parent;
        this.json = json;
    }

    @Override
    public final void run() {
        this.parent.adapter.replyDialog.reset();
        this.parent.adapter.replyDialog.setSending(false);
        this.parent.adapter.replyDialog.dismiss();
        ToastUtils.show(UIUtils.getContext(), "评论成功", true, UIUtils.dpToPx(50));
        try {
            JSONObject jsonObject = new JSONObject(this.json);
            JSONObject jo = jsonObject.optJSONObject("data");
            CommentSummary summary = new CommentSummary(jo);
            CommentId newComment = new CommentId();
            DynamicAllComment allComment = new DynamicAllComment();
            // A reply's path is the position followed by the new id, e.g. position 3 and id 77
            // give "3/77" with count 2.
            if (this.parent.isReply) {
                newComment.levels = parent.position + "/" + summary.id;
                newComment.count = 2;
            } else {
                // The new id is appended while the parent path has fewer than four parts; longer
                // paths keep the first two parts and the last before the new id, e.g. "1/2/3/4/5"
                // with id 9 gives "1/2/5/9", so the result has at most four parts.
                String[] strLevels = this.parent.comment.levels.split("/");
                if (strLevels.length < 4) {
                    newComment.levels = this.parent.comment.levels + "/" + summary.id;
                } else {
                    newComment.levels = "" + strLevels[0] + "/" + strLevels[1] + "/" + strLevels[strLevels.length - 1]
                            + "/" + summary.id;
                }
                newComment.count = this.parent.comment.count + 1;
            }
            // Every part except the last, which is the new id, is stored with whatever the
            // adapter's userMap holds for it, so the event carries the entries above the new
            // comment.
            String[] commentIds = newComment.levels.split("/");
            for (int i = 0; i < commentIds.length - 1; i++) {
                allComment.comments.put("" + commentIds[i], this.parent.adapter.userMap.get(commentIds[i]));
            }
            allComment.commentIds.add(0, newComment);
            allComment.comments.put("" + summary.id, summary);
            AllCommentEvent event = new AllCommentEvent();
            event.commentId = newComment;
            event.commentSummary = summary;
            event.comments.putAll(allComment.comments);
            // The pre-increment updates pageData and this copy together, so the activity, the
            // event and the page all get the same new count.
            allComment.reviewCnt = ++this.parent.adapter.pageData.reviewCnt;
            this.parent.adapter.activity.showCount(allComment);
            this.parent.adapter.loadedCount = 0;
            event.reviewcnt = allComment.reviewCnt;
            EventBus.getDefault().post(event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // likeType 1 uses TopicListRequest, 3 uses AppApi, and any other value uses
        // PagedMessageRequest; all pass the adapter's commentType.
        if (1 == this.parent.adapter.likeType) {
            TopicListRequest.requestTopicList(UserAccount.getInstance().uid, this.parent.adapter.commentType, 2, 1,
                    new CommentRefreshCallback(this.parent.adapter, (byte) 0));
        } else if (3 == this.parent.adapter.likeType) {
            AppApi.requestAppListWithVers(this.parent.adapter.commentType, 1, 2,
                    new CommentRefreshCallback(this.parent.adapter, (byte) 0));
        } else {
            PagedMessageRequest messageRequest = new PagedMessageRequest();
            messageRequest.send(UserAccount.getInstance().uid, this.parent.adapter.commentType, 1,
                    new CommentRefreshCallback(this.parent.adapter, (byte) 0));
        }
    }
}//CommentSuccessTask.java
