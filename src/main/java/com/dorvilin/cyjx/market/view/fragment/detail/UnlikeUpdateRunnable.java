/*
 * Undoes an optimistic like on the UI thread, as LikeUpdateRunnable does but with a different
 * unliked icon: it decrements and shows praiseCount and clears praised.
 */
package com.dorvilin.cyjx.market.view.fragment.detail;

import com.dorvilin.cyjx.market.R;

final class UnlikeUpdateRunnable implements Runnable {
    final UnlikeCallback parent;

    UnlikeUpdateRunnable(UnlikeCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.parent.holder.likeIcon.setImageResource(R.drawable.pinglunxiangqing_dianhan_hu);
        // Pre-decrement: a count of 4 becomes 3 before it is shown.
        this.parent.parent.holder.likeCount.setText(String.valueOf(--this.parent.parent.comment
                .praiseCount));
        this.parent.parent.comment.praised = false;
    }
}
