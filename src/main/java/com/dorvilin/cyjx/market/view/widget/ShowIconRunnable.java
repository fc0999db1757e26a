/*
 * Runnable that shows ReplyDialog's emoji panel, makes the emoji toggle clickable again and sets
 * its image to input_emoji.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.view.View;

import com.dorvilin.cyjx.market.R;

final class ShowIconRunnable implements Runnable {
    final ReplyDialog owner;

    ShowIconRunnable(ReplyDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.emojiPanel.setVisibility(View.VISIBLE);
        owner.emojiToggle.setClickable(true);
        owner.emojiToggle.setImageResource(R.drawable.input_emoji);
    }
}
