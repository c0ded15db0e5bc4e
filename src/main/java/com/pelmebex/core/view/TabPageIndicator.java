/*
 * A horizontally scrolling strip whose single LinearLayout holds one equal-width TabTitleView per
 * adapter page. setViewPager rebuilds the tabs from the pager's adapter and marks the current
 * page. A tap sends the tab's index to the pager, and setCurrentItem only moves the tab selection.
 * setViewPager must run before any tab can be tapped, because onClick uses the stored pager.
 */
package com.pelmebex.core.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 标签条：每页一个 TabTitleView，点按标签切换到该页
 */
public class TabPageIndicator extends HorizontalScrollView implements View.OnClickListener {
	/**
	 * 标签最大宽度，不大于 0 时不限
	 */
	int maxTabWidth;
	private final LinearLayout tabLayout;
	private ViewPager viewPager;

	public TabPageIndicator(Context context) {
		super(context);
		setHorizontalScrollBarEnabled(false);
		// Stretches the tab row to the scroll view's width so that the weights can share it out.
		setFillViewport(true);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		// Old tabs are cleared so that calling this again does not duplicate them.
		tabLayout.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			TabTitleView tab = new TabTitleView(this, getContext());
			tab.tabIndex = i;
			tab.setText(adapter.getPageTitle(i));
			tab.setOnClickListener(this);
			// Width 0 with weight 1 gives every tab an equal share; for example, 3 tabs across 360
			// px get 120 px each.
			tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		setCurrentItem(pager.getCurrentItem());
	}

	public void setCurrentItem(int index) {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			// An index outside the tab range leaves every tab deselected.
			tabLayout.getChildAt(i).setSelected(i == index);
		}
	}

	@Override
	public void onClick(View v) {
		viewPager.setCurrentItem(((TabTitleView) v).getTabIndex());
	}
}
