/*
 * Applies a like optimistically: it marks the comment praised, bumps the count, swaps the icon and
 * plays the float-hint and icon animations, then sends the request. LikeAnimationListener shows
 * and hides the hint around its animation. On failure, both request callbacks post a runnable to
 * the UI thread that lowers the count again and clears the praised flag.
 */
package com.dorvilin.cyjx.market.view.fragment.detail;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.AppApi;
import com.dorvilin.cyjx.market.service.model.CommentInfo;
import com.dorvilin.cyjx.market.service.model.UserAccount;

final class CommentLikeClickListener implements View.OnClickListener {
    final CommentInfo comment;
    final CommentViewHolder holder;
    final CommentsFragment fragment;

    CommentLikeClickListener(CommentsFragment fragment, CommentInfo comment, CommentViewHolder holder) {
        this.fragment = fragment;
        this.comment = comment;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // A comment already praised ignores further clicks, so the count rises at most once until
        // a failed request resets praised.
        if (!this.comment.praised) {
            this.comment.praised = true;
            this.comment.praiseCount += 1;
            this.holder.likeIcon.setImageResource(R.drawable.pinglunxiangqing_dianhanghou);
            this.holder.likeCount.setText(String.valueOf(this.comment.praiseCount));
            Animation hintAnimation = AnimationUtils.loadAnimation(this.fragment.getActivity(), 2131034134);
            Animation iconAnimation = AnimationUtils.loadAnimation(this.fragment.getActivity(), 2131034148);
            // Only the hint animation has a listener; it toggles floatHint's visibility at start
            // and end.
            hintAnimation.setAnimationListener(new LikeAnimationListener(this.fragment, this.holder));
            this.holder.floatHint.startAnimation(hintAnimation);
            this.holder.likeIcon.startAnimation(iconAnimation);
            // Logged-in users go through requestUserBus with LikeSuccessCallback and others
            // through requestBus with UnlikeCallback; both send the comment id.
            if (UserAccount.getInstance().loggedIn) {
                AppApi.requestUserBus(this.comment.id, new LikeSuccessCallback(this));
            } else {
                AppApi.requestBus(this.comment.id, new UnlikeCallback(this));
            }
        }
    }
}
