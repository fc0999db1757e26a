/*
 * Top-anchored dialog offering two options. A tap on either option sends an empty message to the
 * caller's handler, with what 0 for the first option and 1 for the second. Any click, including
 * the close button, then dismisses the dialog. The caller tells the choices apart only by the
 * message code.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.dorvilin.cyjx.market.R;

public final class OptionPickerDialog extends Dialog implements View.OnClickListener
{
	private Context context;
	private Handler handler;
	private ImageView closeButton;
	private LinearLayout firstOption;
	private LinearLayout secondOption;

	public OptionPickerDialog(Context context, Handler handler)
	{
		super(context, R.style.Theme_update_dialog);
		this.context = context;
		this.handler = handler;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.option_picker_dialog);
		// Unlike the edit dialogs, this one pins the window to the top of the screen.
		getWindow().setGravity(Gravity.TOP);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		closeButton = (ImageView)findViewById(R.id.personal_avatar_cancel);
		firstOption = (LinearLayout)findViewById(R.id.personal_avatar_photos);
		secondOption = (LinearLayout)findViewById(R.id.personal_avatar_local);
		closeButton.setOnClickListener(this);
		firstOption.setOnClickListener(this);
		secondOption.setOnClickListener(this);
	}

	@Override
	public final void onClick(View view)
	{
		if (R.id.personal_avatar_photos == view.getId())
			handler.sendEmptyMessage(0);
		else if (R.id.personal_avatar_local == view.getId())
			handler.sendEmptyMessage(1);
		else
			view.getId();
		// Runs for every click, so the dialog closes after a choice and after a tap on close.
		dismiss();
	}
}
