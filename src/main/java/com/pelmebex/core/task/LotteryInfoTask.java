package com.pelmebex.core.task;

import java.util.ArrayList;

import com.pelmebex.core.domain.NextIssueResponse;
import com.pelmebex.core.request.ResponseCallback;

/**
 * Delivers the next-issue info and its recommendations together in one callback on the main
 * thread. The callback must not be null.
 */
class LotteryInfoTask implements Runnable {
    final ResponseCallback callback;
    final NextIssueResponse lotteryInfo;
    final ArrayList recommendations;
    final RequestManager manager;

    LotteryInfoTask(RequestManager manager, ResponseCallback responseCallback, NextIssueResponse nextIssue, ArrayList recommendations) {
        this.manager = manager;
        this.callback = responseCallback;
        this.lotteryInfo = nextIssue;
        this.recommendations = recommendations;
    }

    public void run() {
        callback.onResult(-16777213, lotteryInfo, recommendations);
    }

}
