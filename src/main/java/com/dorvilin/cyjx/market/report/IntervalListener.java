/*
 * Receives the next report interval, which ReportCallback passes in milliseconds.
 */
package com.dorvilin.cyjx.market.report;

public interface IntervalListener {
	void setInterval(int interval);
}
