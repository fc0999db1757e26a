/*
 * Turns an already-parsed fan list into a handler message for StarFanFragment. The code follows
 * list size and loadingMore: 0 or 2 for a first load, 5 or 7 for load-more, and 1 or 6 on error.
 */
package com.dorvilin.cyjx.market.view.fragment.star;

import android.os.Message;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

import java.util.List;

final class StarFanLoadCallback implements ResultCallback {
	final StarFanFragment fragment;
	Message message;

	StarFanLoadCallback(StarFanFragment fragment) {
		this.fragment = fragment;
		this.message = Message.obtain();
	}

	StarFanLoadCallback(StarFanFragment fragment, byte dummy) {
		this(fragment);
	}

	@Override
	public final void onResponse(Object response, int count) {
		List datas = (List) response;

		// Example: loading more with three fans gives 5; without loadingMore, zero fans gives 2.
		if (this.fragment.loadingMore) {
			if (datas.size() > 0) {
				this.message.what = 5;
			} else if (datas.size() == 0) {
				this.message.what = 7;
			}
		} else if (datas.size() > 0) {
			this.message.what = 0;
		} else if (datas.size() == 0) {
			this.message.what = 2;
		}

		this.message.obj = datas;
		this.fragment.messageHandler.sendMessage(this.message);
	}

	@Override
	public final void onError(int errorCode) {
		this.message.what = 1;
		if (this.fragment.loadingMore) {
			this.message.what = 6;
		}
		this.fragment.messageHandler.sendMessage(this.message);
	}
}
