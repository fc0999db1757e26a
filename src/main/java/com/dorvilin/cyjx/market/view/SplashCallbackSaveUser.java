/*
 * A result callback that casts the returned entity to a String and parses it into the shared
 * UserAccount instance. Failures are ignored.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.UserAccount;

/**
 * 定制启动页面回调，本次用于保存用户信息
 */
final class SplashCallbackSaveUser implements ResultCallback {
	/** 启动页面 */
	final SplashActivity activity;

	SplashCallbackSaveUser(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object resultEntity, int mark) {
		// 调用用户信息保存
		UserAccount mAccount = UserAccount.getInstance();
		// Throws ClassCastException if the result is not a String.
		String uid = (String) resultEntity;
		UserAccount.parseFrom(mAccount, uid);
	}

	@Override
	public final void onFailure(int errorType) {
	}
}
