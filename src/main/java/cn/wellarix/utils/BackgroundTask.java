package cn.wellarix.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 基于Java5新增的并发API的优先级后台任务线程池
 *
 */
public abstract class BackgroundTask extends Thread {

    /**
     * One executor shared by every task. start() queues work here instead of creating a thread.
     */
    private static ThreadPoolExecutor sExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(2);

    public BackgroundTask() {
        final int coreNum = Runtime.getRuntime().availableProcessors();
        // Caps the pool at min(cores, 4). For example, 8 cores give 4 and 2 cores give 2. This
        // runs on every construction. A larger size raises the maximum first, because the core
        // size may never exceed it.
        final int maximumPoolSize = coreNum >= 4 ? 4 : coreNum;
        if (maximumPoolSize > sExecutor.getMaximumPoolSize()) sExecutor.setMaximumPoolSize(maximumPoolSize);
        sExecutor.setCorePoolSize(maximumPoolSize);
        sExecutor.setMaximumPoolSize(maximumPoolSize);
    }

    @Override
    public final void run() {
        // Lowers the priority of the pool thread running this task.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        doWork();
    }

    @Override
    public synchronized void start() {
        sExecutor.execute(this);
    }

    public abstract void doWork();

}
