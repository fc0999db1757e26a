/*
 * Click handler that ends the like-list activity by calling finish() on it whenever the bound view
 * is tapped.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    BackClickListener(StarShareDetailDianZanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
    	this.activity.finish();
    }

    final StarShareDetailDianZanListActivity activity;
}
