/*
 * Wraps a ThreadPoolExecutor that is created on the first execute call, and created again whenever
 * the previous one has been shut down. execute is synchronized, so for concurrent callers the
 * null-or-shutdown check and the creation happen as one step.
 */
package com.dorvilin.cyjx.market.util.ThreadManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 多线程工具类的代理类，完成可重用线程池的创建与接受任务并执行
 */
public class ThreadPoolProxy {

    private int corePoolSize = 3;
    private int maximumPoolSize = 3;
    private long keepAliveTime = 0;
    private ThreadPoolExecutor executor;

    public ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long keepAliveTime) {

    }

    /**
     * 提交任务到线程池执行
     * @param r    Runnable 以线程的方式执行
     */
    public final synchronized void execute(Runnable r) {
        if (executor == null || executor.isShutdown()) {
            TimeUnit unit = TimeUnit.MILLISECONDS;
            BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
            ThreadFactory threadFactory = Executors.defaultThreadFactory();
            RejectedExecutionHandler handler = new ThreadPoolExecutor.DiscardPolicy();
            // Uses the corePoolSize, maximumPoolSize and keepAliveTime fields (3, 3, 0 ms). The
            // unbounded queue makes extra tasks wait instead of starting new threads, and
            // DiscardPolicy silently drops any task the executor rejects.
            executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime,
                    unit, workQueue, threadFactory, handler);
        }
        executor.execute(r);
    }
}
