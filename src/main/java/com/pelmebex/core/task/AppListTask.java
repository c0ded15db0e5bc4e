package com.pelmebex.core.task;

import java.util.ArrayList;

import com.pelmebex.core.request.ResponseCallback;

/**
 * Hands the filtered recommendation list to the callback on the main thread. The callback must not
 * be null.
 */
class AppListTask implements Runnable {
    final ArrayList recommendations;
    final ResponseCallback callback;
    final RequestManager manager;

    AppListTask(RequestManager manager, ResponseCallback callback, ArrayList recommendations) {
        this.manager = manager;
        this.callback = callback;
        this.recommendations = recommendations;
    }

    public void run() {
        callback.onResult(-16777212, recommendations);
    }

}
