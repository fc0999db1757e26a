/*
 * Handler callback that rebuilds the fragment's shown list via updateAppList, but only while the
 * fragment is attached to an activity.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.os.Handler;
import android.os.Message;

final class AppListRefreshCallback implements Handler.Callback {
    final AppListFragment fragment;

    AppListRefreshCallback(AppListFragment owner) {
	this.fragment = owner;
    }

    @Override
    public final boolean handleMessage(Message msg) {
	if (this.fragment.getActivity() != null) {
	    this.fragment.updateAppList();
	}
	// Returning false lets the Handler's own handleMessage also process the message.
	return false;
    }
}
