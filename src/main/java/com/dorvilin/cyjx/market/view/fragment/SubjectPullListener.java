/*
 * Pull-to-refresh asks the fragment for subjects in mode 0, which replaces the list and shows the
 * refresh toast.
 */
package com.dorvilin.cyjx.market.view.fragment;

import com.dorvilin.cyjx.market.view.customview.RefreshCallback;

final class SubjectPullListener implements RefreshCallback {

	final SubjectFragment fragment;

	SubjectPullListener(SubjectFragment subjectFragment) {
		fragment = subjectFragment;
	}

	@Override
	public final void onRefresh() {
		fragment.requestSubjects(0);
	}
}
