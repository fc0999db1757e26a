/*
 * Result callback for the praise request. Either outcome clears the holder's praiseInProgress
 * flag, and a success also posts PraiseUpdateRunnable to the UI thread to add the current account
 * to the likers row.
 */
package com.dorvilin.cyjx.market.view.holder.starshare;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

final class PraiseCallbackImpl implements ResultCallback {
    final StarShareActionHolder holder;

    PraiseCallbackImpl(StarShareActionHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(Object result, int id) {
        holder.praiseInProgress = false;
        UIUtils.runOnUiThread(new PraiseUpdateRunnable(this));
    }

    @Override
    public void onFailure(int id) {
        holder.praiseInProgress = false;
    }
}
