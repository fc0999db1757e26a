/*
 * Opens the full comment list for writing a comment, and sends users who are not logged in to the
 * tourist login instead.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.view.animation.TouristLoginHelper;

final class CommentClickListener implements OnClickListener {
	final AppDetailActivity activity;

	CommentClickListener(AppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!UserAccount.getInstance().loggedIn) {
			TouristLoginHelper.launchTouristLogin();
		} else {
			Intent intent = new Intent(activity, AllCommentActivity.class);
			intent.putExtra("appId",
					activity.appId);
			intent.putExtra("startImm", true);
			intent.putExtra("type", 3);
			// Request code 1000 routes the reply back to the detail activity's onActivityResult;
			// startImm and type 3 travel as extras for AllCommentActivity.
			activity.startActivityForResult(intent,1000);
		}
	}
}
