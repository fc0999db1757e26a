/*
 * Bottom-anchored dialog for editing a personal signature, using the same layout as the nickname
 * dialog, with the keyboard shown on open. The text watcher limits the text to 25 characters after
 * leading blanks and shows how many remain. On confirm, non-blank text goes to the caller's
 * handler as message 101 under the key "signstrkey", and the dialog closes.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.dorvilin.cyjx.market.R;

public final class SignEditDialog extends Dialog implements View.OnClickListener
{
	private Context context;
	private Handler handler;
	private final int maxLength = 25;
	private ImageView cancelButton;
	private ImageView confirmButton;
	EditText signInput;
	TextView countText;
	/**
	 * Filled with the remaining character count, by the sign text watcher.
	 */
	String hintFormat = "你还可以输入%1$d个字";

	public SignEditDialog(Context context, Handler handler)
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
		setContentView(R.layout.text_edit_dialog);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		signInput = (EditText)findViewById(R.id.personal_sign_ed);
		cancelButton = (ImageView)findViewById(R.id.personal_sign_cancle);
		confirmButton = (ImageView)findViewById(R.id.personal_sign_ensure);
		countText = (TextView)findViewById(R.id.personal_sign_ed_listener);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		// The byte argument only chooses the watcher's package-visible constructor.
		signInput.addTextChangedListener(new SignTextWatcher(this, (byte) 0));
		signInput.setOnEditorActionListener(new SignEditorActionListener(this));
		InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService("input_method");
		inputMethodManager.showSoftInput(signInput, 0);
		inputMethodManager.toggleSoftInput(0, 2);
	}

	public final void showWithSign(String sign)
	{
		// show() runs onCreate on first use, so signInput is set once it returns; the 200 ms delay
		// lets the window settle before the text is filled.
		show();
		if (signInput != null && !TextUtils.isEmpty(sign))
			signInput.postDelayed(new SignSetTextTask(this, sign), 200L);
	}

	@Override
	public final void onClick(View view)
	{
		if (R.id.personal_sign_cancle == view.getId())
		{
			dismiss();
		}
		else
		{
			// No length check is needed here because the watcher already caps the text; blank text
			// is ignored and the dialog stays open.
			if (R.id.personal_sign_ensure == view.getId() && !TextUtils.isEmpty(signInput.getEditableText().toString().trim()))
			{
				Message message = handler.obtainMessage();
				message.what = 101;
				message.getData().putString("signstrkey", signInput.getEditableText().toString());
				handler.sendMessage(message);
				dismiss();
			}
		}
	}
}
