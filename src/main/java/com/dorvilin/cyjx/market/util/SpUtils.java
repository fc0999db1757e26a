/*
 * Thin wrappers over one private SharedPreferences file for boolean, string and long values.
 * Writes use commit, so they are synchronous and block the caller until the file is written. Reads
 * return defValue when the key is absent.
 */
package com.dorvilin.cyjx.market.util;

import android.content.Context;

public class SpUtils {

	public static void putBoolean(Context context, String key,boolean value) {
		// Reading a key back with a getter of another type throws ClassCastException.
		context.getSharedPreferences("meiline_preference", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key,boolean defValue) {
		return context.getSharedPreferences("meiline_preference", Context.MODE_PRIVATE).getBoolean(key, defValue);
	}

	public static void putString(Context context, String key,String value) {
		context.getSharedPreferences("meiline_preference", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key,String defValue) {
		return context.getSharedPreferences("meiline_preference", Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static long getLong(Context context, String key,long defValue) {
		return context.getSharedPreferences("meiline_preference", Context.MODE_PRIVATE).getLong(key, defValue);

	}

	public static void putLong(Context context, String key,long value) {

		context.getSharedPreferences("meiline_preference", Context.MODE_PRIVATE).edit().putLong(key, value).commit();
	}
}
