/*
 * Click listener that reloads the comment list through the activity's loadComments.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

	final StarShareComentListActivity activity;

	RetryClickListener(StarShareComentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.loadComments();
	}
}
