/*
 * Shows the subject tip string as a toast when clicked, using the application context and 60 dp
 * converted to pixels as the last argument to ToastUtils.show.
 */
package com.dorvilin.cyjx.market.view.fragment;

import android.view.View;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

final class ToastClickListener implements View.OnClickListener {
    final SubjectAdapter adapter;

    ToastClickListener(SubjectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        ToastUtils.show(
                UIUtils.getContext(), UIUtils.getResources().getString(R.string.text_subject_tip),
                true, UIUtils.dpToPx(60));
    }
}
