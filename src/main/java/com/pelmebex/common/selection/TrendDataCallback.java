/*
 * Receives request results for TrendFragment. The owner's handleAction sees every result first;
 * only the actions it leaves unhandled reach the switch. There, loaded history records are parsed
 * into the shared TrendChart, and the outcome is reported through notifyLoadCompleted.
 */
package com.pelmebex.common.selection;

import com.pelmebex.common.trend.TrendChart;
import com.pelmebex.common.trend.TrendSettings;
import com.pelmebex.core.request.ResponseCallback;
import com.pelmebex.core.util.Logger;

import java.util.ArrayList;

class TrendDataCallback implements ResponseCallback {
	final TrendFragment owner;
	
	TrendDataCallback( TrendFragment owner ) {
		this.owner = owner;
	}

	@Override
	public void onResult(int action, Object... result) {
		if( !owner.handleAction(action, result) ) {
			switch( action ) {
			// history records loaded
			case 4:
			{
				final ArrayList rcds = ( ArrayList ) result[ 0 ];
				final boolean done;
				
				// A null or empty list reports failure without touching the settings or the chart.
				if( rcds == null || rcds.size()<=0 ) {
					Logger.verboseTagged("test", "=TrendActivity=> 未获取到有效数据");
					owner.notifyLoadCompleted( false );
					break;
				}
				
				
				// The record count becomes the maximum issue amount before parsing; for example,
				// 30 records set it to 30.
				TrendSettings.getInstance().setMaxIssueAmount( rcds.size() );
				
				if( TrendChart.getInstance().setData( TrendChart.parseResults(rcds) ) ) {
					done = true;
				}
				else {
					done = false;
				}
				owner.notifyLoadCompleted( done );
			}
				break;
			}
		}
		
	}

}
