/*
 * Bottom-anchored dialog for editing a nickname, with the soft keyboard shown on open. The text
 * watcher trims input over the weighted 20-character limit and shows how many characters remain.
 * The Enter key is swallowed, and showWithNickname fills in the current name after a short delay.
 * On confirm the dialog checks the weighted length and, if it is 4 to 20, sends the raw text to
 * the caller's handler and closes.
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
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NicknameEditDialog extends Dialog implements View.OnClickListener
{
	private Context context;
	private Handler handler;
	/**
	 * Upper bound on weighted length, where each Chinese character counts as two; the lower bound
	 * of 4 is written inline in onClick.
	 */
	private final int maxLength = 20;
	private ImageView cancelButton;
	private ImageView confirmButton;
	private TextView titleText;
	/**
	 * 昵称编辑框
	 */
	EditText nicknameInput;
	TextView countText;
	/**
	 * Filled with the number of characters still allowed, by the text watcher.
	 */
	String hintFormat = "你还可以输入%1$d个字符";

	public NicknameEditDialog(Context context, Handler handler)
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
		nicknameInput = (EditText)findViewById(R.id.personal_sign_ed);
		cancelButton = (ImageView)findViewById(R.id.personal_sign_cancle);
		confirmButton = (ImageView)findViewById(R.id.personal_sign_ensure);
		countText = (TextView)findViewById(R.id.personal_sign_ed_listener);
		titleText = (TextView)findViewById(R.id.persoal_sign_title);
		titleText.setText("编辑昵称");
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		// The byte argument only chooses the watcher's package-visible constructor.
		nicknameInput.addTextChangedListener(new NicknameTextWatcher(this, (byte) 0));
		nicknameInput.setOnEditorActionListener(new NicknameEditorActionListener(this));
		InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService("input_method");
		inputMethodManager.showSoftInput(nicknameInput, 0);
		inputMethodManager.toggleSoftInput(0, 2);
	}

	public final void showWithNickname(String nickname)
	{
		// show() runs onCreate on first use, so nicknameInput is set once it returns; the delayed
		// task lets the window finish showing first.
		show();
		if (nicknameInput != null && !TextUtils.isEmpty(nickname))
			nicknameInput.postDelayed(new NicknameSetTextTask(this, nickname), 200L);
	}

	@Override
	public final void onClick(View view)
	{
		if (R.id.personal_sign_cancle == view.getId())
		{
			dismiss();
		}
		else if (R.id.personal_sign_ensure == view.getId())
		{
			String text = nicknameInput.getEditableText().toString();
	        // Text that is empty or only blanks is ignored, and the dialog stays open.
	        if(!TextUtils.isEmpty(text.trim()))
	        {
	        	 // Chinese characters count as two characters
	        	 Matcher matcher = Pattern.compile("[\\u4e00-\\u9fa5]").matcher(text);
	             int chineseCount = 0;
			     for(;matcher.find(); chineseCount++){}
	             // Example: "张三abc" has length 5 plus 2 Chinese characters, giving weight 7, which
	             // is accepted; "ab" has weight 2 and gets the toast.
	             int weight = text.length() + chineseCount;
	             if(weight > maxLength || weight < 4)
	             {
	            	 ToastUtils.show(context, "昵称在4到20个字符之间", true, AndroidUtil.dpToPx(context, 10.0F));
	             }
	             else
	             {	
	            	 // The receiver must check what == 100 and read the "nicknamestrkey" string;
	            	 // the text is sent untrimmed.
	            	 Message message = handler.obtainMessage();
			         message.what = 100;
			         message.getData().putString("nicknamestrkey", nicknameInput.getEditableText().toString());
			         handler.sendMessage(message);
			         dismiss();
	             }
	        }
		}
	}
}
