/*
 * Main-thread follow-up to a follow toggle: moves the follower count in counts[2] up or down by
 * one to match the new state, then refreshes the follow state and the list.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import com.dorvilin.cyjx.market.util.ToastUtils;

final class FollowSuccessToastTask implements Runnable {
	final PersonalCenterFragment fragment;

	FollowSuccessToastTask(PersonalCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		// Does nothing once the fragment is detached.
		if (this.fragment.getActivity() == null) {
			return;
		}

		if (this.fragment.user.hasAttentioned) {
			ToastUtils.show(this.fragment.getActivity(), "您已关注", true, 180);
			int[] counts = this.fragment.counts;
			counts[2] += 1;
		} else {
			this.fragment.counts[2] -= 1;
		}

		this.fragment.updateFollowState();
		this.fragment.adapter.notifyDataSetChanged();
	}
}
