/*
 * Routes clicks inside one comment-feed row to the adapter by comparing the clicked view with the
 * holder's views. The action view marks the item read and redraws the list, the content view opens
 * a user profile, and the container opens the feed with true as the last argument.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;

import com.dorvilin.cyjx.market.service.model.feed.CommentFeedItem;

final class ActionClickListener implements View.OnClickListener {

    final CommentListAdapter2 adapter;

    CommentViewHolder holder;
    int position;

    public ActionClickListener(CommentListAdapter2 adapter, CommentViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        try {
            // The item is fetched at click time from the captured position; a failed cast or an
            // out-of-range index is caught below and only printed.
            CommentFeedItem feedItem = (CommentFeedItem) adapter.items.get(position);
            if (view == holder.actionView) {
                feedItem.read = true;
                adapter.notifyDataSetChanged();
            } else if (view == holder.contentView) {
                adapter.openUserProfile(position);
            } else if (view == holder.container) {
                adapter.openFeed(feedItem.rank, feedItem.source, feedItem.uid, feedItem.title, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}//ActionClickListener.java
