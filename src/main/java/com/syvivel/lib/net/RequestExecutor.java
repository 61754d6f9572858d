/*
 * Holds one thread pool, built when the class loads, which every caller of getExecutor shares.
 */
package com.syvivel.lib.net;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RequestExecutor {

    private static final ThreadFactory threadFactory = new NamedThreadFactory();

    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(10);

    /**
     * Runs five core threads. Once the ten-slot queue is full, it adds threads up to fifty, and
     * extra idle threads exit after three seconds. Beyond that, tasks are rejected.
     */
    private static final ThreadPoolExecutor threadPool = new ThreadPoolExecutor(5, 50, 3,
    TimeUnit.SECONDS, workQueue, threadFactory);

    public static Executor getExecutor() {
        return threadPool;
    }

}
