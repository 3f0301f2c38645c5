/*
 * Lazily created, process-wide holder of executors. execute hands each Runnable to a cached thread
 * pool, which creates threads as needed and reuses idle ones.
 */
package com.renvivex.easicare.download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ThreadPoolManager {

    private static ThreadPoolManager INSTANCE;
    private ExecutorService executor;
    private ScheduledExecutorService scheduledExecutor;

    private ThreadPoolManager() {

        executor = Executors.newCachedThreadPool();
        scheduledExecutor = Executors.newScheduledThreadPool(5);
    }

    /**
     * Being synchronized means concurrent first calls create only one instance.
     */
    public synchronized static ThreadPoolManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ThreadPoolManager();
        }

        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
