/*
 * Result callback for the friend request sent by AppListActionClickListener. On success it marks
 * the shown user as followed and posts message 0 to the fragment's handler. Failures are ignored.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

final class AppListActionCallback implements ResultCallback {
    final AppListActionClickListener owner;

    AppListActionCallback(AppListActionClickListener owner) {
	this.owner = owner;
    }

    @Override
    public final void onFailure(int code) {
    }

    @Override
    public final void onSuccess(Object result, int code) {
	this.owner.fragment.user.hasAttentioned = true;
	this.owner.fragment.handler.sendEmptyMessage(0);
    }
}
