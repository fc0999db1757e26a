package com.dorvilin.cyjx.market.view.fragment;

/**
 * Smooth-scrolls the home list to position 20 at most. For example, 50 items scroll to 20, 8 items
 * scroll to 7, and an empty list asks for −1. Any exception is caught and printed.
 */
final class ScrollToTopRunnable implements Runnable {
    final HomeRefreshHandler handler;

    ScrollToTopRunnable(HomeRefreshHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
        	if (handler.fragment.dataItems.size() > 20) {
        		handler.fragment.listView.smoothScrollToPosition(20);
            } else {
            	handler.fragment.listView.smoothScrollToPosition(handler.fragment.dataItems.size() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
