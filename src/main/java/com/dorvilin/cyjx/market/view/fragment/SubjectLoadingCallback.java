/*
 * Retry on the loading screen requests subjects again in mode 2, which replaces the list without
 * the refresh toast.
 */
package com.dorvilin.cyjx.market.view.fragment;

import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;

final class SubjectLoadingCallback implements LoadingLayoutUtil.LoadingCallback {

	final SubjectFragment fragment;

	SubjectLoadingCallback(SubjectFragment subjectFragment) {
		fragment = subjectFragment;
	}

	@Override
	public final void onRetry() {
		fragment.requestSubjects(2);
	}
}
