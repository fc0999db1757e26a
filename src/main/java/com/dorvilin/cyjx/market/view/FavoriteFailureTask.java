/*
 * Runs after a failed favorite request from SubjectDetailActivity: it shows a network-failure
 * toast, then redraws the favorite icon from the flag.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

final class FavoriteFailureTask implements Runnable {

    final FavoriteCallback2 owner;

    FavoriteFailureTask(FavoriteCallback2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ToastUtils.show(UIUtils.getContext(), "由于网络原因操作失败,请重试!", true,
                AndroidUtil.dpToPx(UIUtils.getContext(), 10.0F));
        // Only FavoriteCallback2.onSuccess flips favoritedata, so after a failure it still holds
        // the confirmed state and the icon returns to it.
        if (owner.owner.detail.favoritedata) {
            owner.owner.favoriteIcon.setImageResource(R.drawable.subject_detail_topic_collect_after);
        } else {
            owner.owner.favoriteIcon.setImageResource(R.drawable.subject_detail_topic_collect_normal);
        }
    }
}
