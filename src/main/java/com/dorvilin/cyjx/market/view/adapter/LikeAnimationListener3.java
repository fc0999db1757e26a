/*
 * Ties the like animation to the header row's state: when the animation starts the item is marked
 * liked, its count is raised and the animation text is shown, and when it ends that text is hidden
 * again.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;
import android.view.animation.Animation;

import com.dorvilin.cyjx.market.service.model.feed.ArticleFeedItem;

final class LikeAnimationListener3 implements Animation.AnimationListener {
    final CommentListAdapter2 adapter;
    final ArticleFeedItem comment;
    final CommentViewHolder5 holder;

    LikeAnimationListener3(CommentListAdapter2 commentListAdapter2, ArticleFeedItem articleFeedItem, CommentViewHolder5 commentViewHolder5) {
        this.adapter = commentListAdapter2;
        this.comment = articleFeedItem;
        this.holder = commentViewHolder5;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.holder.likeAnimView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.comment.isTop = true;
        this.holder.likeAnimView.setVisibility(View.VISIBLE);
        ArticleFeedItem articleFeedItem = this.comment;
        // summary must hold an integer, or parseInt throws; "12" becomes "13".
        articleFeedItem.summary = "" + (Integer.parseInt(this.comment.summary) + 1);
        this.holder.likeCountText.setText("" + this.comment.summary);
    }
}
