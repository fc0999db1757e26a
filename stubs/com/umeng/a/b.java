// Stand-in for the Umeng analytics agent, which no registry serves: it sends nothing anywhere and
// only keeps in memory what the app tells it (the open page, the resumed state, the start-up call).
package com.umeng.a;

import android.content.Context;

public final class b {

    private static String currentPage;
    private static boolean resumed;
    private static boolean started;
    private static boolean flag;

    private b() {
    }

    /** Page start. */
    public static synchronized void a(String page) {
        currentPage = page;
    }

    /** Page end; ends the open page only. */
    public static synchronized void b(String page) {
        if (page != null && page.equals(currentPage)) {
            currentPage = null;
        }
    }

    /** Resume of a screen. */
    public static synchronized void b(Context context) {
        resumed = true;
    }

    /** Pause of a screen. */
    public static synchronized void a(Context context) {
        resumed = false;
    }

    /** Start-up call. */
    public static synchronized void c(Context context) {
        started = true;
    }

    /** Start-up flag. */
    public static synchronized void a(boolean value) {
        flag = value;
    }
}
