/*
 * Runnable posted by ShareListener that shows the listener's current message as a toast in the
 * listener's context.
 */
package com.dorvilin.cyjx.market.view.adapter.share;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

final class ShareToastTask implements Runnable
{
	final ShareListener listener;

	ShareToastTask(ShareListener shareListener)
	{
		listener = shareListener;
	}

	public final void run()
	{
		// The fields are read when this runs, so a message set after posting but before running is
		// the one shown.
		ToastUtils.show(listener.context, listener.message, true,
				AndroidUtil.dpToPx(listener.context, 10.0F));
	}
}
