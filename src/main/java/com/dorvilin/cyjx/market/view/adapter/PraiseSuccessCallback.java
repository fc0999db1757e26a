/*
 * Result callback for the praise request sent without login. Success marks the listener's row as
 * praised and failure changes nothing, though the click handler has already set praised before
 * sending.
 */
package com.dorvilin.cyjx.market.view.adapter;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

/**
 * 点赞成功
 */
final class PraiseSuccessCallback implements ResultCallback {
    final StarShareClickListener clickListener;

    PraiseSuccessCallback(StarShareClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onSuccess(Object result, int statusCode) {
        clickListener.praised = true;
    }

    @Override
    public final void onFailure(int statusCode) {

    }
}
