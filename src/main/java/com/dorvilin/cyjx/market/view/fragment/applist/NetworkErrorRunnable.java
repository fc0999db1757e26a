package com.dorvilin.cyjx.market.view.fragment.applist;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

/**
 * Ranking-list network failure: with no items the retry view replaces the list, otherwise the
 * loaded items stay and only a toast is shown.
 */
final class NetworkErrorRunnable implements Runnable {
	final RankingDataCallback outer;

	NetworkErrorRunnable(RankingDataCallback dataCallback) {
		this.outer = dataCallback;
	}

	@Override
	public final void run() {
		if (outer.fragment.appList.size() == 0) {
			outer.fragment.loadingHelper.showRetryView();
		} else {
			ToastUtils.show(outer.fragment.getActivity(), "网络异常，请稍候重试", true,
					AndroidUtil.dpToPx(outer.fragment.getActivity(), 10));
			outer.fragment.loadingHelper.hideLoading();
		}
		outer.fragment.adapter.notifyDataSetChanged();
		// Cleared after the UI reset whichever branch ran, so a failed request does not leave a
		// pull-to-refresh marked as running.
		outer.fragment.refreshing = false;
		if (outer.fragment.loadingDialog != null) {
			outer.fragment.loadingDialog.dismiss();
		}
	}
}
