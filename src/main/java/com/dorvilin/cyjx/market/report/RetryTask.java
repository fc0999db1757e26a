/*
 * Sends one event message on the EventSender pool. When the status is anything but 200, including
 * -1 for a failed request, it appends the message to the OP_FAIL_TASK array for retryFailedTasks.
 */
package com.dorvilin.cyjx.market.report;

import android.content.Context;

import com.dorvilin.cyjx.market.util.ContextUtil;
import com.dorvilin.cyjx.market.util.SetPreferences;

import org.json.JSONArray;

final class RetryTask implements Runnable {
	final String message;
	final EventSender sender;

	RetryTask(EventSender sender, String message) {
		this.sender = sender;
		this.message = message;
	}

	@Override
	public final void run() {
		int targetStatusCode = 200;
		int code = EventSender.post(message);
		if(code != targetStatusCode) {

			// Locks the executor, the same monitor retryFailedTasks uses, so this
			// load-append-commit of the preference array does not interleave with its removals.
			synchronized (sender.executor) {
				Context ctx = ContextUtil.getContext();
				JSONArray array = EventSender.loadFailedTasks(ctx);
				array.put(message);
				SetPreferences.getPreferences(ctx).edit().putString("OP_FAIL_TASK", array.toString()).commit();
			}
		}
	}
}
