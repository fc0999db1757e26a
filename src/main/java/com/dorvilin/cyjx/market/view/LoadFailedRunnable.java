/*
 * Updates the score list's UI after a failed load.
 */
package com.dorvilin.cyjx.market.view;

final class LoadFailedRunnable implements Runnable {


    final ListResponseCallback callback;

    final int errorCode;

    LoadFailedRunnable(ListResponseCallback listResponseCallback, int i) {
        callback = listResponseCallback;
        errorCode = i;
    }

    public final void run() {
        // Code 101 also disables refresh, puts a failure text in the header and footer, and stops
        // the spinner. Every code ends with the error layout shown.
        if (errorCode == 101) {
            callback.activity.listView.setRefreshEnabled(false);
            callback.activity.listView.setHeaderText("数据加载失败 ");
            callback.activity.listView.setFooterText("数据加载失败 ");
            callback.activity.listView.stopLoading();
        }
        callback.activity.loadingLayout.showError();
    }
}
