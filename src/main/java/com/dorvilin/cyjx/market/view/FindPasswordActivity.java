/*
 * Password recovery flow shown as a series of fragments in one container. A fresh start adds
 * FindPwdFragment; after recreation, the fragment already in the container is looked up so
 * currentFragment matches it. setVerifyOptions stores the allowed methods and the account, then
 * shows the method choice. Each show method replaces the container and updates currentFragment.
 * onBackPressed uses currentFragment to let the mail-box and security steps handle back
 * themselves.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.view.fragment.personal.FindPwdFragment;
import com.dorvilin.cyjx.market.view.fragment.personal.InputNewPasswordFragment;
import com.dorvilin.cyjx.market.view.fragment.personal.VerifyMailBoxFragment;
import com.dorvilin.cyjx.market.view.fragment.personal.VerifyMethodFragment;
import com.dorvilin.cyjx.market.view.fragment.personal.VerifySecurityFragment;

public class FindPasswordActivity extends FragmentActivity {

	private boolean byEmail;
	private boolean byQuestion;
	/**
	 * Set by setVerifyOptions and passed to InputNewPasswordFragment; it stays null if that method
	 * was not called first.
	 */
	public String account;
	
	private Fragment currentFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password);
		// The fragment is added only on a fresh start, because after recreation the fragment
		// manager has already restored one in the container.
		if (savedInstanceState == null) {
			currentFragment = new FindPwdFragment();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.find_pwd_content_layout, currentFragment).commit();
		} else {
			currentFragment = getSupportFragmentManager().findFragmentById(R.id.find_pwd_content_layout);
		}
	}
	
	public final void setVerifyOptions(final boolean email, final boolean question, final String account) {
		byEmail = email;
		byQuestion = question;
		this.account = account;
		showVerifyMethod();
	}

	// 显示验证方式
	public final void showVerifyMethod() {
		currentFragment = new VerifyMethodFragment();
		Bundle bundle = new Bundle();
		// The two flags go in as arguments under the keys "byemail" and "byquestion".
		bundle.putBoolean("byemail", byEmail);
		bundle.putBoolean("byquestion", byQuestion);
		currentFragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.find_pwd_content_layout, currentFragment).commit();
	}
	
	// 显示密保验证
	public final void showVerifySecurity() {
		currentFragment = new VerifySecurityFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.find_pwd_content_layout, currentFragment).commit();
	}
	
	// 显示邮箱验证
	public final void showVerifyMailBox() {
		currentFragment = new VerifyMailBoxFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.find_pwd_content_layout, currentFragment).commit();
	}
	
	// 显示设置新密码
	public final void showInputNewPassword(final String token) {
		currentFragment = new InputNewPasswordFragment();
		Bundle bundle = new Bundle();
		// The title is fixed, the token comes from the caller, and the account comes from
		// setVerifyOptions.
		bundle.putString("title", "重置密码");
		bundle.putString("token", token);
		bundle.putString("account", this.account);
		currentFragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.find_pwd_content_layout, currentFragment).commit();
	}
	
	@Override
	public void onBackPressed() {
		// None of the replacements is added to the back stack, so on any other step the default
		// back finishes the activity.
		if(currentFragment instanceof VerifyMailBoxFragment) {
			((VerifyMailBoxFragment) currentFragment).goBack();
		} else if (currentFragment instanceof VerifySecurityFragment) {
			((VerifySecurityFragment) currentFragment).goBack();
		} else {
			super.onBackPressed();
		}
	}
}
