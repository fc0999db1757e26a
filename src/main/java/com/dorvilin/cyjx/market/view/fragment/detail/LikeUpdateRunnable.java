/*
 * Reverts an optimistic like on the UI thread: it restores the unliked icon, decrements and shows
 * praiseCount, and clears praised so the comment can be liked again.
 */
package com.dorvilin.cyjx.market.view.fragment.detail;

import com.dorvilin.cyjx.market.R;

final class LikeUpdateRunnable implements Runnable {
    final LikeSuccessCallback parent;

    LikeUpdateRunnable(LikeSuccessCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.parent.holder.likeIcon.setImageResource(R.drawable.pinglunxiangqing_dianhan);
        // Pre-decrement: a count of 6 becomes 5 before it is shown.
        this.parent.parent.holder.likeCount.setText(String.valueOf(--this.parent.parent.comment
                .praiseCount));
        this.parent.parent.comment.praised = false;
    }
}
