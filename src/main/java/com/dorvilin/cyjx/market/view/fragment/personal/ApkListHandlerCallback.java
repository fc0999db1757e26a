/*
 * Refreshes the APK list screen when a message arrives: it shows the empty view or hides the
 * loading state based on fragment.apkList, then refreshes the adapter.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.os.Handler;
import android.os.Message;

/**
 * ApkListFragment列表的显示控制类
 */
final class ApkListHandlerCallback implements Handler.Callback {

    final ApkListFragment fragment;

    ApkListHandlerCallback(ApkListFragment fragment){
    	this.fragment = fragment;
    }

	/**
	 * Handler 回调
	 */
	@Override
	public final boolean handleMessage(Message msg) {
		// The message content is ignored; only the current list size chooses the view.
		if (fragment.apkList.size() == 0) {
			// 显示无结果
			fragment.loadingLayout.showEmptyView();
		} else {
			// 显示view
			fragment.loadingLayout.hideLoading();
		}
		// The adapter can be null here; then only the loading layout changes.
		if (fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
		}
		return false;
	}

}
