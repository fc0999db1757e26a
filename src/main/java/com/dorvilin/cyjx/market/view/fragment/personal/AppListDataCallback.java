/*
 * Receives an already parsed list of AppSummary. Failures and empty results go to updateHandler as
 * a message whose what is the code, or 0 when the list is empty. A non-empty list is sorted with
 * the fragment's comparator and then posted to loadHandler.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.os.Message;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.AppSummary;

import java.util.Collections;
import java.util.List;

final class AppListDataCallback implements ResultCallback {
    final AppListFragment fragment;

    AppListDataCallback(AppListFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public final void onFailure(int code) {
	Message msg = Message.obtain();
	msg.what = code;
	this.fragment.updateHandler.sendMessage(msg);
    }

    @Override
    public final void onSuccess(Object result, int code) {
	// Nothing is posted once the fragment has detached, because every branch here depends on
	// getActivity being non-null.
	List<AppSummary> apps = (List) result;
	if (this.fragment.getActivity() != null) {
	    if (apps == null || apps.size() == 0) {
		Message msg = Message.obtain();
		msg.what = 0;
		this.fragment.updateHandler.sendMessage(msg);
		return;
	    }
	    Message message = new Message();
	    message.obj = apps;
	    if (apps != null && !apps.isEmpty()) {
		// Collections.sort is stable, so apps the comparator treats as equal keep their server
		// order.
		Collections.sort(apps, this.fragment.comparator);
	    }
	    this.fragment.loadHandler.sendMessage(message);
	}
    }
}
