/*
 * Jumps the fragment's result list back to its first row. It reaches the fragment through the
 * handler's field.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

final class ScrollToTopTask implements Runnable {
    final SearchResultMessageHandler handler;

    ScrollToTopTask(SearchResultMessageHandler searchResultMessageHandler) {
        this.handler = searchResultMessageHandler;
    }

    @Override
    public final void run() {
        this.handler.fragment.resultListView.setSelection(0);
    }
}
