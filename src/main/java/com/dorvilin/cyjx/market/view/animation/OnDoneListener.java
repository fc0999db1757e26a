package com.dorvilin.cyjx.market.view.animation;

/**
 * Called once an animation sequence has finished.
 */
public interface OnDoneListener {
	void onDone();
}
