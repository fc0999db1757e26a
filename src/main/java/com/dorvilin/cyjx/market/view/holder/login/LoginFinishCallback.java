/*
 * Finishes the login-prompt activity held by a LoginOptionsHolder once LoginUtils reports that a
 * third-party login is done.
 */
package com.dorvilin.cyjx.market.view.holder.login;

import com.dorvilin.cyjx.market.util.LoginUtils;

final class LoginFinishCallback implements LoginUtils.LoginCallBack {
	final LoginOptionsHolder holder;

	LoginFinishCallback(LoginOptionsHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onFinish() {
		holder.activity.finish();
	}

}
