/*
 * Receives the result of the like request sent by onLikeClick. Both outcomes clear the adapter's
 * likeInFlight flag. Success also posts an AllCommentLikeEvent on EventBus with the item's rank as
 * id, its current count and praised set to true.
 */
package com.dorvilin.cyjx.market.view.adapter;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.feed.ArticleFeedItem;
import com.dorvilin.cyjx.market.view.event.AllCommentLikeEvent;

import org.simple.eventbus.EventBus;

final class LikeCallback2 implements ResultCallback {
    ArticleFeedItem comment;
    final CommentListAdapter2 adapter;

    private LikeCallback2(CommentListAdapter2 commentListAdapter2) {
        this.adapter = commentListAdapter2;
    }

    LikeCallback2(CommentListAdapter2 commentListAdapter2, byte b) {
        this(commentListAdapter2);
    }

    @Override
    public final void onFailure(int requestId) {
        this.adapter.likeInFlight = false;
    }

    @Override
    public final void onSuccess(Object result, int requestId) {
        this.adapter.likeInFlight = false;
        AllCommentLikeEvent allCommentLikeEvent = new AllCommentLikeEvent();
        allCommentLikeEvent.id = "" + this.comment.rank;
        // The count is read from summary, which LikeAnimationListener3 raises when the animation
        // starts.
        allCommentLikeEvent.praiseCount = Integer.parseInt(this.comment.summary);
        allCommentLikeEvent.praised = true;
        EventBus.getDefault().post(allCommentLikeEvent);
    }
}
