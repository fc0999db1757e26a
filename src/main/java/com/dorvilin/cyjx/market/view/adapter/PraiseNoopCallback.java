/*
 * Result callback for the logged-in praise request that ignores both outcomes; the row's praised
 * state and count were already updated locally before sending.
 */
package com.dorvilin.cyjx.market.view.adapter;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

// 点赞 不做回调
final class PraiseNoopCallback implements ResultCallback {
    final StarShareClickListener clickListener;

    PraiseNoopCallback(StarShareClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onSuccess(Object result, int statusCode) {
    }

    @Override
    public final void onFailure(int statusCode) {
    }
}
