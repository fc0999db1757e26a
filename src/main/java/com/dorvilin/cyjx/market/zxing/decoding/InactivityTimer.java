/*
 * Finishes the given activity once a fixed delay passes without onActivity being called. Each call
 * to onActivity cancels the pending finish and schedules a new one on a single daemon timer
 * thread. cancel drops the pending finish and shuts the timer down for good, after which
 * onActivity schedules nothing.
 */
package com.dorvilin.cyjx.market.zxing.decoding;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Closes the scan screen after five minutes without a scan result.
 */
public final class InactivityTimer {

    /**
     * Five minutes, in seconds.
     */
    private static final int INACTIVITY_DELAY_SECONDS = 5 * 60;

    /**
     * A single daemon thread, which runs the finish task.
     */
    private final ScheduledExecutorService timer = Executors
            .newSingleThreadScheduledExecutor(new DaemonThreadFactory());
    private final Activity activity;
    private ScheduledFuture<?> inactivityFuture;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        // The countdown starts as soon as the timer is made.
        onActivity();
    }

    public void onActivity() {
        // Any earlier countdown is dropped first, so at most one finish is pending.
        cancelFuture();
        // After shutdown, schedule would be refused, so calls after cancel do nothing.
        if (!timer.isShutdown()) {
            inactivityFuture = timer.schedule(new FinishTask(activity),
                    INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
        }
    }

    public void cancel() {
        cancelFuture();
        // Final: the executor cannot be restarted.
        timer.shutdown();
    }

    private void cancelFuture() {
        if (inactivityFuture != null) {
            // true lets a task already running be interrupted; the reference is cleared so a
            // second cancel does nothing.
            inactivityFuture.cancel(true);
            inactivityFuture = null;
        }
    }

    private static final class FinishTask implements Runnable {
        private final Activity activity;

        FinishTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // The timer runs on its own thread, so finish is posted to the activity's UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            });
        }
    }

    private static final class DaemonThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            // A daemon thread does not keep the process's VM from exiting.
            thread.setDaemon(true);
            return thread;
        }
    }
}
