/*
 * Timer task that each RequestThread schedules every 10 ms, holding a reference to that thread.
 */
package com.dorvilin.cyjx.market.service.net.protocol;

import java.util.TimerTask;

final class ThreadWatchdogTask extends TimerTask {
    final RequestThread requestThread;

    ThreadWatchdogTask(RequestThread requestThread) {
        this.requestThread = requestThread;
    }

    // 定时执行，当前不做任何处理
    @Override
    public final void run() {
    }
}
