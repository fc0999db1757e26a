/*
 * Worker loop that takes queued requests one at a time, stamps their send times and count, picks a
 * sender kind, and sends synchronously. A class-wide running flag lets only the first started
 * thread enter the loop. Each construction also schedules a ThreadWatchdogTask every 10 ms.
 */
package com.dorvilin.cyjx.market.service.net.protocol;

import com.dorvilin.cyjx.market.service.push.PushRequest;
import com.dorvilin.cyjx.market.service.socket.SenderFactory;
import com.dorvilin.cyjx.market.service.socket.SenderType;
import com.dorvilin.cyjx.market.util.UMLog;

import java.util.Timer;

/** 向服务器发送请求的线程 */
public class RequestThread extends Thread {
    private static UMLog log = UMLog.getInstance();
    private String tag = RequestThread.class.getName();
    /**
     * Only run sets this, to true, and no shown code resets it, so any later RequestThread returns
     * at once from run.
     */
    public static volatile boolean running = false;

    public RequestThread() {
        // Each construction starts a new Timer that first runs after 10 ms and then every 10 ms.
        new Timer().schedule(new ThreadWatchdogTask(this), 10L, 10L);
    }

    @Override
    public void run() {
        synchronized (this) {

            // 判断请求线程是否已启动
            synchronized (RequestThread.class) {
            // Check and set happen under the class lock, so two threads starting together cannot
            // both pass.
            if (running) {
                log.debug(tag, "Request Thread is started.");
                return;
            } else {
                log.debug(tag, "Request Thread start");
                running = true;
            }
            }

            while (true) {

                try {

                    // 取队头请求
                    Request request = RequestQueue.take();
                    RequestQueue.addPending(request);
                    // If the same request is queued again, firstSendTime keeps the first attempt
                    // while lastSendTime and sendCount advance on each pass.
                    if (request.firstSendTime == 0)
                        request.firstSendTime = System.currentTimeMillis();
                    request.lastSendTime = System.currentTimeMillis();
                    request.sendCount ++ ;
                    SenderType senderType;
                    // The PushRequest test comes first, so a push request with commandId 3 still
                    // uses PUSH.
                    if (request instanceof PushRequest) {
                        senderType = SenderType.PUSH;
                    } else if (request.commandId == 3){
                        senderType = SenderType.COMMAND_3;
                    } else{
                        senderType = SenderType.DEFAULT;
                    }
                    // When send throws, removePending is skipped, the exception is logged and the
                    // loop takes the next request.
                    SenderFactory.create(senderType.code()).send(request);
                    RequestQueue.removePending(request);
                } catch (Exception e) {
                    UMLog.logException(e);
                }
            }
        }
    }
}
