/*
 * Opens ScoreListActivity for the detail page's app id; ExpandCommentsClickListener opens the same
 * screen when there is at most one rating user.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class OpenScoreListClickListener implements OnClickListener {
	final AppDetailActivity activity;

	OpenScoreListClickListener(AppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, ScoreListActivity.class);
		intent.putExtra("appId", activity.appId);
		activity.startActivity(intent);
	}
}
