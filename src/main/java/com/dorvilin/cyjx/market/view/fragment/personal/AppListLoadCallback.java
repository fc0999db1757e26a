/*
 * Success callback that marks the fragment's user as followed and posts message 0 to the
 * fragment's handler. It does the same work as AppListActionCallback. Failures are ignored.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

final class AppListLoadCallback implements ResultCallback {
    final AppListFragment fragment;

    AppListLoadCallback(AppListFragment owner) {
	this.fragment = owner;
    }

    @Override
    public final void onFailure(int code) {
    }

    @Override
    public final void onSuccess(Object result, int code) {
	this.fragment.user.hasAttentioned = true;
	this.fragment.handler.sendEmptyMessage(0);
    }
}
