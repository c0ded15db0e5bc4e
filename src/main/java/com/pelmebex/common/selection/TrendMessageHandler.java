/*
 * Updates TrendFragment's loading text, settings button, trend view and bars according to each
 * message's what code. It runs on the Looper of the thread that created it.
 */
package com.pelmebex.common.selection;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelmebex.common.trend.TrendChart;

class TrendMessageHandler extends Handler {
	final TrendFragment owner;
	
	TrendMessageHandler(TrendFragment oFragment) {
		super();
		owner = oFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch( msg.what ) {
		case 1:
			if( TrendChart.getInstance().hasData() ) {
			}
			break;
		case 3:
			// With chart data, code 3 stops here; without data it falls through to the code 5
			// branch and hides both the loading text and the settings button.
			if( TrendChart.getInstance().hasData() ) {
				break;
			}
		case 5:
			owner.loadingText.setVisibility(View.INVISIBLE);
			owner.settingsButton.setVisibility(View.INVISIBLE);
			break;
		case 4:
			// Code 4 shows the settings button, hides the loading text and redraws the trend view.
			owner.settingsButton.setVisibility(View.VISIBLE);
			owner.loadingText.setVisibility(View.INVISIBLE);
			owner.trendView.refresh();
			break;
		case 9999:
			owner.refreshBars();
			break;
		default:
			break;
		}
		
	}

}
