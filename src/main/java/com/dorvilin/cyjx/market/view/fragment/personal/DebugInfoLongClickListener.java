/*
 * Long-press handler that schedules a delayed debug toast for the pressed view; the scheduled task
 * decides whether anything is shown.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.view.View;

import com.dorvilin.cyjx.market.util.UIUtils;

final class DebugInfoLongClickListener implements View.OnLongClickListener {
	final PersonalCenterFragment fragment;

	DebugInfoLongClickListener(PersonalCenterFragment fragment) {
		this.fragment = fragment;
	}

	DebugInfoLongClickListener(PersonalCenterFragment fragment, byte unused) {
		this(fragment);
	}

	@Override
	public final boolean onLongClick(View view) {
		// The delay is 9000 ms, and returning false leaves the long click unconsumed.
		UIUtils.runDelayed(new DebugInfoToastTask(this, view), 9000);
		return false;
	}
}
