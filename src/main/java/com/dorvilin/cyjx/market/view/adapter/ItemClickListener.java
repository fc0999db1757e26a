/*
 * Routes clicks in one article-feed row to the adapter. The avatar or name opens the user profile.
 * The like area starts tourist login when no user is logged in, otherwise it passes the click to
 * onLikeClick. The row root opens the feed as an ArticleFeedItem, and clicks on any other view do
 * nothing.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;

import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.feed.ArticleFeedItem;
import com.dorvilin.cyjx.market.view.animation.TouristLoginHelper;

final class ItemClickListener implements View.OnClickListener {

    final CommentListAdapter2 adapter;

    CommentViewHolder5 holder;
    int position;

    public ItemClickListener(CommentListAdapter2 adapter, CommentViewHolder5 holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (view == holder.avatar || view == holder.nameText) {
            adapter.openUserProfile(position);
            return;
        }
        // onLikeClick is reached only when UserAccount reports loggedIn; otherwise the tourist
        // login flow is launched instead.
        if (view == holder.likeArea) {
            if (!UserAccount.getInstance().loggedIn) {
                TouristLoginHelper.launchTouristLogin();
                return;
            } else {
                adapter.onLikeClick(position, holder);
                return;
            }
        }
        if (view == holder.root) {
            try {
                // A failed cast or stale position is caught and printed, so the click has no
                // effect; openFeed gets false as its last argument here.
                ArticleFeedItem feedItem = (ArticleFeedItem) adapter.items.get(position);
                adapter.openFeed(feedItem.rank, feedItem.source, feedItem.uid, feedItem.title, false);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
    }
}//ItemClickListener.java
