/*
 * Whenever the attached dialog is dismissed, for any reason, asks HomeActivity to show its network
 * tip.
 */
package com.dorvilin.cyjx.market.view;

import android.content.DialogInterface;

/**
 * 对话框关闭监听
 */
final class HomeDismissListener implements DialogInterface.OnDismissListener {
	final HomeActivity activity;

	HomeDismissListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		activity.showNetworkTip();
	}
}
