/*
 * Lazily creates one shared manager holding a ThreadPoolProxy built with 3 core threads, 3 maximum
 * and no keep-alive. Double-checked locking on the volatile instance means concurrent first calls
 * still create only one manager.
 */
package com.dorvilin.cyjx.market.util.ThreadManager;

/**
 * 线程池管理类
 */
public class ThreadPoolManager {

    private ThreadPoolProxy threadPoolProxy;

    private ThreadPoolManager() {
        threadPoolProxy = new ThreadPoolProxy(3, 3, 0L);
    }

    private static volatile ThreadPoolManager instance = null;

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取线程池代理类对象
     */
    public final ThreadPoolProxy getThreadPoolProxy() {
        return threadPoolProxy;
    }
}
