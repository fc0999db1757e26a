package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.RightSlipListner;

final class SlipCloseListener implements RightSlipListner {
    final DetailActivity_ activity;

    SlipCloseListener(DetailActivity_ detailActivity_) {
        this.activity = detailActivity_;
    }

    /**
     * A right slip closes the detail page.
     */
    @Override
    public final void onRightSlip() {
        this.activity.closePage();
    }
}
