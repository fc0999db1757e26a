/*
 * Supplies the title, message and confirm action for the dialog that RelatedDownloadClickListener
 * opens through the static AppConfig.dialog. On confirm it hides the overlay icon, shows the
 * current user's nickname when one is set, and clicks the host activity's download button.
 */
package com.dorvilin.cyjx.market.view.fragment.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.idialog.DialogImp;
import com.dorvilin.cyjx.market.view.DetailActivity_;

final class DownloadDialogCallback implements DialogImp {
	final DetailActivity_ activity;
	final RelatedDownloadClickListener outer;
	final ImageView icon;
	final TextView text;
	
	DownloadDialogCallback(RelatedDownloadClickListener outer, ImageView icon, TextView text, DetailActivity_ activity) {
		this.outer = outer;
		this.icon = icon;
		this.text = text;
		this.activity=  activity;
	}
	

	@Override
	public String getTitle() {
		// The title and message are fixed Chinese text: a reminder and a prompt to click to
		// download.
		return "提醒";
	}

	@Override
	public String getMessage() {
		return "点击下载";
	}

	@Override
	public void onConfirm() {
		String nickName = UserAccount.getInstance().nickName;
		
		if(icon != null)
			icon.setVisibility(View.GONE);
		if(text != null && !TextUtils.isEmpty(nickName))
			text.setText(nickName);
		
		// With no viewHolder, confirm only updates the icon and text.
		if(activity.viewHolder != null) {
			activity.viewHolder.downloadButton.performClick();
		}
	}

	/**
	 * Cancel and dismiss do nothing, so the overlay stays visible and the click can open the
	 * dialog again.
	 */
	@Override
	public void onCancel() {
		
	}

	@Override
	public void onDismiss() {
		
	}

}
