/*
 * Toggles the update notes between full and shortened text, using the update more-arrow's
 * visibility to tell which form is showing.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.dorvilin.cyjx.market.service.model.AppDetail;

final class ExpandUpdateClickListener implements OnClickListener {
	final AppDetailActivity activity;
	final AppDetail model;

	ExpandUpdateClickListener(AppDetailActivity activity, AppDetail appDetail) {
		this.activity = activity;
		this.model = appDetail;
	}

	@Override
	public final void onClick(View v) {
		// A visible arrow means collapsed: one tap shows the whole note and hides the arrow, and
		// the next tap cuts it back to 62 characters plus "..."; notes under 65 characters ignore
		// taps.
		if (model.updatedContent.length() >= 65) {
			if (activity.updateMoreArrow.getVisibility() == View.VISIBLE) {
				activity.updateNoteText.setText(model.updatedContent);
				activity.updateMoreArrow.setVisibility(View.GONE);
			} else if (activity.updateMoreArrow.getVisibility() == View.GONE) {
				activity.updateMoreArrow.setVisibility(View.VISIBLE);
				activity.updateNoteText.setText(model.updatedContent.substring(
						0, 62) + "...");
			}
		}
	}
}
