/*
 * Both paths close the owner's moodDialog. Only a platform pick goes on to ShareHelper, which
 * shares the stored mood and reports the result to listener.
 */
package com.dorvilin.cyjx.market.view.animation;

import android.content.Context;
import android.view.View;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareMoodSummary;
import com.dorvilin.cyjx.market.service.share.ShareHelper;
import com.dorvilin.cyjx.market.view.adapter.share.ShareListener;
import com.dorvilin.cyjx.market.view.widget.ShareDialogListener;

/**
 * Handles a platform pick from the mood share sheet: the mood goes to that platform and the
 * adapter's listener gets the result.
 */
final class MoodShareListener implements ShareDialogListener {
	final ShareDialogHelper owner;
	final Context context;
	final StarShareMoodSummary mood;
	final ShareListener listener;

	MoodShareListener(ShareDialogHelper owner, Context context, StarShareMoodSummary mood,
			ShareListener listener) {
		this.owner = owner;
		this.context = context;
		this.mood = mood;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// A click on the confirm button only closes the sheet. Clicks on any other view do
		// nothing.
		if (R.id.button_share_dialog_confirm == v.getId()) {
			owner.moodDialog.dismiss();
		}
	}

	@Override
	public void onActionSelected(int platform) {
		// The dialog is closed first. The platform value then goes to shareMood unchanged, with
		// the context given at construction.
		owner.moodDialog.dismiss();
		ShareHelper.getInstance(context).shareMood(mood, platform, listener);
	}
}
