/*
 * Caches the title TextView of one help_item row and the adapter that created it.
 */
package com.pelmebex.common.adapter;

import android.widget.TextView;

class HelpViewHolder {
	
	final HelpAdapter adapter;
	public TextView titleText;
	
	HelpViewHolder(HelpAdapter adapter) {
		this.adapter = adapter;
	}
}
