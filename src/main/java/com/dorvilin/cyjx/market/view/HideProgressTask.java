/*
 * Hides the bottom bar of the progress holder's activity, removing it from layout with GONE rather
 * than INVISIBLE.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

final class HideProgressTask implements Runnable {
	final ProgressHolder outer;
	HideProgressTask(ProgressHolder outer) {
		this.outer = outer;
	}

	@Override
	public final void run() {
		outer.activity.bottomBar.setVisibility(View.GONE);
	}
}
