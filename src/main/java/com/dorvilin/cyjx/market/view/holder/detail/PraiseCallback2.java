/*
 * Finishes a praise request for a comment row. Success marks the review praised and clears
 * praiseBusy. Failure clears praiseBusy and posts the rollback to the UI thread, because the
 * rollback changes views.
 */
package com.dorvilin.cyjx.market.view.holder.detail;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

final class PraiseCallback2 implements
		ResultCallback {

	final CommentHolder2 holder;

	
	PraiseCallback2(CommentHolder2 holder) {
		this.holder = holder;
	}

	@Override
	public void onSuccess(Object result, int requestId) {
		holder.review.praised = true;
		holder.praiseBusy = false;
	}

	@Override
	public void onFailure(int statusCode) {
		holder.praiseBusy = false;
		UIUtils.runOnUiThread(new PraiseRollbackRunnable(this));
	}
	
	
	
}
