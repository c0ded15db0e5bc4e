/*
 * On message 0, which saveAllNumbers sends after all sets are stored, marks the save-all button as
 * done and shows the saved toast on the handler's thread.
 */
package com.pelmebex.common.selection;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SaveHandler extends Handler {
	final FilterResultsFragment owner;

	SaveHandler(FilterResultsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		default:
			break;
		case 0: {
			owner.saveAllButton.setText("已保存所有号码");
			Toast.makeText(owner.getHostActivity(), "已成功保存选号, 可到‘号码库’查看", Toast.LENGTH_SHORT).show();
			break;
		}
		}
	}
}
