/*
 * Retries a failed detail load by asking the hosting activity to load its data again.
 */
package com.dorvilin.cyjx.market.view.fragment.detail;

import android.support.v4.app.FragmentActivity;

import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;
import com.dorvilin.cyjx.market.view.AppDetailActivity;
import com.dorvilin.cyjx.market.view.DetailActivity_;

final class DetailLoadingCallback implements LoadingLayoutUtil.LoadingCallback {

	DetailLoadingCallback(DetailFragment detailFragment) {
		this.detailFragment = detailFragment;
	}

	final DetailFragment detailFragment;

	@Override
	public void onRetry() {
		FragmentActivity activity = detailFragment.getActivity();
		// Only a `DetailActivity_` host can reload; any other activity, or a detached fragment,
		// makes retry do nothing.
		if ((activity != null) && (activity instanceof DetailActivity_)) {
			((DetailActivity_) activity).loadData();
		}
	}

}
