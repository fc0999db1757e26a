/*
 * Handles the result of an uncollect request. Success sends code 1 to collectHandler and clears
 * the collected flag on appInfo, and any error sends code 2. Both paths pass false to
 * DetailActivity_.access$3000. Unlike FavoriteCallback, every error code is treated alike.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

final class UnfavoriteCallback implements ResultCallback {
    final DetailActivity_ activity;

    UnfavoriteCallback(DetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int code) {
        this.activity.collectHandler.sendEmptyMessage(2);
        DetailActivity_.access$3000(this.activity, false);
    }

    @Override
    public final void onSuccess(Object result, int code) {
        this.activity.collectHandler.sendEmptyMessage(1);
        DetailActivity_.access$3000(this.activity, false);
        this.activity.appInfo.setHasCollected(false);
    }
}
