/*
 * Reacts to choices in a share dialog owned by ShareDialogHelper. Every choice first dismisses the
 * dialog. The value -1 opens the in-app post screen for a logged-in user, or prompts login
 * otherwise; any other platform value shares a copy of the app info.
 */
package com.dorvilin.cyjx.market.view.animation;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppInfo2;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.share.ShareHelper;
import com.dorvilin.cyjx.market.view.SendDynamicActivity;
import com.dorvilin.cyjx.market.view.adapter.share.ShareListener;
import com.dorvilin.cyjx.market.view.widget.ShareActionListener;

final class ShareDialogListener implements ShareActionListener {
	final ShareDialogHelper owner;
	final Context context;
	final AppInfo2 model;

	ShareDialogListener(ShareDialogHelper owner, AppInfo2 model, Context context) {
		this.owner = owner;
		this.model = model;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		if (R.id.button_share_dialog_confirm == v.getId()) {
			owner.dialog.dismiss();
		}
	}

	@Override
	public void onActionSelected(final int plantform) {
		owner.dialog.dismiss();
		if (plantform == -1) {
			if (UserAccount.getInstance().loggedIn) {
				final AppInfo2 copy = model.copy();
				Intent intent = new Intent(context,
						SendDynamicActivity.class);
				intent.putExtra("summary", copy);
				context.startActivity(intent);
			} else {
				ShareDialogHelper.promptLogin(owner);
			}
		} else {
			final AppInfo2 copy = model.copy();
			ShareHelper helper = ShareHelper.getInstance(context);
			// The copy's content is replaced by text built from its title and app id before either
			// share path runs.
			copy.content = helper.getShareText(copy.title, copy.appId);
			// ShareHelper.isValidResult picks the path: true goes through
			// ShareDialogHelper.shareAppViaDialog, otherwise the copy is shared directly with a
			// ShareListener keyed by app id and platform.
			if (ShareHelper.isValidResult(plantform)) {
				ShareDialogHelper.shareAppViaDialog(owner, context, copy, plantform);
			} else {
				helper.shareDetail(copy, plantform, new ShareListener(
						copy.appId, plantform));
			}
		}
	}
}
