/*
 * After a successful login request, clears UserAccount.updateTasks and asks for the update list
 * again with the signed-in uid and accessKey. Success and failure both clear the activity's
 * loginInProgress flag.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.api.UpdateHelper;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.UserAccount;

/**
 * 登录成功回调函数处理
 */
final class LoginSuccessCallback implements ResultCallback {
	final LoginDialogActivity activity;

	LoginSuccessCallback(LoginDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result, int statusCode) {
		activity.getApplicationContext();
		UserAccount ua = UserAccount.getInstance();
		UserAccount.updateTasks.clear();
		int uid = UserAccount.getInstance().uid;
		String accessKey = UserAccount.getInstance().accessKey;
		// 刷新数据
		UpdateHelper.refreshUpdateList(null, false);
		UpdateHelper.requestUpdateListDefault(uid, accessKey);
		// The flag is cleared once both update calls have returned, not when any reply they
		// trigger arrives.
		activity.loginInProgress = false;
	}

	@Override
	public final void onFailure(int statusCode) {
		activity.loginInProgress = false;
	}
}
