/*
 * Screen for answering two security questions. onCreateView wires the views, builds a
 * non-cancelable LoadingDialog and a LoadingLayoutUtil over the root layout and container, and
 * then calls loadSecurityQuestions, which sends requestStep2 with SecurityQuestionsCallback.
 * Typing hides the hint of a filled answer and enables submit only when both answers are
 * non-empty. Submit shows the dialog, sends requestStep3 with both answers and
 * SecurityVerifyCallback, and hides the keyboard. onDestroy stops the loading layout's animation.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.PasswordResetRequest;
import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;
import com.dorvilin.cyjx.market.view.FindPasswordActivity;
import com.dorvilin.cyjx.market.view.widget.LoadingDialog;

public class VerifySecurityFragment extends Fragment implements TextWatcher,
		View.OnClickListener {

	private View rootView;
	private View backButton;
	private TextView submitButton;
	TextView question1Text;
	TextView question2Text;
	TextView answer1Input;
	TextView answer2Input;
	View answer1Hint;
	View answer2Hint;
	FindPasswordActivity activity;
	LoadingDialog loadingDialog;
	LoadingLayoutUtil loadingLayout;

	private RelativeLayout rootLayout;
	private FrameLayout frameContainer;

	String question1Prefix = "问题1：";
	String question2Prefix = "问题2：";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_verify_security,
				container, false);
		backButton = rootView.findViewById(R.id.verify_security_back_btn);
		submitButton = (TextView) rootView.findViewById(R.id.verify_security_next_btn);
		question1Text = (TextView) rootView.findViewById(R.id.question_1);
		question2Text = (TextView) rootView.findViewById(R.id.question_2);
		answer1Input = (TextView) rootView.findViewById(R.id.answer_1);
		answer2Input = (TextView) rootView.findViewById(R.id.answer_2);
		answer1Hint = rootView.findViewById(R.id.star_hint_1);
		answer2Hint = rootView.findViewById(R.id.star_hint_2);

		// The cast throws ClassCastException if any other activity hosts this fragment.
		activity = (FindPasswordActivity) getActivity();
		// 创建 loading dialog
		loadingDialog = new LoadingDialog(activity, "正在加载...");
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(false);

		rootLayout = (RelativeLayout) rootView
				.findViewById(R.id.findpwd_root_layout);
		frameContainer = (FrameLayout) rootView
				.findViewById(R.id.main_container);
		loadingLayout = new LoadingLayoutUtil(this.activity, rootLayout,
				frameContainer, new SecurityLoadingCallback(this));
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		answer1Input.addTextChangedListener(this);
		answer2Input.addTextChangedListener(this);

		// 默认不可点击
		submitButton.setClickable(false);
		// Every field above must be assigned before this call, because the request callback
		// receives this fragment.
		loadSecurityQuestions();

		return rootView;
	}

	final void loadSecurityQuestions() {
		// 加载密保问题
		PasswordResetRequest request = new PasswordResetRequest();
		request.requestStep2(activity.account, new SecurityQuestionsCallback(this, (byte) 0));
	}

	/**
	 * Does the same as the back button's branch in onClick.
	 */
	public final void goBack() {
		this.activity.showVerifyMethod();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.verify_security_back_btn) {
			this.activity.showVerifyMethod();
		} else if (v.getId() == R.id.verify_security_next_btn) {
			// Answers are read exactly as typed, without trimming, so "a" and " a" are sent as
			// different values.
			String answer1 = answer1Input.getText().toString();
			String answer2 = answer2Input.getText().toString();
			if (loadingDialog != null && !loadingDialog.isShowing()) {
				loadingDialog.show();
			}
			PasswordResetRequest request = new PasswordResetRequest();
			request.requestStep3(activity.account, answer1, answer2, new SecurityVerifyCallback(this, (byte) 0));

			// 隐藏键盘
			InputMethodManager manager = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden for each answer field's window token, since either field may
			// hold focus.
			manager.hideSoftInputFromWindow(answer1Input.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			manager.hideSoftInputFromWindow(answer2Input.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// This fragment watches both fields, so it reads both of them instead of s, and one
		// handler serves either edit.
		String answer1 = answer1Input.getText().toString();
		String answer2 = answer2Input.getText().toString();

		// This method only hides a hint; clearing a field here does not show its hint again.
		if (answer1.length() > 0) {
			answer1Hint.setVisibility(View.INVISIBLE);
		}
		if (answer2.length() > 0) {
			answer2Hint.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		String answer1 = answer1Input.getText().toString();
		String answer2 = answer2Input.getText().toString();

		// Example: answer1 "x" with an empty answer2 keeps submit off; once both have text, submit
		// becomes clickable.
		if (answer1.length() > 0 && answer2.length() > 0) {
			this.submitButton.setClickable(true);
			this.submitButton.setTextColor(Color.parseColor("#3077e3"));
		} else {
			this.submitButton.setClickable(false);
			this.submitButton.setTextColor(Color.parseColor("#b3b3b3"));
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// loadingLayout is only set in onCreateView, so the null check covers a fragment whose
		// view was never created.
		if (loadingLayout != null) {
			loadingLayout.stopLoadingAnimation();
		}
	}
}
