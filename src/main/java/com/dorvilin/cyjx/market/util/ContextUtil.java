package com.dorvilin.cyjx.market.util;

import android.content.Context;

/**
 * The application context, as HYApplication holds it.
 */
public final class ContextUtil {

	public static void setContext(Context context) {
		HYApplication.appContext = context;
	}

	public static Context getContext() {
		return HYApplication.getContext();
	}

	public static Context getAppContext() {
		return HYApplication.getContext();
	}

	public static Context a() {
		return HYApplication.getContext();
	}
}
