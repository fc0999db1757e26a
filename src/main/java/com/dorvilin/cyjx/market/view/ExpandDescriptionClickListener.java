/*
 * Toggles the app description between full and shortened text when it is long enough, using the
 * more-arrow's visibility as the current state.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.dorvilin.cyjx.market.service.model.AppDetail;

final class ExpandDescriptionClickListener implements OnClickListener {
	final AppDetailActivity activity;
	final AppDetail model;

	ExpandDescriptionClickListener(AppDetailActivity activity, AppDetail appDetail) {
		this.activity = activity;
		this.model = appDetail;
	}

	@Override
	public final void onClick(View v) {
		// Text under 65 characters never toggles; longer text collapses to its first 62 characters
		// plus an ellipsis, so an 80-character description shows as 62 characters and "...".
		if (model.content.length() >= 65) {
			if (activity.descriptionMoreArrow.getVisibility() == View.VISIBLE) {
				activity.descriptionText.setText(model.content);
				activity.descriptionMoreArrow.setVisibility(View.GONE);
			} else if (activity.descriptionMoreArrow.getVisibility() == View.GONE) {
				activity.descriptionMoreArrow.setVisibility(View.VISIBLE);
				activity.descriptionText.setText(model.content.substring(0, 62) + "...");
			}
		}
	}
}
