/*
 * Static helpers that use HYApplication's context and main handler for resource lookup,
 * main-thread scheduling, dp-to-pixel conversion and relative time text.
 */
package com.dorvilin.cyjx.market.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class UIUtils {
    public static Context getContext() {
        return HYApplication.getContext();
    }

    public static Resources getResources() {
        return HYApplication.getContext().getResources();
    }

    public static int getColor(int resId) {
        return HYApplication.getContext().getResources().getColor(resId);
    }

    public static void runOnUiThread(Runnable r) {
        // 在主线程跑
        if (android.os.Process.myTid() == HYApplication.getMainThreadId()) {
            r.run();
        } else {
            // 获取handler
            HYApplication.getMainHandler().post(r);
        }
    }

    /**
     * 功能：dip转为PX
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = UIUtils.getContext().getResources().getDisplayMetrics();
        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.625 gives
        // 26.25 + 0.5 = 26.75, which returns 26.
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    /**
     * 延时执行Runnable
     */
    public static void runDelayed(Runnable r, int delayMillis) {
        HYApplication.getMainHandler().postDelayed(r, delayMillis);
    }

    public static void removeCallbacks(Runnable r) {
        HYApplication.getMainHandler().removeCallbacks(r);
    }

    /*
      功能：time为秒数，从1970年起算
     */
    public static String  formatTimeAgo(long time) {
        StringBuffer display = new StringBuffer();
        long now = System.currentTimeMillis();
        // time is in seconds, so it is scaled to milliseconds, and secondsAgo holds milliseconds.
        long secondsAgo = (now - time * 1000) ;

        long secondAgo = (long) Math.ceil((secondsAgo) / (1000));
        // Each unit is rounded up: 90 s ago gives 90000 ms, so minutesAgo is ceil(1.5) = 2, and
        // hoursAgo and daysAgo are both 1.
        long minutesAgo = (long) Math.ceil((secondsAgo) / 60 / 1000f);
        long hoursAgo = (long) Math.ceil((secondsAgo) / 60 / 60 / 1000f);
        long daysAgo = (long) Math.ceil((secondsAgo) / 24 / 60 / 60 / 1000f);

        // The largest unit whose count exceeds 1 is chosen. The 90 s example reaches the minutes
        // branch and gives "2分钟前", and 36 hours gives daysAgo 2, which is "2天前".
        if (daysAgo - 1 > 0) {
            display.append(daysAgo + "天");
        } else if (hoursAgo - 1 > 0) {
            if (hoursAgo >= 24) {
                display.append("1天");
            } else {
                display.append(hoursAgo + "小时");
            }
        } else if (minutesAgo - 1 > 0) {
            if (minutesAgo == 60) {
                display.append("1小时");
            } else {
                display.append(minutesAgo + "分钟");
            }
        } else if (secondAgo - 1 > 0) {
            if (secondAgo == 60) {
                display.append("1分钟");
            } else {
                display.append("刚刚");
            }
        } else {
            // Anything under about a minute lands here, as do future times where every count is 0
            // or less.
            display.append("刚刚");
        }
        // "刚刚" is the only result that does not get the "前" suffix.
        if (!display.toString().equals("刚刚")) {
            display.append("前");
        }
        return display.toString();
    }
}
