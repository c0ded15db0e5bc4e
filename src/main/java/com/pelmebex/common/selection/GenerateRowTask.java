/*
 * Self-reposting runnable that adds one random row to the fragment per run until generatedCount
 * reaches amount or stopped is set; with amount 5 and a 256 ms delay, a new row appears about
 * every 256 ms.
 */
package com.pelmebex.common.selection;

import android.os.Handler;

class GenerateRowTask implements Runnable {
    final RandomSelectionFragment fragment;

    final Handler handler;

    final int delayMillis;

    GenerateRowTask(RandomSelectionFragment fragment, Handler handler, int delayMillis) {
        this.fragment = fragment;
        this.handler = handler;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        if (fragment.generatedCount < fragment.amount
                && !fragment.stopped) {
            fragment.addRandomRow();
            fragment.generatedCount++;
            handler.postDelayed(this, delayMillis);
        }
    }
}
