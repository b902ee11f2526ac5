/*
 * Static factory for ThreadPoolExecutors whose threads come from PoolThreadFactory.
 */
package app.ui;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * factory for thread pools.
 */
public final class ThreadPools {

    public static int threadCount = Runtime.getRuntime().availableProcessors() / 2 + 2;

    public static ThreadPoolExecutor newThreadPool(String poolName) {

        // Core size 0 and maximum 1 over an unbounded queue: tasks run one at a time on one
        // thread, which exits after 60 s idle.
        return new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                new PoolThreadFactory());

    }
}
