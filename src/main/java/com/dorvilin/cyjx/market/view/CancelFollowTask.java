/*
 * Updates the star page after a follow is cancelled: it swaps the follow button image, shows a
 * toast, lowers the follower count in its tab and has the fan list fragment reload.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.fragment.star.StarFanFragment;

final class CancelFollowTask implements Runnable {

	final UnfollowCallback holder;

	CancelFollowTask(UnfollowCallback holder) {
		this.holder = holder;
	}

	@Override
	public final void run() {
		holder.receiver.outer.followButton.setImageResource(R.drawable.star_gz);
		ToastUtils.show(UIUtils.getContext(), "关注取消！", true, UIUtils.dpToPx(50));
		// The pre-decrement stores the lowered count back before it is shown, so a count of 10
		// becomes 9 in both the field and the tab.
		holder.receiver.outer.followerTab.setText("" + (--holder.receiver.outer.followerCount));
		((StarFanFragment) holder.receiver.outer.fragments.get(2)).loadFans();
	}
}
