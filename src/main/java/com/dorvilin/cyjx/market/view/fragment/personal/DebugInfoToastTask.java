/*
 * Runs after the long-press delay and toasts one comma-joined line of debug data: the viewed
 * user's uid, register id, channel, version name and version code.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.view.View;

import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.service.api.RegisterHelper;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ContextUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

final class DebugInfoToastTask implements Runnable {
	final DebugInfoLongClickListener listener;
	final View view;

	DebugInfoToastTask(DebugInfoLongClickListener listener, View view) {
		this.listener = listener;
		this.view = view;
	}

	@Override
	public final void run() {
		// Only shown if the view is still held down when the delay has passed
		if ((this.listener.fragment.getActivity() != null) && (this.view.isPressed())) {
			// The last argument is 10 dp converted to pixels for the current activity; the
			// activity is re-read for each use rather than cached.
			ToastUtils.show(this.listener.fragment.getActivity(), this.listener.fragment.user.uid + "," + RegisterHelper.getRegisterId(ContextUtil.getContext()) + "," + AppConfig.DEFAULT_CHANNEL + "," + AppConfig.VERSION_NAME + "," + AppConfig.VERSION_CODE, true, AndroidUtil.dpToPx(this.listener.fragment.getActivity(), 10f));
		}
	}
}
