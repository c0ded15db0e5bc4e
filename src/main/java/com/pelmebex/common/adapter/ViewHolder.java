/*
 * Caches the title and icon views of one list row, which LotteryListAdapter.getView stores as the
 * row's tag.
 */
package com.pelmebex.common.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	final LotteryListAdapter adapter;
	public TextView titleView;
	public ImageView iconView;

	ViewHolder(LotteryListAdapter adapter) {
		this.adapter = adapter;
	}
}
