/*
 * Opens a WebViewFragment with a live-draw title and a fixed page address, using the adapter's
 * context. A new instance is attached to each bound row's live view.
 */
package com.pelmebex.common.adapter;

import android.view.View;

import com.pelmebex.common.selection.WebViewFragment;

class RealtimeClickListener implements View.OnClickListener {

	final InfoAdapter adapter;
	
	RealtimeClickListener(InfoAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		WebViewFragment.launch("开奖直播", "http://api.lottery.example/static/lottery/tools/realtime/shuangseqiu.html", adapter.context);
	}
}
