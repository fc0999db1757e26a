/*
 * Screen for the email branch of password recovery. onCreateView wires the views, stores the
 * account and a per-account key for the last send time, and starts a one-second Timer running
 * MailBoxCountdownTask if fewer than 60 seconds have passed since then. The code button sends
 * requestStep4 with MailBoxSendCallback. Submit sends requestStep5 with the typed input and
 * MailBoxResponseCallback, and it becomes clickable only when the input is exactly six characters
 * long. goBack and onDestroyView cancel the countdown.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.PasswordResetRequest;
import com.dorvilin.cyjx.market.util.SpUtils;
import com.dorvilin.cyjx.market.view.FindPasswordActivity;
import com.dorvilin.cyjx.market.view.widget.LoadingDialog;

import java.util.Timer;

public class VerifyMailBoxFragment extends Fragment implements TextWatcher,
		View.OnClickListener {
	private View rootView;
	private View backButton;
	private TextView submitButton;
	EditText mailInput;
	TextView sendCodeButton;
	View clearIcon;
	TextView boundMailText;
	FindPasswordActivity activity;
	MailBoxCountdownTask countdownTask;
	String mailAddress;
	String resendText;
	LoadingDialog loadingDialog;

	private String getCodeText;
	/**
	 * Holds the seconds elapsed since the last send at first, and then the seconds left out of 60
	 * while a countdown runs.
	 */
	int countdown;
	/**
	 * These static fields are shared by every instance and are overwritten each time onCreateView
	 * runs.
	 */
	static String sendTimeKey;
	// 正在进行验证的用户名
	static String account;
	private long lastSendTime;
	private Timer countdownTimer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_verify_email_box,
				container, false);
		backButton = rootView.findViewById(R.id.back_button);
		submitButton = (TextView) rootView.findViewById(R.id.submit_button);
		mailInput = (EditText) rootView.findViewById(R.id.email_box_input);
		sendCodeButton = (TextView) rootView
				.findViewById(R.id.email_get_single_code);
		clearIcon = rootView.findViewById(R.id.btn_clear);
		boundMailText = (TextView) rootView.findViewById(R.id.bound_mail_text);
		// The cast throws ClassCastException if any other activity hosts this fragment.
		activity = (FindPasswordActivity) getActivity();
		// 创建 loading dialog
		loadingDialog = new LoadingDialog(activity, "正在加载...");
		// The dialog cannot be closed by touch or the back key, so it stays up until code calls
		// dismiss().
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(false);

		// 用来保存上次发送验证码时间的key
		sendTimeKey = activity.account + "_verify_code";
		account = activity.account;
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		mailInput.addTextChangedListener(this);
		submitButton.setClickable(false);
		Resources resources = activity.getResources();
		getCodeText = resources.getString(R.string.get_single_code);
		resendText = resources.getString(R.string.resend);
		// 获取缓存中的上次发送验证码的时间 如果没有 进行初始化 0
		lastSendTime = SpUtils.getLong(getActivity(), sendTimeKey, 0L);
		// The bound address is stored under the bare account name as its key; an empty result
		// leaves boundMailText hidden.
		String boundMail = SpUtils.getString(getActivity(), account, "");

		// Example: a last send 25,000 ms ago gives 25, which is below 60, so 35 seconds are left.
		// A clock moved back gives a negative value, such as -5, which becomes 65.
		countdown = (int) ((System.currentTimeMillis() - lastSendTime) / 1000);

		if (countdown >= 60) {
			enableResend(getCodeText);
		} else {
			countdown = 60 - countdown;
			sendCodeButton.setClickable(false);
			countdownTask = new MailBoxCountdownTask(this, (byte) 0);
			disableResend();
			countdownTimer = new Timer();
			// A java.util.Timer runs the task at once and then every 1000 ms on its own background
			// thread, not the UI thread.
			countdownTimer.schedule(countdownTask, 0, 1000);
		}

		if (!TextUtils.isEmpty(boundMail)) {
			boundMailText.setVisibility(View.VISIBLE);
			boundMailText.setText("您绑定的邮箱是" + boundMail);
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_button) {
			goBack();
		} else if (v.getId() == R.id.submit_button) {
			if (loadingDialog != null && !loadingDialog.isShowing()) {
				loadingDialog.show();
			}
			String mail = mailInput.getText().toString();
			if (!TextUtils.isEmpty(mail)) {
				PasswordResetRequest request = new PasswordResetRequest();
				request.requestStep5(activity.account, mail, new MailBoxResponseCallback(
						this, (byte) 0));
			}
			// 隐藏键盘
			InputMethodManager manager = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(mailInput.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

		} else if (v.getId() == R.id.email_get_single_code) {
			if (loadingDialog != null && !loadingDialog.isShowing()) {
				loadingDialog.show();
			}
			// 发送邮箱验证请求
			PasswordResetRequest request = new PasswordResetRequest();
			// requestStep4 sends only the account; on a failed send, ErrorToastRunnable dismisses
			// the loading dialog shown above.
			request.requestStep4(this.activity.account, new MailBoxSendCallback(this, (byte) 0));
		}

	}

	/**
	 * Makes the code button clickable and sets the given label on it; onCreateView calls it with
	 * getCodeText when no countdown is pending.
	 */
	final void enableResend(String text) {
		sendCodeButton.setClickable(true);
		sendCodeButton.setText(text);
		sendCodeButton.setTextColor(Color.WHITE);
		sendCodeButton
				.setBackgroundResource(R.drawable.findpassword_btn_bg_disable);
	}

	/**
	 * Makes the code button unclickable, with a white background and the same dimmed text color
	 * the disabled submit button uses.
	 */
	final void disableResend() {
		sendCodeButton.setClickable(false);
		sendCodeButton.setBackgroundColor(Color.WHITE);
		sendCodeButton.setTextColor(Color.parseColor("#b3b3b3"));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// count > 0 means characters were inserted, so the clear icon is hidden.
		if (count > 0) {
			clearIcon.setVisibility(View.GONE);
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Example: five or seven characters leave submit unclickable; exactly six enable it.
		if (s.length() == 6) {
			submitButton.setTextColor(Color.parseColor("#3077e3"));
			submitButton.setClickable(true);
		} else {
			submitButton.setTextColor(Color.parseColor("#b3b3b3"));
			submitButton.setClickable(false);
		}
	}

	/**
	 * The method view is shown before the task is cancelled; the Timer itself is kept until
	 * onDestroyView.
	 */
	public final void goBack() {
		this.activity.showVerifyMethod();
		if (countdownTask != null) {
			countdownTask.cancel();
		}
	}

	@Override
	public void onDestroyView() {
		// Cancelling the Timer also ends its background thread; the field is cleared so a repeat
		// call skips it.
		if (countdownTask != null) {
			countdownTask.cancel();
		}
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		super.onDestroyView();
	}

}
