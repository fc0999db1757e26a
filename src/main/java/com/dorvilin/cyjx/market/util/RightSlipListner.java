/*
 * Single callback, onRightSlip, with no arguments or result.
 */
package com.dorvilin.cyjx.market.util;

public interface RightSlipListner {
	public void onRightSlip();
}
