/*
 * Drives the loading dialog's arc animation: each message moves to the next of 60 frames and posts
 * the next tick 41 ms later, so the chain keeps itself going.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.os.Handler;
import android.os.Message;

final class MarqueeTickCallback implements Handler.Callback
{
	final LoadingDialog owner;
	
	MarqueeTickCallback(LoadingDialog loadingdialog)
	{
		owner = loadingdialog;
	}

	// Advances one frame, wrapping after 60, and schedules the next tick
	@Override
	public final boolean handleMessage(Message msg)
	{
		owner.frame = owner.frame + 1;
		if(owner.frame >= 60)
		{
			owner.frame = 0;
		}
		// points needs at least 60 rows, each with two values passed to setArc.
		owner.loadingImage.setArc(owner.points[owner.frame][0], owner.points[owner.frame][1]);
		// Clearing pending messages first keeps a single tick chain running, even if extra
		// messages were queued.
		owner.frameHandler.removeCallbacksAndMessages(null);
		owner.frameHandler.sendEmptyMessageDelayed(0, 41L);
		return false;
	}
}
