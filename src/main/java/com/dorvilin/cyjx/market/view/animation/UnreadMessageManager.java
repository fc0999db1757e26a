package com.dorvilin.cyjx.market.view.animation;

import com.dorvilin.cyjx.market.service.api.UnreadCountFetcher;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.event.SetReadedMsgEvent;

import org.simple.eventbus.EventBus;

/**
 * Asks the server for the unread message count and posts it as a SetReadedMsgEvent, so the
 * unread badge follows the server.
 */
public final class UnreadMessageManager {

	private static UnreadMessageManager instance;

	private UnreadMessageManager() {
	}

	public static synchronized UnreadMessageManager getInstance() {
		if (instance == null) {
			instance = new UnreadMessageManager();
		}
		return instance;
	}

	public void refresh() {
		new UnreadCountFetcher().requestUnreadCount(new ResultCallback<String>() {
			@Override
			public void onSuccess(String result, int requestId) {
				// the fetcher has stored the count on the account
				final int count = UserAccount.getInstance().report.unreadMsgCount;
				UIUtils.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						EventBus.getDefault().post(new SetReadedMsgEvent(count));
					}
				});
			}

			@Override
			public void onFailure(int requestId) {
			}
		});
	}
}
