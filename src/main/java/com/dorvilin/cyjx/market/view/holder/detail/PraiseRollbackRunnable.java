/*
 * Undoes an optimistic praise after a failed request, running on the UI thread. For a logged-in
 * user it shows a network-error toast, clears the praised flag, restores the normal icon and count
 * colour, and lowers the shown count.
 */
package com.dorvilin.cyjx.market.view.holder.detail;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

final class PraiseRollbackRunnable implements Runnable {

	final PraiseCallback2 callback;

	PraiseRollbackRunnable(PraiseCallback2 callback) {
		this.callback = callback;
	}

	@Override
	public void run() {

		if (UserAccount.getInstance().loggedIn) {
			ToastUtils
					.show(UIUtils.getContext(),
							"由于网络异常，您刚才的点赞没有成功...",
							true,
							UIUtils.dpToPx(10));
			callback.holder.review.praised = false;
			callback.holder.praiseIcon.setImageResource(R.drawable.ic_btn_comment_praise_normal);
			// Decrements before display, so a count of 6 after the animation's bump is shown as 5.
			callback.holder.praiseCountView
					.setText(""
							+ --callback.holder.review.praisecount);
			callback.holder.praiseCountView.setTextColor(UIUtils.getColor(R.color.gray_middle));
			
		}

	}
	
	
	
}
