/*
 * Updates the like counter alongside the fade-out animation that RelatedPostAdapter.onLikeClicked
 * plays on a row's content area. At the start it shows that area and adds one to the comment's
 * praisedCnt in both the model and the label. At the end it makes the area INVISIBLE again.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;
import android.view.animation.Animation;

import com.dorvilin.cyjx.market.service.model.CommentSummary;

final class LikeAnimationListener2 implements Animation.AnimationListener {

	final RelatedPostAdapter adapter;
	final CommentViewHolder3 holder;
	final CommentSummary user;
	
	LikeAnimationListener2(RelatedPostAdapter adapter, CommentViewHolder3 holder, CommentSummary user) {
		this.adapter = adapter;
		this.holder = holder;
		this.user = user;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		holder.contentArea.setVisibility(View.VISIBLE);
		user.praisedCnt += 1;
		holder.likeCount.setText(user.praisedCnt + "");
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		holder.contentArea.setVisibility(View.INVISIBLE);
	}

}
