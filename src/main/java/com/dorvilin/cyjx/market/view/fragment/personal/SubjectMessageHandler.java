/*
 * Applies topic-list messages to SubjectFragment. what 0 replaces the list, 1 appends a page, and
 * 2 shows the error layout. Afterwards the refresh header is stopped.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.service.model.TopicSummary;

import java.util.List;

final class SubjectMessageHandler implements Handler.Callback {
    final SubjectFragment fragment;

    SubjectMessageHandler(SubjectFragment subjectFragment) {
        fragment = subjectFragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final boolean handleMessage(Message message) {
        // A fragment without an activity ignores the message, so late replies touch no views.
        if (fragment.getActivity() != null) {
            SubjectFragment.refreshTipLayout(fragment);
            switch (message.what) {
                case 0:
                    fragment.subjects.clear();
                    // fall through: a fresh load is handled like a further page
                case 1:
                    List<TopicSummary> list = (List<TopicSummary>) message.obj;
                    // An empty page turns off pull-to-load and shows the empty view only if
                    // nothing is loaded. For example, case 0 with no rows clears the list, then
                    // shows empty.
                    if (list == null || list.size() <= 0) {
                        fragment.listView.setPullLoadEnable(false);
                        if (fragment.subjects != null && fragment.subjects.size() == 0) {
                            fragment.loadingLayout.showEmpty();
                        }
                    } else {
                        // currentPage advances only for pages that brought rows.
                        fragment.currentPage++;
                        fragment.subjects.addAll(list);
                        fragment.subjectAdapter.notifyDataSetChanged();
                        fragment.loadingLayout.showContent();
                    }
                    // The footer check is posted 20 ms later on this thread's looper instead of
                    // running now.
                    new Handler().postDelayed(new SubjectLoadMoreCheckTask(this), 20);
                    break;
                case 2:
                    fragment.loadingLayout.showError();
                    break;
            }
            fragment.listView.setRefreshTime("");
            fragment.listView.stopRefresh();
        }
        // false lets the Handler's own handleMessage run as well.
        return false;
    }
}
