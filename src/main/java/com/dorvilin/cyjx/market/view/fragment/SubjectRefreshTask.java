/*
 * Timer task that requests subjects in mode 2; it runs on the Timer's thread, not on the UI
 * thread.
 */
package com.dorvilin.cyjx.market.view.fragment;

import java.util.TimerTask;

final class SubjectRefreshTask extends TimerTask {

	final SubjectFragment fragment;

	SubjectRefreshTask(SubjectFragment subjectFragment) {
		super();
		fragment = subjectFragment;
	}

	@Override
	public final void run() {
		fragment.requestSubjects(2);
	}
}
