/*
 * First step of the praise animation, run 100 ms after a praise tap. It shows and plays the fading
 * "+1", adds one to the bean's praise count, and schedules PlusOneHideRunnable 500 ms later to
 * display the new number.
 */
package com.dorvilin.cyjx.market.view.holder.starshare;

import android.os.Handler;
import android.view.View;

import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareDetailBean;

final class PraiseAnimRunnable implements Runnable {
    final StarShareActionHolder holder;

    PraiseAnimRunnable(StarShareActionHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.praiseAnimView.setVisibility(View.VISIBLE);
        holder.praiseAnimView.startAnimation(holder.plusOneAnim);
        ((StarShareDetailBean) holder.data).msginfo.praisedcnt ++;

        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one.
        Handler handler = new Handler();
        handler.postDelayed(new PlusOneHideRunnable(this), 500);
    }
}
