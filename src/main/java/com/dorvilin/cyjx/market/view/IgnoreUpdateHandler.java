/*
 * Rebuilds IgnoreUpdateActivity's items from handler messages. Codes 0, 1 and 3 reload every value
 * of UserAccount.activeTasks, code 2 drops the item whose appId matches msg.obj, and other codes
 * leave the list as it is. Afterwards the loading layout shows content, empty, or error for code
 * 3, and the list is sorted and the adapter refreshed.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.service.model.UserAccount;

import java.util.Collections;

/**
 * 忽略更新的处理器
 */
final class IgnoreUpdateHandler extends Handler {
	final IgnoreUpdateActivity activity;

	IgnoreUpdateHandler(IgnoreUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				activity.items.clear();
				activity.items.addAll(
						UserAccount.activeTasks.values());
				break;
			case 1:
				activity.items.clear();
				activity.items.addAll(
						UserAccount.activeTasks.values());
				break;
			case 2:
				String targetId = (String) msg.obj;
				// Only the first match is removed; appId is turned into a String so it can be
				// compared with the String in msg.obj.
				for (int i = 0; i < activity.items.size(); i++) {
					String appId = "" + activity.items.get(i).appId;
					if (appId.equals(targetId)) {
						activity.items.remove(i);
						break;
					}
				}
				break;
			case 3:
				activity.items.clear();
				activity.items.addAll(
						UserAccount.activeTasks.values());
				break;
			default:
				break;
		}
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
		if (activity.items.size() == 0) {
			if (msg.what == 3) {
				activity.loadingLayout.showError();
			} else {
				activity.loadingLayout.showEmpty();
			}
		} else {
			activity.loadingLayout.showContent();
		}
		// The empty or content choice is made before sorting; the sort puts active entries with
		// package data first.
		Collections.sort(
				activity.items,
				new UpdateStatusComparator(activity, (byte) 0));
		if (activity.adapter != null) {
			activity.adapter.refreshItems();
			activity.adapter.notifyDataSetChanged();
		}
	}
}
