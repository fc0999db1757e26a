/*
 * Hook that BackGroundSkinLoadingPager calls when a retry starts; without one, that pager falls
 * back to the ERROR state.
 */
package com.dorvilin.cyjx.market.view.baseloading;

public interface RetryCallback
{
    /**
     * 重新加载数据时，会回调此方法
     */
    void onRetry();
}
