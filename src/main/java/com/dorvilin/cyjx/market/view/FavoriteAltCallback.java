/*
 * Handles the result of a favorite toggle on SubjectDetailActivity_01. Success flips
 * detailBean.favoritedata to record the new state. Both outcomes clear favoriteBusy, and only
 * failure posts FavoriteAltFailureTask to show a toast and restore the icon.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

final class FavoriteAltCallback implements ResultCallback {

    final SubjectDetailActivity_01 owner;

    FavoriteAltCallback(SubjectDetailActivity_01 owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object data, int statusCode) {
        owner.detailBean.favoritedata = !owner.detailBean.favoritedata;
        owner.favoriteBusy = false;
    }

    @Override
    public final void onFailure(int errorCode) {
        owner.favoriteBusy = false;
        UIUtils.runOnUiThread(new FavoriteAltFailureTask(this));
    }
}
