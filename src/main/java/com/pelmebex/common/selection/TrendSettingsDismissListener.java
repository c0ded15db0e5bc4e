/*
 * When the settings popup closes, this restores the button label, rebuilds every chart from the
 * possibly changed settings, then redraws the view and realigns the number bars.
 */
package com.pelmebex.common.selection;

import android.widget.PopupWindow;

import com.pelmebex.common.trend.TrendChart;

class TrendSettingsDismissListener implements PopupWindow.OnDismissListener {
	final TrendFragment owner;
	TrendSettingsDismissListener(TrendFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onDismiss() {
		owner.settingsButton.setText(" 设置 ");
		TrendChart.getInstance().buildAllCharts();
		owner.trendView.refresh();
		owner.refreshBars();
	}
}
