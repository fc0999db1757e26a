/*
 * Holds a single public, mutable static string initialized to "hdf_text".
 */
package com.dorvilin.cyjx.market.util;

public class LogTool {
	
	public static String name = "hdf_text";
}
