package com.dorvilin.cyjx.market.service.stats;

import android.content.Context;

import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.report.EventSender;

/**
 * Sends the statistics waiting for a network: the collected analysis report and the events whose
 * posting failed before.
 */
public final class StatisticsReporter {
    private final Context context;

    public StatisticsReporter(Context context) {
        this.context = context;
    }

    public final void report() {
        AnalysisReporter.report(null);
        EventSender.retryFailedTasks(context);
    }
}
