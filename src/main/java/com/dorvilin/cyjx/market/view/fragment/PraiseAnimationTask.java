/*
 * First step of the praise effect. It shows and animates floatText and increments the stored
 * praise count. After 500 ms, PraiseCountUpdater hides floatText and displays the new count.
 */
package com.dorvilin.cyjx.market.view.fragment;

import android.view.View;

import com.dorvilin.cyjx.market.util.UIUtils;

final class PraiseAnimationTask implements Runnable {
    final SubjectAdapter adapter;
    final PraiseViewHolder holder;
    final int position;

    PraiseAnimationTask(SubjectAdapter adapter, PraiseViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void run() {
        this.holder.floatText.setVisibility(View.VISIBLE);
        this.holder.floatText.startAnimation(adapter.inAnimation);
        // The model count changes straight away, while the visible number changes only after the
        // delay. position must be a valid index in adapter.items.
        this.adapter.items.get(this.position).praiseCount++;
        UIUtils.runDelayed(new PraiseCountUpdater(this), 500);
    }
}
