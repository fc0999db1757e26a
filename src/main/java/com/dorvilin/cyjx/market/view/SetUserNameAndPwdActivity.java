/*
 * Collects a new username and password and rechecks all three inputs after every edit, enabling
 * the submit button only when every check passes. Submitting sends the name and password from the
 * last check through UserApi.updateAccount, and SetUserNameCallback handles the reply.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.UserApi;
import com.dorvilin.cyjx.market.view.widget.LoadingDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SetUserNameAndPwdActivity extends Activity implements TextWatcher, View.OnClickListener {

	private ImageView backImage;//返回图标
	private TextView submitButton;//提交按钮
	private EditText nameEdit;//用户名输入框
	private TextView nameHint;//用户名提示
	private EditText pwdEdit;//密码输入框
	private TextView pwdHint;//密码提示
	private EditText confirmEdit;//确认密码输入框
	private TextView confirmHint;//确认密码提示

	/**
	 * Refreshed, trimmed, in afterTextChanged on each edit; onClick sends these values rather than
	 * reading the inputs again.
	 */
	String userName;
	private String password;
	private String confirmPassword;
	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_set_user_name_and_pwd);

		//初始化
		backImage = (ImageView) findViewById(R.id.setting_info_back);
		submitButton = (TextView) findViewById(R.id.setting_submit_button);
		nameEdit = (EditText) findViewById(R.id.setting_username_input_edit);
		nameHint = (TextView) findViewById(R.id.setting_input_hint_one);
		pwdEdit = (EditText) findViewById(R.id.setting_pwd_input_edit);
		pwdHint = (TextView) findViewById(R.id.setting_input_hint_two);
		confirmEdit = (EditText) findViewById(R.id.setting_pwd_confirm_input_edit);
		confirmHint = (TextView) findViewById(R.id.setting_input_hint_three);
		//设置监听器
		backImage.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		nameEdit.addTextChangedListener(this);
		pwdEdit.addTextChangedListener(this);
		confirmEdit.addTextChangedListener(this);

	}

	@Override
	public void onClick(View view) {
		if (view == backImage) {
			finish();
		} else if (view == submitButton) {
			// Created on the first submit and reused for later ones.
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(this, "请等待...");
			}
			loadingDialog.show();
			UserApi.updateAccount(userName, password, new SetUserNameCallback(this));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

	}

	/**
	 * Runs after an edit to any of the three inputs, because this activity is the watcher for all
	 * of them, so every field is rechecked each time. Each hint turns red (#ff6a5d) when its check
	 * fails and grey (#b3b3b3) when it passes.
	 */
	@Override
	public void afterTextChanged(Editable editable) {
		boolean nameSuc = false;
		boolean pwdSuc = false;
		boolean conSuc = false;
		//匹配用户名的正则表达式
		String matchtext = "(?![0-9])[a-zA-Z0-9_\u4E00-\u9FA5]{2,20}";
		// The pattern rejects a leading digit through its lookahead and allows only ASCII letters,
		// digits, underscore and the CJK range, 2 to 20 long; the length check below raises the
		// minimum to 3. For example, "9abc" fails on its first digit, "ab" fails on length, and
		// "张三丰" passes.
		userName = nameEdit.getText().toString().trim();
		Pattern pattern = Pattern.compile(matchtext);
		Matcher matcher = pattern.matcher(userName);
		password = pwdEdit.getText().toString().trim();
		confirmPassword = confirmEdit.getText().toString().trim();

		if (userName.length() < 3 || userName.length() > 20 || userName.contains("@") || !matcher.matches()) {
			nameHint.setTextColor(Color.parseColor("#ff6a5d"));
			nameSuc = false;
		} else {
			nameHint.setTextColor(Color.parseColor("#b3b3b3"));
			nameSuc = true;
		}

		if (password.length() >= 6 && password.length() <= 20) {
			pwdHint.setTextColor(Color.parseColor("#b3b3b3"));
			pwdSuc = true;
		} else {
			//刷新界面
			pwdHint.setTextColor(Color.parseColor("#ff6a5d"));
			pwdSuc = false;
		}

		// The confirmation must be 6 to 20 long and equal the password; both are trimmed, so
		// surrounding spaces cannot cause a mismatch.
		if (confirmPassword.length() >= 6 && confirmPassword.length() <= 20
				&& confirmPassword.equals(password)) {
			confirmHint.setTextColor(Color.parseColor("#b3b3b3"));
			conSuc = true;
		} else {
			confirmHint.setTextColor(Color.parseColor("#ff6a5d"));
			conSuc = false;
		}
		// Submit is enabled and shown blue only while all three checks pass, and stays disabled
		// and grey otherwise.
		if (nameSuc && conSuc && pwdSuc) {
			submitButton.setEnabled(true);
			submitButton.setTextColor(Color.parseColor("#3077e3"));
		} else {
			submitButton.setEnabled(false);
			submitButton.setTextColor(Color.parseColor("#b3b3b3"));
		}

	}
}
