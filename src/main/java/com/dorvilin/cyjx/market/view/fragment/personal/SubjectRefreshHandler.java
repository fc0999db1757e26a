package com.dorvilin.cyjx.market.view.fragment.personal;

import android.os.Handler;
import android.os.Message;

/**
 * Calls refreshTipLayout for every message. Returning false lets the Handler's own handleMessage run as
 * well.
 */
final class SubjectRefreshHandler implements Handler.Callback {
    final SubjectFragment fragment;

    SubjectRefreshHandler(SubjectFragment subjectFragment) {
        fragment = subjectFragment;
    }

    @Override
    public final boolean handleMessage(Message message) {
        SubjectFragment.refreshTipLayout(fragment);
        return false;
    }
}
