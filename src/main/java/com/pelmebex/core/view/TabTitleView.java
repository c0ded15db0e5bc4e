/*
 * A tab title view that reads its TabPageIndicator's width cap and exposes its tab index.
 */
package com.pelmebex.core.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.core.AttrResources;

/**
 * 标题控件
 */
class TabTitleView extends TextView {
	int tabIndex;
	final TabPageIndicator indicator;

	public TabTitleView(TabPageIndicator indicator,Context context) {
		super(context, null, AttrResources.vpiTabPageIndicatorStyle);
		this.indicator = indicator;
	}

	public int getTabIndex() {
		return tabIndex;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example: with a cap of 200 px and a natural width of 260, the second pass measures
		// exactly 200. A cap of zero or less disables the check.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 超过最大宽度时按最大宽度重新测量
		if (indicator.maxTabWidth > 0 && getMeasuredWidth() > indicator.maxTabWidth)
			super.onMeasure(View.MeasureSpec.makeMeasureSpec(indicator.maxTabWidth,
					View.MeasureSpec.EXACTLY), heightMeasureSpec);
	}
}
