/*
 * Rolls back a failed like on the UI thread: it restores the praise icon, subtracts the one that
 * the animation added to the shown count, and clears praised.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

final class LikeFailedRunnable implements Runnable {

    LikeFailedRunnable(LikeCallback callback, int errorCode) {
        this.callback = callback;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        callback.activity.praiseIcon.setImageResource(R.drawable.praise);
        // Code 28 gets the already-liked toast, and every other code gets the network-failure
        // toast; both still undo the count.
        if (errorCode == 28) {
            ToastUtils.show(callback.activity, "您已经点过赞了", true, AndroidUtil.dpToPx(
                    callback.activity, 10f));
        } else {
            ToastUtils.show(callback.activity, "网络异常，点赞失败", true, AndroidUtil.dpToPx(
                    callback.activity, 10f));
        }
        int praiseCount = Integer.parseInt(callback.activity.praiseCountView.getText().toString()) - 1;
        callback.activity.praiseCountView.setText("" + praiseCount);
        callback.activity.praised = false;
    }

    final int errorCode;
    final LikeCallback callback;

}
