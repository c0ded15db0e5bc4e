package com.pelmebex.core.task;

import com.pelmebex.core.request.ResponseCallback;
import com.pelmebex.core.util.Logger;

/**
 * Carries one dispatchTask call from submitTask into the pool.
 */
class ServiceCallTask implements Runnable {
    final RequestManager manager;
    Object[] args;
    String methodName;
    ResponseCallback callback;

    ServiceCallTask(RequestManager manager, String method, ResponseCallback resp, Object... params) {
        this.manager = manager;
        args = params;
        methodName = method;
        callback = resp;
    }

    /**
     * Catching every Throwable keeps a failing call from ending a pool thread. The failure is only
     * logged, and the callback receives nothing.
     */
    public void run() {
        try {
            manager.dispatchTask(methodName, callback, args);
        } catch (Throwable t) {
            Logger.verboseThrowable(t);
        }
    }
}
