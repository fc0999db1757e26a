package com.dorvilin.cyjx.market.view.animation;

import android.content.Context;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.exception.ReporterException;
import com.dorvilin.cyjx.market.report.ReportParams;
import com.dorvilin.cyjx.market.service.model.AppInfo2;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.ShareAppInfo;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareDetailBean;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareMoodSummary;
import com.dorvilin.cyjx.market.view.adapter.share.ShareListener;
import com.dorvilin.cyjx.market.view.widget.CommentDialog;
import com.dorvilin.cyjx.market.view.widget.LoadingDialog;
import com.dorvilin.cyjx.market.view.widget.ShareDialog;
import com.dorvilin.cyjx.market.view.widget.ShareDialogCompact;

/**
 * Opens the share sheet for an app or a star's post and keeps the dialogs of one share: the
 * platform sheet, the message box and the loading dialog.
 */
public final class ShareDialogHelper {

	ShareDialog dialog;

	ShareDialogCompact moodDialog;

	CommentDialog menuDialog;

	LoadingDialog shareDialog;

	ShareListener adapter;

	/**
	 * Share sheet for an app detail page.
	 */
	public void showAppShareMenu(Context context, AppInfo2 appInfo) {
		dialog = new ShareDialog(context, R.style.Theme_ShareDialog,
				new ShareDialogListener(this, appInfo, context), appInfo);
		dialog.show();
	}

	/**
	 * Share sheet for a star's post; the listener gets the result of a platform share.
	 */
	public void showStarShareDetail(Context context, StarShareDetailBean detail,
			ShareListener listener) {
		AppInfo2 model;
		if (detail.msginfo.recdata != null) {
			model = new AppInfo2(new AppSummary(detail.msginfo.recdata));
		} else {
			model = new AppInfo2();
		}
		model.content = detail.msginfo.content;
		adapter = listener;
		dialog = new ShareDialog(context, R.style.Theme_ShareDialog,
				new ShareSelectListener(this, model, context, detail.msginfo.id,
						detail.msginfo.title, listener), model);
		dialog.show();
	}

	/**
	 * Share sheet for the app a star recommends in a post.
	 */
	public void showAppShare(Context context, ShareAppInfo appInfo, String nickname, int msgId,
			ShareListener listener) {
		AppInfo2 model = new AppInfo2();
		model.appId = appInfo.appId;
		model.title = appInfo.appName;
		model.thumb = appInfo.thumb;
		model.fileDownloadUrl = appInfo.downloadUrl;
		model.starLevel = appInfo.starLevel;
		model.downs = appInfo.downloads;
		model.appVersion = appInfo.version;
		model.size = appInfo.size;
		model.remark = appInfo.brief;
		model.content = appInfo.title;
		adapter = listener;
		dialog = new ShareDialog(context, R.style.Theme_ShareDialog,
				new ShareSelectListener(this, model, context, msgId, nickname, listener), model);
		dialog.show();
	}

	/**
	 * Share sheet for a star's mood; only outside platforms are offered.
	 */
	public void share(Context context, StarShareMoodSummary mood, ShareListener listener) {
		adapter = listener;
		moodDialog = new ShareDialogCompact(context, R.style.Theme_ShareDialog,
				new MoodShareListener(this, context, mood, listener));
		moodDialog.show();
	}

	/**
	 * The in-app post needs an account; guests are asked to log in.
	 */
	static void promptLogin(ShareDialogHelper helper) {
		TouristLoginHelper.launchTouristLogin();
	}

	/**
	 * Lets the user edit the message before it goes to the platform.
	 */
	static void shareAppViaDialog(ShareDialogHelper helper, Context context, AppInfo2 model,
			int platform) {
		helper.menuDialog = new CommentDialog(context, R.style.Theme_ShareDialog, platform,
				model, new ShareSendClickListener(helper, context, model, platform));
		helper.menuDialog.show();
	}

	/**
	 * Reports the share of a post (report type 8) and returns the record.
	 */
	static ReportParams createStatRecord(ShareDialogHelper helper, int platform,
			AppInfo2 model, int msgId) {
		ReportParams params = new ReportParams();
		params.reportType = 8;
		params.appId = model.appId;
		params.msgId = msgId;
		params.shareTo = platform;
		params.shareReason = "";
		if (UserAccount.getInstance().uid != 0) {
			params.uid = UserAccount.getInstance().uid;
		}
		try {
			params.validate();
		} catch (ReporterException e) {
			e.printStackTrace();
		}
		return params;
	}
}
