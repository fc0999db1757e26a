/*
 * Layout that posts either a warning task or a dismiss task to the UI thread. A flag, true at
 * start, decides whether the warning task is posted.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.dorvilin.cyjx.market.util.UIUtils;

public class NetWorkWarn extends RelativeLayout {

	WindowManager windowManager;
	boolean networkWarned = true;

	public NetWorkWarn(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Posts only while the flag is false, and only setNetworkWarned changes it.
	 */
	public final void showWarningIfNeeded() {
		if (!networkWarned) {
			UIUtils.runOnUiThread(new NetWorkWarnTask(this));
		}
	}

	/**
	 * Takes the warning off the window; it is not shown again.
	 */
	public final void dismiss() {
		// Posted only while the view is attached to a parent.
		if (getParent() != null) {
			UIUtils.runOnUiThread(new NetworkWarnDismissTask(this));
		}
	}

	static void setNetworkWarned(NetWorkWarn warn, boolean warned) {
		warn.networkWarned = warned;
	}

}
