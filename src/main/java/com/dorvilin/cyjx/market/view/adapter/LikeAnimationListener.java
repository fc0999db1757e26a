/*
 * Drives the like feedback of one comment card. When the scale animation starts, it shows the
 * animation view, adds one to the comment's praiseCount and updates the count label; when the
 * animation ends, the view turns invisible again.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;
import android.view.animation.Animation;

import com.dorvilin.cyjx.market.service.model.AppDetailComment;

final class LikeAnimationListener implements Animation.AnimationListener {

        final SubjectRelateAdapter owner;
        final CardViewHolder holder;
        final AppDetailComment item;

        LikeAnimationListener(SubjectRelateAdapter owner, CardViewHolder holder, AppDetailComment item) {
            this.owner = owner;
            this.holder = holder;
            this.item = item;
        }

        @Override
        public final void onAnimationStart(Animation animation) {
            holder.likeAnimView.setVisibility(View.VISIBLE);
            // The count changes only here, locally, once per animation start; the server reply
            // handled by LikeCallback never touches it.
            item.praiseCount += 1;
            holder.likeCountView.setText(item.praiseCount + "");
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            holder.likeAnimView.setVisibility(View.INVISIBLE);
        }
    }
