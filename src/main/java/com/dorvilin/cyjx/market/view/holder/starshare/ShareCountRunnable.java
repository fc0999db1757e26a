/*
 * Adds one to the share count of the bean held by the share callback and writes the new number
 * into the action holder. The count view is hidden only if the result is not positive.
 */
package com.dorvilin.cyjx.market.view.holder.starshare;

import android.view.View;

final class ShareCountRunnable implements Runnable
{
    final ShareCallbackImpl callback;

    ShareCountRunnable(ShareCallbackImpl callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.bean.msginfo.transferredcnt += 1;
        callback.holder.shareCountView.setText(callback.bean.msginfo.transferredcnt + "");
        // A count that starts at 0 becomes 1 here, so the view switches from hidden to shown.
        if (callback.bean.msginfo.transferredcnt > 0) {
            callback.holder.shareCountView.setVisibility(View.VISIBLE);
        } else {
            callback.holder.shareCountView.setVisibility(View.GONE);
        }
    }
}
