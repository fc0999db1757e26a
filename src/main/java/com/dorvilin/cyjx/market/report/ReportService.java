/*
 * A background thread that sends the analytics report every interval milliseconds, with 90 seconds
 * as the first wait. Each report passes an IntervalUpdater, so a server reply can change the
 * static interval used for the next sleep. start launches at most one thread per process, and only
 * in the process whose name equals the package name.
 */
package com.dorvilin.cyjx.market.report;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dorvilin.cyjx.market.util.AndroidUtil;

public class ReportService extends Thread {
	public static volatile int interval = 90 * 1000;
	private static boolean running = false;

	private ReportService() {}

	public static void start(Context context) {
		synchronized (ReportService.class) {
			if(TextUtils.equals(AndroidUtil.getProcessNameByPid(context, android.os.Process.myPid()), context.getPackageName())) {
				// only the main process can invoke this
				if(!running) {
					running = true;
					new ReportService().start();
				}
			}
		}
	}

	@Override
	public void run() {
		while (true) {
			try {
				// interval is volatile so the value written by IntervalUpdater is seen here on the
				// next sleep.
				Thread.sleep(interval);
				AnalysisReporter.report(new IntervalUpdater(this));
				if(!running) {
					break;
				}
				Log.d("ReportService", "reporter is running " + interval);
			} catch (InterruptedException e) {
				// An interrupt is only printed, and the loop goes on to sleep again.
				e.printStackTrace();
			}
		}
	}
}
