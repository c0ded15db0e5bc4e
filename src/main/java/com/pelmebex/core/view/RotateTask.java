/*
 * Each run adds 2 degrees to the view's sweep, redraws it, and reposts itself after 20 ms while
 * sweep is below 360. From 0 that takes 180 runs, about 3.6 s.
 */
package com.pelmebex.core.view;

import android.os.Handler;

/**
 * Grows the view's arc step by step until the full circle, then tells its listener.
 */
class RotateTask implements Runnable {
	private static final int STEP = 2;
	private static final int DELAY_MS = 20;
	final MasterPredictingView view;
	final Handler handler;

	RotateTask(MasterPredictingView view, Handler handler) {
		this.view = view;
		this.handler = handler;
	}

	@Override
	public void run() {
		view.sweep += STEP;
		view.invalidate();
		if (view.sweep < 360) {
			handler.postDelayed(this, DELAY_MS);
		} else if (view.listener != null) {
			view.listener.onPredictFinished();
		}
	}
}
