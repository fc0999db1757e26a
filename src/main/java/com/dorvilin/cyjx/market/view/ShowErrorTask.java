/*
 * Sets the skin screen's loading pager to the ERROR state when run.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.view.baseloading.LoadState;

/**
 * 回调线程  加载背景皮肤
 */
final class ShowErrorTask implements Runnable {
    final BackGroundSkinActivity activity;

    ShowErrorTask(BackGroundSkinActivity backGroundSkinActivity) {
        this.activity = backGroundSkinActivity;
    }

    @Override
    public void run() {
        activity.loadingPager.setState(LoadState.ERROR);
    }

}
