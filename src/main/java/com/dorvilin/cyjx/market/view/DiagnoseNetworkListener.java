package com.dorvilin.cyjx.market.view;

import android.os.Message;

import com.dorvilin.cyjx.market.util.NetworkChecker;

/**
 * Forwards each of the five check results to the activity's handler. arg1 carries the check index
 * (0–4) and obj carries the boxed success flag.
 */
final class DiagnoseNetworkListener implements NetworkChecker.CheckerListener {
    final DiagnoseActivity activity;

    DiagnoseNetworkListener(DiagnoseActivity activity) {
        this.activity = activity;
    }

    /**
     * The start callbacks do nothing; only results are posted.
     */
    @Override
    public final void onCheckStart0() {

    }

    @Override
    public final void onCheckResult0(boolean isSucceed) {
        // obtainMessage takes a pooled Message bound to the activity's handler, so the result is
        // handled on that handler's thread, not the checker's.
        Message msg = activity.handler.obtainMessage();
        msg.arg1 = 0;
        msg.obj = isSucceed;
        activity.handler.sendMessage(msg);
    }

    @Override
    public final void onCheckStart1() {

    }

    @Override
    public final void onCheckResult1(boolean isSucceed) {
        Message msg = activity.handler.obtainMessage();
        msg.arg1 = 1;
        msg.obj = isSucceed;
        activity.handler.sendMessage(msg);
    }

    @Override
    public final void onCheckStart2() {

    }

    @Override
    public final void onCheckResult2(boolean isSucceed) {
        Message msg = activity.handler.obtainMessage();
        msg.arg1 = 2;
        msg.obj = isSucceed;
        activity.handler.sendMessage(msg);
    }

    @Override
    public final void onCheckStart3() {

    }

    @Override
    public final void onCheckResult3(boolean isSucceed) {
        Message msg = activity.handler.obtainMessage();
        msg.arg1 = 3;
        msg.obj = isSucceed;
        activity.handler.sendMessage(msg);
    }

    @Override
    public final void onCheckStart4() {

    }

    @Override
    public final void onCheckResult4(boolean isSucceed) {
        Message msg = activity.handler.obtainMessage();
        msg.arg1 = 4;
        msg.obj = isSucceed;
        activity.handler.sendMessage(msg);
    }
}
