/*
 * Handles error messages for `CommentsFragment`. While the fragment is attached, it toasts the
 * load-failure text 50dp from the edge and switches the loading layout to the empty view with its
 * image hidden.
 */
package com.dorvilin.cyjx.market.view.fragment.detail;

import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

final class LoadErrorCallback implements Handler.Callback {
	final CommentsFragment commentsFragment;

	LoadErrorCallback(CommentsFragment commentsFragment) {
		this.commentsFragment = commentsFragment;
	}

	@Override
	public final boolean handleMessage(Message message) {
		if (commentsFragment.getActivity() != null) {
			ToastUtils
					.show(commentsFragment.getActivity(), commentsFragment
							.getActivity().getResources()
							.getString(R.string.fail_to_loading), true,
							AndroidUtil.dpToPx(commentsFragment.getActivity(), 50));
			commentsFragment.loadingLayout.showEmptyView();
			commentsFragment.loadingLayout.hideLoadingImage();
		}
		// Returning false lets the Handler's own `handleMessage` run as well.
		return false;
	}
}
