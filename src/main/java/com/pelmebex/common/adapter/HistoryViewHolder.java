package com.pelmebex.common.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Cached views of one ssq_history_item row. secondRowLayout is only filled as the second row of
 * long results.
 */
class HistoryViewHolder {
	final HistoryAdapter adapter;
	public TextView issueText;
	public TextView dateText;
	public LinearLayout firstRowLayout;
	public LinearLayout secondRowLayout;
	
	HistoryViewHolder(HistoryAdapter adapter) {
		this.adapter = adapter;
	}
}
