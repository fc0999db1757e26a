/*
 * Clears StarReviewAdapter's praising flag when the praise request finishes, whether it succeeds
 * or fails, so the next praise tap is accepted.
 */
package com.dorvilin.cyjx.market.view.adapter;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

final class PraiseResultCallback implements ResultCallback {

	final StarReviewAdapter adapter;

	PraiseResultCallback(StarReviewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onSuccess(Object result, int direction) {
		adapter.praising = false;
	}

	@Override
	public final void onFailure(int code) {
		adapter.praising = false;
	}

}
