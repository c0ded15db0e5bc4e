/*
 * Flips the subscribe view's selected state, stores it under "key_sub_prefix_" plus the row's
 * lottery code, and updates the label through the adapter. InfoAdapter reads the same key when it
 * binds the row, so the choice survives rebinding.
 */
package com.pelmebex.common.adapter;

import android.view.View;

import com.pelmebex.core.util.PrefsManager;

class SubscribeClickListener implements View.OnClickListener {
	
	final InfoAdapter adapter;
	final String lotteryCode;
	final InfoViewHolder holder;
	
	SubscribeClickListener(InfoAdapter adapter, String lotteryCode, InfoViewHolder holder) {
		this.adapter = adapter;
		this.lotteryCode = lotteryCode;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		v.setSelected(!v.isSelected());
		PrefsManager.getInstance().putBoolean("key_sub_prefix_" + lotteryCode, v.isSelected());
		holder.subscribeView.setText(adapter.getSubscribeLabel(v.isSelected()));
	}
}
