/*
 * Handles the buttons of the share input dialog. Cancel closes it. Submit shows a shared loading
 * dialog, checks the typed text, and either shares it to a platform or, for type -1, posts it
 * through PostContentRequest; results return through ShareResultListener or ShareCallback.
 */
package com.dorvilin.cyjx.market.view.animation;

import android.content.Context;
import android.view.View;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppInfo2;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.request.PostContentRequest;
import com.dorvilin.cyjx.market.service.share.ShareHelper;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.widget.LoadingDialog;
import com.dorvilin.cyjx.market.view.widget.ViewClickListener;

final class ShareSendClickListener implements ViewClickListener {
	final ShareDialogHelper owner;
	final int type;
	final Context context;
	final AppInfo2 model;

	ShareSendClickListener(ShareDialogHelper owner, Context context,
			AppInfo2 model, int type) {
		this.owner = owner;
		this.context = context;
		this.model = model;
		this.type = type;
	}

	@Override
	public void onViewClicked(View v) {
		final ShareResultListener listener = new ShareResultListener(this);
		if (v.getId() == R.id.button_dialog_cancel) {
			owner.menuDialog.dismiss();
		} else if (R.id.button_dialog_submit == v.getId()) {
			// The loading dialog is created once and reused on later submits; each rejection path
			// below dismisses it again.
			if (owner.shareDialog == null) {
				owner.shareDialog = new LoadingDialog(context, "分享中..");
			}
			owner.shareDialog.show();
			String message = owner.menuDialog.getInputText();
			// The text is checked and stored trimmed, so "  abc  " becomes "abc" and
			// whitespace-only input counts as empty.
			if (message != null && !message.trim().equals("")) {
				model.content = message.trim();
				if (type != -1) {
					owner.menuDialog.dismiss();
					ShareHelper.getInstance(context).shareDetail(model, type,
							listener);
				} else {
					// The limit applies to the trimmed text and only for type -1: 700 characters
					// pass and 701 are rejected with a toast while the menu dialog stays open.
					// model.content has already been replaced by then.
					if (model.content.length() > 700) {
						if (owner.shareDialog != null) {
							owner.shareDialog.dismiss();
						}
						ToastUtils.show(context, "字数超过700", true,
								AndroidUtil.dpToPx(context, 10.0F));
					} else {
						owner.menuDialog.dismiss();
						new PostContentRequest().send(
								UserAccount.getInstance().uid,
								UserAccount.getInstance().accessKey,
								model.appId, model.content, new ShareCallback(
										this));
					}
				}
			} else {
				if (owner.shareDialog != null) {
					owner.shareDialog.dismiss();
				}
				ToastUtils
						.show(context, UIUtils.getResources().getString(
								R.string.input_content_), true, AndroidUtil
								.dpToPx(context, 10.0F));
			}
		}

	}
}
