/*
 * First page of the tourist login dialog. It lets the user move to the next page, open the
 * register or login screen, sign in through QQ, WeChat or Weibo, or close the dialog. createView
 * finds each button and registers this holder as their shared click listener, and onClick
 * dispatches by view reference. The three platform logins share one LoginUtils and one
 * LoginFinishCallback that finishes the activity; bindData is empty because the page shows no
 * data.
 */
package com.dorvilin.cyjx.market.view.holder.login;

import android.content.Intent;
import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.LoginUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.RegistAndLoginAcitivity;
import com.dorvilin.cyjx.market.view.TouristLoginAlertActivity;
import com.dorvilin.cyjx.market.view.holder.BaseHolder;

public final class LoginOptionsHolder extends BaseHolder implements View.OnClickListener {
	TouristLoginAlertActivity activity;
	private View rootView;
	private View nextButton;
	private View registerButton;
	private View loginButton;
	private View qqButton;
	private View wechatButton;
	private View weiboButton;
	private LoginUtils loginUtils;
	private LoginFinishCallback loginCallback;
	private View closeButton;

	public LoginOptionsHolder(TouristLoginAlertActivity activity) {
		this.activity = activity;
	}

	@Override
	protected View createView() {
		rootView = View.inflate(UIUtils.getContext(), R.layout.dialog_margin_expand_login_options, null);
		nextButton = rootView.findViewById(R.id.tv_next);
		registerButton = rootView.findViewById(R.id.tv_register);
		loginButton = rootView.findViewById(R.id.tv_login);
		qqButton = rootView.findViewById(R.id.tv_qq);
		wechatButton = rootView.findViewById(R.id.tv_wechat);
		weiboButton = rootView.findViewById(R.id.tv_weibo);
		closeButton = rootView.findViewById(R.id.tv_close);
		// Created once per view, so repeated clicks reuse the same LoginUtils and callback.
		loginUtils = new LoginUtils(activity);
		loginCallback = new LoginFinishCallback(this);

		nextButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		wechatButton.setOnClickListener(this);
		weiboButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);

		return rootView;
	}

	@Override
	protected void bindData(Object data) {
	}

	@Override
	public void onClick(View v) {
		if (v == nextButton) {
			// Moves the activity's ViewPager forward one page, for example from item 0 to item 1.
			activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1);
		} else if (v == registerButton) {
			Intent intent = new Intent(activity, RegistAndLoginAcitivity.class);
			// toDest is 0 here and 1 for the login button below; both buttons use request code
			// 103, so the result returns to the activity under that code.
			intent.putExtra("toDest", 0);
			activity.startActivityForResult(intent, 103);
		} else if (v == loginButton) {
			Intent intent = new Intent(activity, RegistAndLoginAcitivity.class);
			intent.putExtra("toDest", 1);
			activity.startActivityForResult(intent, 103);
		} else if (v == qqButton) {
			// Each platform login passes loginCallback, whose onFinish closes the activity.
			loginUtils.login(QQ.NAME, loginCallback, activity);
		} else if (v == wechatButton) {
			loginUtils.login(Wechat.NAME, loginCallback, activity);
		} else if (v == weiboButton) {
			loginUtils.login(SinaWeibo.NAME, loginCallback, activity);
		} else if (v == closeButton) {
			activity.finish();
		}
	}

}
