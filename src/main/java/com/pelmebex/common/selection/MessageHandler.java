/*
 * Passes message 0 to RedBallSelector.onDataLoaded on this handler's thread; other codes are
 * ignored.
 */
package com.pelmebex.common.selection;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
	final RedBallSelector owner;

	MessageHandler(RedBallSelector owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		default:
			break;
		case 0: {
			owner.onDataLoaded();
			break;
		}
		}
	}
}
