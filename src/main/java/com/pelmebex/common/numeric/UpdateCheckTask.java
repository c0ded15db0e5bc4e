/*
 * Runs the update check off the UI thread. doInBackground builds an UpdateChecker and parses the
 * update JSON. onPostExecute then runs on the UI thread and hands any matched info and item to
 * that same checker to show a banner in the given view. An exception in either step is logged and
 * no banner is shown.
 */
package com.pelmebex.common.numeric;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.pelmebex.core.util.CommonUtils;
import com.pelmebex.core.util.Logger;

final class UpdateCheckTask extends AsyncTask {
	final Context context;
	final String updateJson;
	final View view;
	/**
	 * Set in the background step and read in showResult. It is non-null there whenever pair is
	 * non-null.
	 */
	private UpdateChecker checker;

	UpdateCheckTask(Context context, String updateJson, View view) {
		this.context = context;
		this.updateJson = updateJson;
		this.view = view;
	}

	protected Pair checkInBackground(Void... params) {
		try {
			Logger.debug("update", "Running check update.");
			checker = new UpdateChecker(context, updateJson);
			return checker.parseUpdateInfo();
		} catch (Exception e) {
			Logger.logException("update", e);
		}

		return null;
	}

	protected void showResult(Pair pair) {
		try {
			if (pair != null) {
				Logger.debug("update", "Found match update information.");
				Logger.debug("update", CommonUtils.dumpObject(pair.first));
				Logger.debug("update", CommonUtils.dumpObject(pair.second));
				// The view must be a ViewGroup; otherwise the cast throws and the exception is
				// only logged.
				checker.showUpdateBanner((UpdateInfo) pair.first, (UpdateItem) pair.second, (ViewGroup) view);
			} else {
				Logger.debug("update", "Found no match update information.");
			}
		} catch (Exception e) {
			Logger.logException("update", e);
		}
	}

	protected Object doInBackground(Object[] params) {
		return checkInBackground((Void[]) params);
	}

	protected void onPostExecute(Object result) {
		showResult((Pair) result);
	}

}
