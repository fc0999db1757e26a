/*
 * Result callback for a follow or unfollow request: on success it flips user.hasAttentioned and
 * posts a user-info refresh, while failures change nothing.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

public final class FollowToggleCallback implements ResultCallback {
	final PersonalCenterFragment fragment;

	public FollowToggleCallback(PersonalCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure(int state) {
	}

	@Override
	public final void onSuccess(Object result, int code) {
		if (this.fragment.user.hasAttentioned) {
			this.fragment.user.hasAttentioned = false;
		}
		else {
			this.fragment.user.hasAttentioned = true;
		}

		// The flag is flipped before the refresh is posted, so the refresh sees the new follow
		// state.
		PersonalCenterFragment.postUserInfoRefresh(this.fragment);
	}
}
