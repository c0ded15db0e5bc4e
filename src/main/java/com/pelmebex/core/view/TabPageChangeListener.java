/*
 * Forwards each page selection from a ViewPager to the TabedViewPager so its tab index follows the
 * page; scroll callbacks are ignored.
 */
package com.pelmebex.core.view;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final TabedViewPager pager;

	TabPageChangeListener(TabedViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void onPageSelected(int position) {
		pager.setCurrentSelectedTabIndex(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
