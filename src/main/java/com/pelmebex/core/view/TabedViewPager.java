/*
 * Stacks a TabPageIndicator above a ViewPager that takes the remaining height. Swipes reach the
 * indicator through TabPageChangeListener, and setCurrentItem moves both the page and the tab.
 * setPagerAdapter must come first, because the indicator builds its tabs from the adapter the
 * pager holds.
 */
package com.pelmebex.core.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 带标签条的 ViewPager：上方 TabPageIndicator，下方 ViewPager
 */
public class TabedViewPager extends LinearLayout {
	private final TabPageIndicator indicator;
	private final ViewPager viewPager;

	public TabedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		indicator = new TabPageIndicator(context);
		addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		viewPager = new ViewPager(context);
		viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
		// Height 0 with weight 1 gives the pager all the height the indicator leaves.
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	public void setPagerAdapter(PagerAdapter adapter) {
		viewPager.setAdapter(adapter);
		// The adapter is set first because setViewPager reads it to create the tabs.
		indicator.setViewPager(viewPager);
	}

	public void setCurrentItem(int index) {
		viewPager.setCurrentItem(index);
		// Both views are updated directly, so the tab agrees with the page without waiting for the
		// page-change callback.
		setCurrentSelectedTabIndex(index);
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	public void setCurrentSelectedTabIndex(int index) {
		indicator.setCurrentItem(index);
	}
}
