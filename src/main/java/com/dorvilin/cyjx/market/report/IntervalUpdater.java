/*
 * Writes each received interval into ReportService's shared static interval field, which sets the
 * next sleep.
 */
package com.dorvilin.cyjx.market.report;

final class IntervalUpdater implements IntervalListener {
	final ReportService service;

	IntervalUpdater(ReportService service) {
		this.service = service;
	}

	@Override
	public final void setInterval(int interval) {
		ReportService.interval = interval;
	}
}
