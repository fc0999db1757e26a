/*
 * Click handler that reloads the like list through the activity's loadPraiseList, the same call
 * DianZanLoadingPager makes on retry.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    RefreshClickListener(StarShareDetailDianZanListActivity activity) {
        this.activity = activity;
    }

    /**
     * 数据重新加载
     */
    @Override
    public final void onClick(View view) {
    	this.activity.loadPraiseList();
    }

    final StarShareDetailDianZanListActivity activity;
}
