/*
 * Calls loadData again. On failure it sets state 4 and sends message 0, so onDataLoaded still
 * runs.
 */
package com.pelmebex.common.selection;

class RetryRunnable implements Runnable {
	final RedBallSelector owner;

	RetryRunnable(RedBallSelector owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			owner.loadData();
		} catch (Exception e) {
			owner.state = 4;
			owner.handler.sendEmptyMessage(0);
			e.printStackTrace();
		}
	}
}
