/*
 * Opens the profile screen of the author of the review at the captured position by calling
 * StarReviewAdapter.openProfile.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;

final class ProfileClickListener implements View.OnClickListener {

	final StarReviewAdapter adapter;
	final int position;

	ProfileClickListener(StarReviewAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		adapter.openProfile(position);
	}
}
