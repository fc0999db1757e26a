/*
 * Leaves the download center on a right swipe, passing activity.itemCount to exitWithResult as the
 * result.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.RightSlipListner;

final class DownLoadSlideListener implements RightSlipListner {
    final DownLoadCenterActivity activity;

    DownLoadSlideListener(DownLoadCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRightSlip() {
        activity.exitWithResult(activity.itemCount);
    }
}
