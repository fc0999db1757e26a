/*
 * Holds a process-wide logging flag, off until setEnabled is called; HYApplication sets it from
 * PRINT_LOG meta-data.
 */
package com.dorvilin.cyjx.market.util;

public class LogUtil {

    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        LogUtil.enabled = enabled;
    }

}
