/*
 * Caches the views of one info_item row. operateLayout groups the subscribe and live ParamViews,
 * which getInfoView shows for only two lottery codes.
 */
package com.pelmebex.common.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.core.view.ParamView;

class InfoViewHolder {
	final InfoAdapter adapter;
	public TextView lotteryNameText;
	public TextView dateText;
	public TextView issueText;
	public LinearLayout firstRowLayout;
	public LinearLayout secondRowLayout;
	

	public LinearLayout operateLayout;
	// 订阅
	public ParamView subscribeView;
	// 直播
	public ParamView liveView;
	
	InfoViewHolder(InfoAdapter adapter) {
		this.adapter = adapter;
	}
}
