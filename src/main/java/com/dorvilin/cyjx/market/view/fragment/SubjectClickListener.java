/*
 * On click, asks the fragment for subjects in mode 1, which SubjectDataCallback treats as
 * appending the next page.
 */
package com.dorvilin.cyjx.market.view.fragment;

import android.view.View;

final class SubjectClickListener implements View.OnClickListener {

	final SubjectFragment fragment;

	SubjectClickListener(SubjectFragment subjectFragment) {
		fragment = subjectFragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.requestSubjects(1);
	}
}
