/*
 * Scrolls the search result list back to its first row when run; ResultMessageHandler posts it
 * after each fresh search.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

final class ScrollToTopRunnable implements Runnable {


    final ResultMessageHandler handler;

    ScrollToTopRunnable(ResultMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.owner.listView.setSelection(0);
    }
}
