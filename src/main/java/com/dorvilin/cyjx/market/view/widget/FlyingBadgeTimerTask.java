/*
 * Runs on the Timer's thread every 5 ms and posts an empty message, so each step runs on the
 * handler's thread.
 */
package com.dorvilin.cyjx.market.view.widget;

import java.util.TimerTask;

final class FlyingBadgeTimerTask extends TimerTask
{
	final FlyingBadgeView owner;
	
	FlyingBadgeTimerTask(FlyingBadgeView flyingbadgeview)
	{
		super();
		owner = flyingbadgeview;
	}

	@Override
	public final void run()
	{
		owner.handler.sendEmptyMessage(0);
	}
}
