/*
 * Turns the detail request's JSON reply into an AppDetail on the activity, then posts either the
 * binding step or the error view to the UI thread.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.AppDetail;
import com.dorvilin.cyjx.market.util.UIUtils;

import org.json.JSONObject;

final class AppDetailLoadCallback implements ResultCallback {
	final AppDetailActivity activity;

	AppDetailLoadCallback(AppDetailActivity activity) {
		this.activity = activity;
	}

	AppDetailLoadCallback(AppDetailActivity activity, byte b) {
		this(activity);
	}

	/**
	 * The result must be a String because the cast sits before the try; any failure while parsing
	 * or posting the update shows the error view instead.
	 */
	@Override
	public final void onSuccess(Object result, int tag) {
		String response = (String) result;
		try {
			activity.appDetail = new AppDetail(new JSONObject(response));
			UIUtils.runOnUiThread(new UpdateDetailRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
			UIUtils.runOnUiThread(new ShowErrorRunnable(this));
		}
		// Runs after both a successful parse and a parse failure, but onError never reaches it.
		activity.needsRefresh = true;
	}

	@Override
	public final void onError(int tag) {
        UIUtils.runOnUiThread(new ShowErrorRunnable(this));
	}
}
