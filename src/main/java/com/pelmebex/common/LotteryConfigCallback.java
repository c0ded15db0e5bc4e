/*
 * Receives the online lottery config result and only records the current time under the
 * update-timestamp key, so later startups skip the refresh until the interval has passed again.
 * onError is empty, so a failed request leaves the old timestamp and the next start tries again.
 */
package com.pelmebex.common;

import android.content.SharedPreferences;

import com.pelmebex.core.api.ResultListener;
import com.pelmebex.core.util.CommonUtils;

import java.util.HashMap;

class LotteryConfigCallback implements ResultListener {

	final ApplicationBase app;
	final SharedPreferences preferences;
	
	LotteryConfigCallback(ApplicationBase app, SharedPreferences preferences) {
		this.app = app;
		this.preferences = preferences;
	}
	
	@Override
	public void onResult(int requestId, Object result) {
		// The cast expects a HashMap as the result.
		HashMap configMap = (HashMap) result;
		resetUpdateTimer(requestId, configMap);
	}
	
	/**
	 * The request id and map are not read; only the timestamp is saved.
	 */
	public void resetUpdateTimer(int requestId, HashMap configMap) {
		CommonUtils.saveTimestamp(preferences, "__ltut_2012_");
	}

	@Override
	public void onError(Object data) {}
}
