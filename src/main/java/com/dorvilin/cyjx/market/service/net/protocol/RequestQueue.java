/*
 * Static queue of requests waiting to be sent, plus a list of requests being sent now. Any thread
 * may enqueue; the sending thread blocks in take and brackets each send with addPending and
 * removePending.
 */
package com.dorvilin.cyjx.market.service.net.protocol;

import com.dorvilin.cyjx.market.util.WNLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/** 请求队列 */
public final class RequestQueue {
    /** 要处理的请求队列 */
    private static BlockingQueue<Request> queue = new LinkedBlockingQueue<Request>();
    /** 正在处理的请求集合 */
    private static List<Request> pending = new ArrayList<Request>();

    /** 向请求队列中添加一个请求 */
    public static void enqueue(Request request) {
        WNLog.getInstance().append("要求添加了一个网络请求。commandId " + request.commandId + " rid " + request.requestId);
        synchronized (queue) {
            for (Request r : queue) {
            }
        }
        synchronized (pending) {
            for (int i = 0; i < pending.size(); i++) {
                pending.get(i);
            }
        }
        // LinkedBlockingQueue is unbounded here, so add never blocks, and it wakes a thread
        // waiting in take.
        queue.add(request);
        WNLog.getInstance().append("添加网络请求成功。commandId " + request.commandId + " rid " + request.requestId);
    }

    /** 获取请求队列的第一个请求 */
    public static Request take() throws InterruptedException {
        // Blocks until a request is available and throws InterruptedException if the waiting
        // thread is interrupted.
        return queue.take();
    }

    /** 添加一个正在处理的请求 */
    public static void addPending(Request request) {
        // The ArrayList is not thread-safe, so each access holds its monitor.
        synchronized (pending) {
            pending.add(request);
        }
    }

    /** 移除一个正在处理的请求 */
    public static void removePending(Request request) {
        synchronized (pending) {
            // Removes only the first element equal to request.
            pending.remove(request);
        }
    }
}
