/*
 * Shows the outcome of a failed hot-page load and clears the shared flags. The no-argument Handler
 * constructor binds it to the Looper of the thread that creates it.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.os.Handler;
import android.os.Message;

final class HotMessageHandler extends Handler {

    /**
     * The Fragment controller.
     */
    final SearchHotFragment owner;

    HotMessageHandler(SearchHotFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        String message = "刷新失败,请检查网络或稍后重试";// 刷新失败
        switch (msg.what) {
            // -1 changes only the message; 105, 106 and 0 switch to the empty view; any other code
            // shows the error view.
            case -1:
                message = "服务器数据异常，请稍后重试";// 服务器异常
                break;
            case 105:
            case 106:
            case 0:
                message = "还没有相关数据，请稍后再试";
                owner.loadingLayout.showEmpty();
                break;
            default:
                owner.loadingLayout.showError();
                break;
        }
        owner.hotList.onRefreshComplete(message);

        // Clearing loaded, refreshing and dataReady lets the next pair of failure callbacks
        // coordinate from a clean state.
        owner.loaded = false;
        owner.refreshing = false;
        owner.dataReady = false;
    }
}
