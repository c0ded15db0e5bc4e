package com.pelmebex.core.view;

import android.support.v4.view.bv;

class TabPageChangeListener implements bv {
	final TabedViewPager pager;

	TabPageChangeListener(TabedViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void a(int position) {
		pager.setCurrentSelectedTabIndex(position);
	}

	@Override
	public void a(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void b(int state) {
	}
}
