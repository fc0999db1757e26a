/*
 * Single click handler for one comment row of RelatedPostAdapter; it tells the tapped view apart
 * by comparing it with the views in its CommentViewHolder3. It routes to liking, expanding a
 * reply, opening a user profile or opening the full comment list, using the row position it was
 * built with.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.view.AllCommentActivity;
import com.dorvilin.cyjx.market.view.animation.TouristLoginHelper;

final class CommentClickListener implements View.OnClickListener {
    final RelatedPostAdapter adapter;
    CommentViewHolder3 holder;
    int position;

    public CommentClickListener(RelatedPostAdapter adapter, CommentViewHolder3 holder, int pos) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = pos;
    }

    @Override
    public final void onClick(View view) {
        // The reply button sends a guest to the login flow; a logged-in user reaches
        // adapter.onLikeClicked with this row and its holder.
        if (view == holder.replyButton) {
            // not logged in yet: start the login flow first
            if (!UserAccount.getInstance().loggedIn) {
                TouristLoginHelper.launchTouristLogin();
            } else {
                adapter.onLikeClicked(position, holder);
            }
        } else if (view == holder.expandButtons[0]) {
            // Lifting the line limit shows the whole reply text, and hiding the button keeps it
            // from being pressed again.
            holder.thumbTexts[0].setMaxLines(Integer.MAX_VALUE);
            holder.expandButtons[0].setVisibility(View.GONE);
        } else if (view == holder.expandButtons[1]) {
            holder.thumbTexts[1].setMaxLines(Integer.MAX_VALUE);
            holder.expandButtons[1].setVisibility(View.GONE);
        } else if (view == holder.expandButtons[2]) {
            holder.thumbTexts[2].setMaxLines(Integer.MAX_VALUE);
            holder.expandButtons[2].setVisibility(View.GONE);
        } else if ((view == holder.avatar) || (view == holder.nickname)) {
            adapter.openUserProfile(position);
        } else if (view == holder.user) {
            // The adapter's context is cast to Activity for startActivityForResult, so this branch
            // needs the adapter to be built with an Activity; request code 1000 comes back to that
            // Activity's onActivityResult.
            Intent intent = new Intent(adapter.context, AllCommentActivity.class);
            intent.putExtra("msgid", adapter.highlightIndex);
            intent.putExtra("type", 2);
            ((Activity) adapter.context).startActivityForResult(intent, 1000);
        }
    }
}
