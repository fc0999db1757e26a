/*
 * Shows the not-enough-storage toast, passing 10dp converted to pixels; startTask hands it to
 * UIUtils.runOnUiThread.
 */
package com.dorvilin.cyjx.market.service.download;

import android.content.Context;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

final class ToastRunnable implements Runnable {
	final Context context;

	ToastRunnable(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		ToastUtils.show(context, context.getResources().getString(R.string.space_not_enough_tips), true, AndroidUtil.dpToPx(context, 10.0F));
	}
}
