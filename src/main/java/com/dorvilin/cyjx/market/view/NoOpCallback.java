/*
 * ResultCallback whose success and failure handlers both do nothing, for requests whose outcome
 * needs no follow-up on screen.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

/**
 * 空操作回调
 */
final class NoOpCallback implements ResultCallback {
    final PersonalMessageCenterActivity activity;

    NoOpCallback(PersonalMessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object message, int param) {
        // 无操作
    }

    @Override
    public final void onFailure(int errorCode) {
        // 无操作
    }
}
