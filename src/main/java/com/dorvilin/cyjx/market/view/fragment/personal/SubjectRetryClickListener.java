/*
 * Click handler for the subject retry view; a click reloads through loadPage with 1.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.view.View;

final class SubjectRetryClickListener implements View.OnClickListener {
    final SubjectFragment fragment;

    SubjectRetryClickListener(SubjectFragment subjectFragment) {
        fragment = subjectFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.loadPage(1);
    }
}
