/*
 * Handles taps on a footer row: a logged-in user gets a ReplyDialog addressed to the row's
 * displayName, built with the item's rank and source and with reply set to false, whose result
 * goes to ReplyPostCallback, while a guest is sent to the tourist login.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;

import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.feed.PostFeedItem;
import com.dorvilin.cyjx.market.view.animation.TouristLoginHelper;
import com.dorvilin.cyjx.market.view.widget.ReplyDialog;

final class FloorClickListener implements View.OnClickListener {
    final CommentListAdapter2 adapter;
    FloorViewHolder holder;
    int position;

    public FloorClickListener(CommentListAdapter2 commentListAdapter2, FloorViewHolder floorViewHolder, int position) {
        this.adapter = commentListAdapter2;
        this.holder = floorViewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (view == this.holder.root) {
            // The cast and the lookup by the position captured at bind time sit inside the try, so
            // a row that has moved or changed type is logged instead of crashing.
            try {
                PostFeedItem postFeedItem = (PostFeedItem) this.adapter.items.get(this.position);
                if (UserAccount.getInstance().loggedIn) {
                    this.adapter.replyDialog = new ReplyDialog(this.adapter.context, postFeedItem.displayName, new ReplyPostCallback(this.adapter, postFeedItem.rank, false, postFeedItem.source));
                    this.adapter.replyDialog.show();
                    return;
                }
                TouristLoginHelper.launchTouristLogin();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
