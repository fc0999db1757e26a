/*
 * Hides the list footer when the last visible position equals the adapter's count; it runs shortly
 * after each page of results is handled.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

final class SubjectLoadMoreCheckTask implements Runnable {
    final SubjectMessageHandler handler;

    SubjectLoadMoreCheckTask(SubjectMessageHandler msgHandler) {
        handler = msgHandler;
    }

    @Override
    public final void run() {
        if (handler.fragment.listView.getLastVisiblePosition() == handler.fragment.subjectAdapter.getCount()) {
            handler.fragment.listView.setFooterVisible(false);
        }
    }
}
