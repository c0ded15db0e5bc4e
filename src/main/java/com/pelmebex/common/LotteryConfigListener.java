/*
 * Handles the fetchTypes response. For request id 5, the first data element is cast to a String
 * and written into the LotteryTypeRegistry cache. Any other id is ignored.
 */
package com.pelmebex.common;

import com.pelmebex.core.domain.LotteryTypeRegistry;
import com.pelmebex.core.request.ResponseCallback;

class LotteryConfigListener implements ResponseCallback {
	final ApplicationBase app;
	
	LotteryConfigListener(ApplicationBase app) {
		this.app = app;
	}
	
	@Override
	public void onResult(int requestId, Object... data) {
		if (requestId == 5) {
			String content = (String) data[0];
			LotteryTypeRegistry.updateCache(content, app);
		}
	}
}
