/*
 * Blocking self-update screen that shows the cached new version and drives its download with one
 * button. onCreate fills the version text and creates UpdateMarketUtils only when a cached version
 * exists; without one, every click returns at once. Clicks switch on updateUtils.state to start,
 * pause, resume, install or restart the download, using the ForcedUpdate download and start
 * threads. Three Handlers are built with callbacks that hold this activity. installApk opens the
 * file at apkPath as a package archive, and the back key is disabled.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.UpdateMarketUtils;
import com.dorvilin.cyjx.market.util.ownupdate.NewVersion;
import com.dorvilin.cyjx.market.util.ownupdate.OwnUpdateMgr;
import com.dorvilin.cyjx.market.view.animation.AnimatedProgressBar;

import java.io.File;

public class ForcedUpdatingActivity extends Activity implements View.OnClickListener {

	UpdateMarketUtils updateUtils;

	protected TextView downloadProgressText;
	protected AnimatedProgressBar downloadPanel;
	private TextView versionNameText, versionInfoText;

	/**
	 * Created with the field so it already holds this activity when onCreate passes it to
	 * UpdateMarketUtils.
	 */
	private ForcedUpdatingListener downloadCallback = new ForcedUpdatingListener(this);

	String fileSizeText, apkPath;
	/**
	 * Each Handler uses a Handler.Callback holding this activity and binds to the looper of the
	 * thread creating the activity.
	 */
	Handler mainHandler = new Handler(new ForcedUpdateProgressHandler(this));
	Handler progressHandler = new Handler(new ForcedUpdateResetHandler(this));
	Handler finishHandler = new Handler(new ForcedUpdateErrorHandler(this));

	Button actionButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_forced_updating);

		this.versionInfoText = (TextView) findViewById(R.id.version_info_text);
		this.versionNameText = (TextView) findViewById(R.id.version_name_text);
		this.downloadProgressText = (TextView) findViewById(R.id.download_progress_text);

		downloadPanel = new AnimatedProgressBar(this,
				findViewById(R.id.progress_animation_bar_layout),
				(ProgressBar) findViewById(R.id.apk_progress_bar),
				(TextView) findViewById(R.id.progress_text_view));

		actionButton = (Button) findViewById(R.id.update_apk_action_btn);
		actionButton.setOnClickListener(this);
		// 获取上次缓存的版本
		if(OwnUpdateMgr.getCachedVersion() != null) {
			NewVersion newVersion = OwnUpdateMgr.getCachedVersion();
			// The fields are version, short file size and publish date, separated by tab-framed
			// bars, and the release content goes into the name view.
			String vinfo = "版本:" + newVersion.version + "\t|\t大小:"
					+ Formatter.formatShortFileSize(this, newVersion.fileSize) + "\t|\t时间:" + newVersion.publishDate;
			this.versionInfoText.setText(vinfo);
			this.versionNameText.setText(newVersion.content);
			this.updateUtils = new UpdateMarketUtils(this, this.downloadCallback);
		}
	}

	final void installApk() {
		Intent intent = new Intent();
		// NEW_TASK together with ACTION_VIEW and the package-archive MIME type hands the file at
		// apkPath to the system installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		startActivity(intent);
	}
	
	@Override
	public void onClick(View v) {

		if (this.updateUtils == null) {
			return;
		}
		// State 0 starts the first download, 1 pauses by setting cancelled, 2 resumes by clearing
		// it, 3 installs and 4 downloads again. This method changes only the button and the flag,
		// not state itself.
		switch (this.updateUtils.state) {
		// 第一次点击，准备下载APK
		case 0:
			actionButton.setBackgroundResource(R.drawable.down_pause_shape);
			actionButton.setText(R.string.update_pause_text_label);
			this.downloadPanel.setVisible(true);
			new ForcedUpdateDownloadThread(this).start();
			break;
		// 暂停下载
		case 1:
			this.updateUtils.cancelled = true;
			actionButton.setText(R.string.continue_download_label);
			// After a pause the progress text is set to "0KB" followed by fileSizeText as it
			// stands.
			this.downloadProgressText.setText("0KB" + this.fileSizeText);
			break;
		// 开始继续执行
		case 2:
			this.updateUtils.cancelled = false;
			actionButton.setText(R.string.update_pause_text_label);
			break;
		// 安装
		case 3:
			installApk();
			break;
		// 重新下载
		case 4:
			actionButton.setBackgroundResource(R.drawable.down_pause_shape);
			actionButton.setText(R.string.update_pause_text_label);
			this.downloadPanel.setVisible(true);
			new ForcedUpdateStartThread(this).start();
			break;
		default:
			break;
		}
	}

	/**
	 * The empty body means back does nothing, so this key cannot leave the update screen.
	 */
	@Override
	public void onBackPressed() {
		// 屏蔽返回按钮
	}
}
