/*
 * Tracks a single open page label and passes page starts and ends to b and AnalysisReporter, so a
 * started page is ended before another one starts. Activity resume and pause are forwarded to both
 * as well.
 */
package com.dorvilin.cyjx.market.util;

import android.content.Context;
import android.util.Log;

import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.umeng.a.b;

public class MAgent {

    /**
     * Empty means no page is open.
     */
    private static String currentPage = "";

    public static void onPageStart(String pageLabel) {
    	// Hyphens become underscores so start and end labels compare equal, for example
    	// "app-detail" becomes "app_detail".
    	pageLabel = pageLabel.replace("-", "_");
        Log.i("MAgent", pageLabel + "--onPageStart--");
        if ("".equals(currentPage)) {
            Log.d("MAgent", pageLabel + " onPageStart");
            b.a(pageLabel);
            AnalysisReporter.pageStart(pageLabel);
            currentPage = pageLabel;
        } else if (!(currentPage.equals(pageLabel))) {
        	onPageEnd(currentPage);
        	onPageStart(pageLabel);
        }
    }

    public static void onPageEnd(String pageLabel) {
    	pageLabel = pageLabel.replace("-", "_");
        Log.i("MAgent", pageLabel + "--onPageEnd--");
        // Ending a page that is not the open one is ignored.
        if (currentPage.equals(pageLabel)) {
            Log.d("MAgent", pageLabel + " onPageEnd");
            b.b(pageLabel);
            AnalysisReporter.pageEnd(pageLabel);
            currentPage = "";
        }
    }

    public static void onResume(Context context) {
        Log.i("MAgent", context.getClass().getName() + " resume");
        b.b(context);
        AnalysisReporter.onResume();
    }

    public static void onPause(Context context) {
        Log.i("MAgent", context.getClass().getName() + " pause");
        b.a(context);
        AnalysisReporter.onPause();
    }
}
