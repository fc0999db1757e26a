/*
 * Forwards the results of five checks to activity.resultHandler as messages. arg1 names the check
 * (0 network, 1 server, 2 API, 3 CDN, 4 CDN speed), and obj carries the boxed success flag; the
 * start callbacks do nothing.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Message;

import com.dorvilin.cyjx.market.util.NetworkChecker;

final class DiagnoseNetworkListener implements NetworkChecker.CheckerListener {
    final DiagnoseActivity activity;

    DiagnoseNetworkListener(DiagnoseActivity activity) {
        this.activity = activity;
    }

    /**
     * Start notifications are ignored; only completions reach the handler.
     */
    @Override
    public final void onNetworkCheck() {

    }

    @Override
    public final void onNetworkCheckComplete(boolean isSucceed) {
        // obtainMessage takes a pooled Message already targeted at resultHandler, and sendMessage
        // queues it on that handler's thread, so the checker can report from any thread.
        Message msg = activity.resultHandler.obtainMessage();
        msg.arg1 = 0;
        // Autoboxed to Boolean, so the handler must cast obj back to Boolean to read the result.
        msg.obj = isSucceed;
        activity.resultHandler.sendMessage(msg);
    }

    @Override
    public final void onServerCheck() {

    }

    @Override
    public final void onServerCheckComplete(boolean isSucceed) {
        Message msg = activity.resultHandler.obtainMessage();
        msg.arg1 = 1;
        msg.obj = isSucceed;
        activity.resultHandler.sendMessage(msg);
    }

    @Override
    public final void onApiCheck() {

    }

    @Override
    public final void onApiCheckComplete(boolean isSucceed) {
        Message msg = activity.resultHandler.obtainMessage();
        msg.arg1 = 2;
        msg.obj = isSucceed;
        activity.resultHandler.sendMessage(msg);
    }

    @Override
    public final void onCdnCheck() {

    }

    @Override
    public final void onCdnCheckComplete(boolean isSucceed) {
        Message msg = activity.resultHandler.obtainMessage();
        msg.arg1 = 3;
        msg.obj = isSucceed;
        activity.resultHandler.sendMessage(msg);
    }

    @Override
    public final void onCdnSpeedCheck() {

    }

    @Override
    public final void onCdnSpeedCheckComplete(boolean isSucceed) {
        Message msg = activity.resultHandler.obtainMessage();
        msg.arg1 = 4;
        msg.obj = isSucceed;
        activity.resultHandler.sendMessage(msg);
    }
}
