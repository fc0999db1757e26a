/*
 * Applies a fetched user-info response string. For the user's own profile it goes into loginUser,
 * and for another user it is parsed into the fragment's user object; either way the adapter is
 * then refreshed. Failures are only logged with their state.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.util.Log;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.UserProfile;

public final class UserInfoCallback implements ResultCallback {
	final PersonalCenterFragment fragment;

	public UserInfoCallback(PersonalCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure(int state) {
		Log.w("PersonalCenterFragment", "获取用户信息失败" + state);
	}

	@Override
	public final void onSuccess(Object result, int code) {
		String data = ((String) result);
		if (this.fragment.isSelf) {
			// On a logged-out own profile the response is dropped, but the adapter is still
			// refreshed.
			if (this.fragment.loginUser.loggedIn) {
				this.fragment.loginUser.applyUserInfo(data);
			}
		}
		else {
			UserProfile.parseFrom(this.fragment.user, data);
		}

		this.fragment.refreshAdapter();
	}
}
