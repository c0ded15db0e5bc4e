/*
 * Runs fetchWinNumbers on the background load thread that TrendFragment starts.
 */
package com.pelmebex.common.selection;

class TrendLoadRunnable implements Runnable {
	final TrendFragment owner;
	TrendLoadRunnable(TrendFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		this.owner.fetchWinNumbers();
	}
}
