/*
 * Runs HYApplication startup at most once per process; the flag is set first, so later calls, even
 * after a failed startup, do nothing.
 */
package com.dorvilin.cyjx.market.util;

import android.content.Context;

public class HYManager {

	private static boolean initialized = false;

	public static void init(Context context) {
		if (!initialized) {
			synchronized (HYManager.class) {
				if (!initialized) {
					initialized = true;
					new HYApplication(context).initialize();
				}
			}
		}
	}
}
