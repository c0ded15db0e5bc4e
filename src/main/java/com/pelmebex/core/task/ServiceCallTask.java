package com.pelmebex.core.task;

import com.pelmebex.core.request.ResponseCallback;
import com.pelmebex.core.util.Logger;

/**
 * Carries one dispatchTask call from submitTask into the pool.
 */
class ServiceCallTask implements Runnable {
    final RequestManager manager;
    Object[] args;
    String taskId;
    ResponseCallback callback;

    ServiceCallTask(RequestManager manager, String taskId, ResponseCallback resp, Object... params) {
        this.manager = manager;
        args = params;
        this.taskId = taskId;
        callback = resp;
    }

    /**
     * Catching every Throwable keeps a failing call from ending a pool thread. The failure is only
     * logged, and the callback receives nothing.
     */
    public void run() {
        try {
            manager.dispatchTask(taskId, callback, args);
        } catch (Throwable t) {
            Logger.verboseThrowable(t);
        }
    }
}
