/*
 * Maps messages about the star center summary load onto the loading pager: 0 shows content and
 * binds the summary, 1 shows an error state, 2 shows an empty state.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarCenterSummary;
import com.dorvilin.cyjx.market.view.baseloading.LoadState;

/**
 * 明星个人中心的Message处理逻辑
 * 
 */
final class StarCenterHandlerCallback implements Handler.Callback {
	/** Outer pointer */
	final StarCenterActivity outer;
	/**
	 * Holds the last non-null summary received. A message without obj keeps the previous value,
	 * which may still be null when case 0 binds it.
	 */
	StarCenterSummary summary;

	StarCenterHandlerCallback(StarCenterActivity outer) {
		this.outer = outer;
		summary = null;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		// Messages that arrive while the activity is finishing are dropped.
		if (!outer.isFinishing() && outer != null) {
			if (msg.obj != null)
				summary = (StarCenterSummary) msg.obj;

			switch (msg.what) {
			case 0:
				outer.loadingPager.setState(LoadState.SUCCESS);
				outer.bindSummary(summary);
				break;
			case 1:
				outer.loadingPager.setState(LoadState.ERROR);
				break;
			case 2:
				outer.loadingPager.setState(LoadState.EMPTY);
				break;
			}
		}
		// Returning false lets the Handler also run its own handleMessage.
		return false;
	}

}
