/*
 * Handles platform choices from a share dialog for the message identified by msgId. Every choice
 * dismisses the dialog. The value -1 opens the in-app post screen for a result, or prompts login;
 * any other value shares a copy of the app info through ShareHelper.shareTweet, reporting to the
 * given ShareListener.
 */
package com.dorvilin.cyjx.market.view.animation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.report.ReportParams;
import com.dorvilin.cyjx.market.service.model.AppInfo2;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.share.ShareHelper;
import com.dorvilin.cyjx.market.util.ContextUtil;
import com.dorvilin.cyjx.market.view.HomeActivity;
import com.dorvilin.cyjx.market.view.SendDynamicActivity;
import com.dorvilin.cyjx.market.view.StarShareDetailActivity;
import com.dorvilin.cyjx.market.view.adapter.share.ShareListener;
import com.dorvilin.cyjx.market.view.widget.ShareActionListener;

final class ShareSelectListener implements ShareActionListener {
	final ShareDialogHelper owner;
	final Context context;
	final int msgId;
	final ShareListener adapter;
	final AppInfo2 model;
	final String title;

	ShareSelectListener(ShareDialogHelper owner, AppInfo2 model,
			Context context, int msgId, String title, ShareListener adapter) {
		this.owner = owner;
		this.model = model;
		this.context = context;
		this.msgId = msgId;
		this.title = title;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (R.id.button_share_dialog_confirm == v.getId()) {
			owner.dialog.dismiss();
		}
	}

	@Override
	public void onActionSelected(int plantform) {
		owner.dialog.dismiss();
		if (plantform == -1) {
			if (UserAccount.getInstance().loggedIn) {
				final AppInfo2 copy = model.copy();
				Intent intent = new Intent(context,
						SendDynamicActivity.class);
				intent.putExtra("summary", copy);
				intent.putExtra("platform", plantform);
				intent.putExtra("msgid", msgId);
				intent.putExtra("appId", copy.appId);
				// The post screen starts only from a StarShareDetailActivity (request code 103) or
				// a HomeActivity (101); from any other context nothing is started. The same code
				// is also put in the extras.
				if (context instanceof StarShareDetailActivity) {
					intent.putExtra("requestCode", 103);
					((Activity) context).startActivityForResult(intent, 103);
				} else if (context instanceof HomeActivity) {
					intent.putExtra("requestCode", 101);
					((Activity) context).startActivityForResult(intent, 101);
				} 
			} else {
				ShareDialogHelper.promptLogin(owner);
			}
		} else {
			final AppInfo2 copy = model.copy();
			ShareHelper helper = ShareHelper.getInstance(ContextUtil.getContext());
			String shareMsg = copy.content;
			// Platforms 1, 4, 5, 7 and 8 get a message built from the title for that platform;
			// every other value keeps the copy's existing content.
			switch (plantform) {
			case 1:
				shareMsg = ShareHelper.buildShareMessage(copy.title,plantform);
				break;

			case 4:
				shareMsg = ShareHelper.buildShareMessage(copy.title,plantform);
				break;
			case 5:
				shareMsg = ShareHelper.buildShareMessage(copy.title,plantform);
				break;
			case 7:
				shareMsg = ShareHelper.buildShareMessage(copy.title,plantform);
				break;
			case 8:
				shareMsg = ShareHelper.buildShareMessage(copy.title,plantform);
				break;
			default:
				shareMsg = copy.content;
				break;
			}
			copy.content = shareMsg;
			// The stat record is built after the content is set, and the platform and the record's
			// appId go to the adapter through setHeight and setWidth before shareTweet starts.
			ReportParams params = ShareDialogHelper.createStatRecord(owner,
					plantform, copy, msgId);
			adapter.setHeight(plantform);
			adapter.setWidth(params.appId);
			helper.shareTweet(copy, plantform, adapter, msgId);
		}
	}
}
