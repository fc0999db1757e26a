/*
 * Delayed step scheduled by HomeRefreshHandler. It jumps the list to the top, shows the content,
 * and for what 3 with a network connection it starts a further load with type 2.
 */
package com.dorvilin.cyjx.market.view.fragment;

import android.os.Message;

import com.dorvilin.cyjx.market.util.AndroidUtil;

final class ScrollResetRunnable implements Runnable {
    final HomeRefreshHandler handler;
    final Message message;

    ScrollResetRunnable(HomeRefreshHandler handler, Message message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public final void run() {
    	handler.fragment.listView.setSelection(0);
    	handler.fragment.listView.smoothScrollToPosition(0);
    	handler.fragment.loadingLayout.showContent();

        // Only what 3 triggers the follow-up load. what 4 stops after showing the content.
        if (message.what == 3 && AndroidUtil.isNetworkConnected(handler.fragment.appContext)) {
        	handler.fragment.loadHomeData(2);
        }
    }
}
