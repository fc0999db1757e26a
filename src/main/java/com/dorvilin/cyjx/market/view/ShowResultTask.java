/*
 * Copies the fetched skins into skinUrls and refreshes the adapter. It then sets the loading pager
 * to SUCCESS if any skin exists, or EMPTY if the list is empty.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.view.baseloading.LoadState;

/**
 * 回调线程  加载背景皮肤
 */
final class ShowResultTask implements Runnable {
    final BackGroundSkinActivity activity;

    ShowResultTask(BackGroundSkinActivity backGroundSkinActivity) {
        this.activity = backGroundSkinActivity;
    }

    @Override
    public void run() {
        // Clearing first makes a repeated result replace the list rather than append to it.
        activity.skinUrls.clear();
        activity.skinUrls.addAll(activity.skins);
        activity.skinAdapter.notifyDataSetChanged();
        if (activity.skinUrls.size()> 0) {
            activity.loadingPager.setState(LoadState.SUCCESS);
        } else {
            activity.loadingPager.setState(LoadState.EMPTY);
        }
    }
}
