/*
 * Holds a 60000 ms (60 s) timeout and an app name as mutable statics.
 */
package com.dorvilin.cyjx.market.util;

public class Constants {

	public static int TIMEOUT_MILLIS = 60000;

	public static String APP_NAME = "MEiLinAPP";
}
