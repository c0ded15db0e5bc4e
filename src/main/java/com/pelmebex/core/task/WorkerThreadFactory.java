package com.pelmebex.core.task;

import java.util.Date;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names threads with a counter starting at 1 plus the creation time, e.g. "Worker Thread 1 - "
 * followed by the date.
 */
final class WorkerThreadFactory implements ThreadFactory {
    // Background threads handles service call
    private final AtomicInteger threadCounter = new AtomicInteger(1);

    public Thread newThread(Runnable task) {
        return new Thread(task, "Worker Thread " + threadCounter.getAndIncrement() + " - " + new Date().toString());
    }
}
