/*
 * Handles the result of a favorite toggle on SubjectDetailActivity_02. Success flips
 * detail.favoritedata to record the new state. Both outcomes clear favoriteBusy, and only failure
 * posts Alt2FavoriteFailureTask to show a toast and restore the icon.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

final class FavoriteAlt2Callback implements ResultCallback {

    final SubjectDetailActivity_02 owner;

    FavoriteAlt2Callback(SubjectDetailActivity_02 owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object data, int statusCode) {
        owner.detail.favoritedata = !owner.detail.favoritedata;
        owner.favoriteBusy = false;
    }

    @Override
    public final void onFailure(int errorCode) {
        owner.favoriteBusy = false;
        UIUtils.runOnUiThread(new Alt2FavoriteFailureTask(this));
    }
}
