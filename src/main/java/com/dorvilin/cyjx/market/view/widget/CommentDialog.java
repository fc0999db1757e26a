/*
 * Shows an app's icon, title, rating, download count, version and size above a comment box, with
 * submit and cancel buttons. Submit clicks go to the ViewClickListener, and so do Enter key
 * releases in the box, through EnterKeyListener; cancel dismisses the dialog.
 * CommentTextWatcherLimit copies the box text into the comment field after each change, and
 * getInputText returns that copy. Dismissing first hides the soft keyboard.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppInfo2;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.addheadad.ResizableImageView;

@SuppressLint("CutPasteId")
public final class CommentDialog extends Dialog implements OnClickListener{
	ResizableImageView icon;
	TextView titleView;
	RatingBar ratingBar;
	TextView downloadView;
	TextView versionView;
	EditText commentEdit;
	TextView cancelButton;
	TextView submitButton;
	TextView shareHint;
	/**
	 * Text of the box as of its last change; it stays null until the box first changes, and the
	 * prefill from appInfo.content counts as a change.
	 */
	String comment = null;
	
	private Context context;
	private InputMethodManager inputMethodManager;
	/**
	 * Only the value 1 changes anything: it swaps the share hint text.
	 */
	private int shareType;
	private ViewClickListener listener;
	private AppInfo2 appInfo;

	private CommentDialog(Context context, int theme, AppInfo2 appInfo ,ViewClickListener listener) {
		super(context, theme);
		this.listener = listener;
		this.appInfo = appInfo;
		this.context = context;
	}

	public CommentDialog(Context context, int theme, int shareType, AppInfo2 appInfo, ViewClickListener listener) {
		this(context, R.style.Theme_ShareDialog, appInfo, listener);
		this.shareType = shareType;
	}

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_commant_layout);

		icon = (ResizableImageView) findViewById(R.id.image_dialog_icon);
		titleView = (TextView) findViewById(R.id.text_dialog_title);
		ratingBar = (RatingBar) findViewById(R.id.rating_dialog);
		downloadView = (TextView) findViewById(R.id.text_dialog_download);
		versionView = (TextView) findViewById(R.id.text_dialog_version);
		shareHint = (TextView) findViewById(R.id.text_dialog_share_hint);
		commentEdit = (EditText) findViewById(R.id.edit_dialog_comment);
		cancelButton = (TextView) findViewById(R.id.button_dialog_cancel);
		submitButton = (TextView) findViewById(R.id.button_dialog_submit);
		if(1 == shareType) {
			shareHint.setText("分享到微博");
		}
		UMImageLoader.getInstance().displayImage(appInfo.thumb, icon);
		titleView.setText(appInfo.title);
		ratingBar.setRating(appInfo.starLevel);
		downloadView.setText("下载：" + appInfo.downs);
		versionView.setText("版本号：" + appInfo.appVersion + " 大小：" + appInfo.size);
		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(new CancelClickListener(this));
		commentEdit.setOnKeyListener(new EnterKeyListener(this));
		commentEdit.addTextChangedListener(new CommentTextWatcherLimit(this));
		// content must not be null here; setting non-empty text fires the watcher, so comment
		// starts out equal to it.
		if(!appInfo.content.isEmpty()) {
			commentEdit.setText(appInfo.content);
		}
	}

	@Override
	public final void onClick(View view) {
		listener.onViewClicked(view);
	}
	
	/**
	 * Returns the last text recorded by the watcher, or null if the box never changed.
	 */
	public final String getInputText() {
		return comment;
	}

	@Override
	public final void dismiss() {
		// Hides the keyboard from the focused view's window before the dialog goes, so it is not
		// left open over the activity.
		inputMethodManager = (InputMethodManager) UIUtils.getContext()
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		super.dismiss();
	}
}
