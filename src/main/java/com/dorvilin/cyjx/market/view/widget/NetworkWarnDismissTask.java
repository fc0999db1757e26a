/*
 * Removes the network warning view from its window, then marks it as warned through NetWorkWarn's
 * static setter.
 */
package com.dorvilin.cyjx.market.view.widget;

final class NetworkWarnDismissTask implements Runnable
{
	final NetWorkWarn owner;

	NetworkWarnDismissTask(NetWorkWarn netWorkWarn)
	{
		owner = netWorkWarn;
	}

	@Override
	public final void run()
	{
		owner.windowManager.removeView(owner);
		NetWorkWarn.setNetworkWarned(owner, true);
	}
}
