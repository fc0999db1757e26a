/*
 * Second step of the praise animation. After the delay set by PraiseAnimRunnable, it hides the
 * "+1" view and rewrites the praise count from the bean, which already holds the incremented value
 * by then.
 */
package com.dorvilin.cyjx.market.view.holder.starshare;

import android.view.View;

import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareDetailBean;

/**
 * 延时隐藏"+1"
 */
final class PlusOneHideRunnable implements Runnable {

    final PraiseAnimRunnable task;

    PlusOneHideRunnable(PraiseAnimRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.holder.praiseAnimView.setVisibility(View.INVISIBLE);
        task.holder.praiseCountView.setText(((StarShareDetailBean) task.holder.data).msginfo.praisedcnt + "");
        // A count of zero or less hides the number, which matches how updateCounts treats a zero
        // count.
        if (((StarShareDetailBean) task.holder.data).msginfo.praisedcnt > 0) {
            task.holder.praiseCountView.setVisibility(View.VISIBLE);
        } else {
            task.holder.praiseCountView.setVisibility(View.GONE);
        }
    }
}
