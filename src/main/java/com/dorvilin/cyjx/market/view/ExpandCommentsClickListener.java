/*
 * Handles a tap on the rating summary: with at most one rating user it opens the score list,
 * otherwise it expands the ratings in place.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;

import com.dorvilin.cyjx.market.service.model.AppDetail;

final class ExpandCommentsClickListener implements OnClickListener {
	final AppDetailActivity activity;
	final AppDetail model;

	ExpandCommentsClickListener(AppDetailActivity activity,
			AppDetail appDetail) {
		this.activity = activity;
		this.model = appDetail;
	}

	@Override
	public final void onClick(View v) {
		// An empty rating list also takes this branch.
		if (model.ratingUsers.size() <= 1) {
			Intent intent = new Intent(activity, ScoreListActivity.class);
			intent.putExtra("appId",
					activity.appId);
			activity.startActivity(intent);
		} else {
			// Fades the summary from opaque to invisible over 300 ms; fillAfter keeps it
			// invisible, and HideAnimationListener disables its clicks when the fade ends.
			AlphaAnimation animation_alpha = new AlphaAnimation(1, (float) 0.0);
			animation_alpha.setDuration(300);
			animation_alpha.setFillAfter(true);
			animation_alpha
					.setAnimationListener(new HideAnimationListener(this));
			activity.ratingSummaryText.startAnimation(animation_alpha);
			for (int i = 0; i < activity.tagBadges.length; i++) {
				activity.tagBadges[i].setVisibility(View.VISIBLE);
			}
			// Shows every tag badge and then animates the rating items in.
			activity.itemAnimator.animateItemsIn();
		}
	}
}
