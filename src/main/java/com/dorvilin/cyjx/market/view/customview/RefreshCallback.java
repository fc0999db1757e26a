package com.dorvilin.cyjx.market.view.customview;

/**
 * 下拉刷新的回调
 */
public interface RefreshCallback {
    /**
     * 触发刷新
     */
    void onRefresh();
}
