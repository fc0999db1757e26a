/*
 * Second step of the praise effect, run after PraiseAnimationTask's delay. It hides floatText,
 * turns the count grey, and shows the count that was already incremented.
 */
package com.dorvilin.cyjx.market.view.fragment;

import android.view.View;

import com.dorvilin.cyjx.market.R;

 final class PraiseCountUpdater implements Runnable {
    final PraiseAnimationTask task;

    PraiseCountUpdater(PraiseAnimationTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.holder.floatText.setVisibility(View.INVISIBLE);
        this.task.holder.praiseCount.setTextColor(task.adapter.context.getResources().getColor(R.color.common_fg_gray_color));
        // Concatenating with "" turns the int count into display text.
        this.task.holder.praiseCount.setText(this.task.adapter.items.get(this.task.position).praiseCount + "");
    }
}
