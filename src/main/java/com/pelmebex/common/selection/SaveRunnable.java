/*
 * Worker-thread body that writes all of the owner's filtered sets to the database.
 */
package com.pelmebex.common.selection;

class SaveRunnable implements Runnable {

	final FilterResultsFragment owner;

	SaveRunnable(FilterResultsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.saveAllNumbers();
	}
}
