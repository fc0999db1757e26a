/*
 * Applies a successful follow to the star center screen on the UI thread: a toast, a new follow
 * button image, a follower count raised by one on its tab, and a reloaded fan list.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.fragment.star.StarFanFragment;

final class FollowSuccessRunnable implements Runnable {
	final StarFollowCallback listener;

	FollowSuccessRunnable(StarFollowCallback listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		ToastUtils.show(UIUtils.getContext(), "关注成功！", true,
				UIUtils.dpToPx(50));
		listener.outer.followButton
				.setImageResource(R.drawable.button_unattention);
		// The pre-increment updates the activity's stored count before it is shown, so each run
		// adds one. The fragment at index 2 must be a StarFanFragment or the cast throws.
		listener.outer.followerTab
				.setCount("" + ++listener.outer.followerCount);
		((StarFanFragment) listener.outer.fragments.get(2)).loadFans();
	}
}
