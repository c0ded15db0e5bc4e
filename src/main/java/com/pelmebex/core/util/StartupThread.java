/*
 * Runs MyNumsDao.importFromProvider with the given Context off the calling thread; any exception
 * is printed, not rethrown.
 */
package com.pelmebex.core.util;

import android.content.Context;

import com.pelmebex.core.database.MyNumsDao;

final class StartupThread extends Thread {

	StartupThread(Context context) {
		super();
		this.context = context;
	}

	final Context context;

	@Override
	public void run() {
		try {
			MyNumsDao.importFromProvider(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
