/*
 * Logs under one fixed tag through a lazily created singleton, and each message is prefixed with
 * the caller's thread, file, line and method, found by walking the current stack trace. The four
 * level methods follow the same pattern and differ only in which Log call they make.
 */
package com.dorvilin.cyjx.market.util;

import android.util.Log;

public class UMLog {
    private static UMLog instance = null;

    private UMLog() {
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized UMLog getInstance() {
        if (instance == null) {
            instance = new UMLog();
        }

        return instance;
    }

    /**
     * Skips native frames, Thread's own frames and this class's frames, so the first frame left
     * belongs to the code that called a logging method. Returns null if no frame is left.
     */
    private String getCallerInfo(String title) {
        String info = null;
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if (stackTrace == null) {
            return info;
        }
        for (StackTraceElement e : stackTrace) {
            if (e.isNativeMethod()) continue;
            if (e.getClassName().equals(Thread.class.getName())) continue;
            if (e.getClassName().equals(this.getClass().getName())) continue;

            info = title + "[ " + Thread.currentThread().getName() + ": "
                    + e.getFileName() + ":" + e.getLineNumber()
                    + " " + e.getMethodName() + " ]";

            break;
        }

        return info;
    }

    public final void info(String title, Object message) {
        String tag = "[UMMARKET]";

        String callerInfo = this.getCallerInfo(title);

        // title only appears inside the caller info. In the fallback it is dropped, and message
        // must be non-null because toString is called on it directly.
        if (callerInfo != null) {
            Log.i(tag, callerInfo + " - " + message);
        } else {
            Log.i(tag, message.toString());
        }
    }

    public final void debug(String title, Object message) {
        String tag = "[UMMARKET]";

        String callerInfo = this.getCallerInfo(title);

        if (callerInfo != null) {
            Log.d(tag, callerInfo + " - " + message);
        } else {
            Log.d(tag, message.toString());
        }
    }

    public final void warn(String title, Object message) {
        String tag = "[UMMARKET]";

        String callerInfo = this.getCallerInfo(title);

        if (callerInfo != null) {
            Log.w(tag, callerInfo + " - " + message);
        } else {
            Log.w(tag, message.toString());
        }
    }

    public final void error(String title, Object message) {
        String tag = "[UMMARKET]";

        String callerInfo = this.getCallerInfo(title);

        if (callerInfo != null) {
            Log.e(tag, callerInfo + " - " + message);
        } else {
            Log.e(tag, message.toString());
        }
    }

    /**
     * Passes the exception to Log.e so its stack trace is printed; this needs no instance.
     */
    public static void logException(Exception e) {
        Log.e("[UMMARKET]", "error", e);
    }
}
