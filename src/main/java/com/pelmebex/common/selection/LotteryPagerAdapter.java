/*
 * Supplies the tab pages of the draw announcement screen: three tabs, or four when
 * AppInfo.buyVisible is set. Each page is a list built on first use and kept in tabViews, which
 * LotteryTabFragment reads to reload the tab on screen. Pages 0 to 2 are LotteryListView instances
 * set to a draw type and loaded at once; page 3 is a plain ListView backed by LotteryListAdapter.
 */
package com.pelmebex.common.selection;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelmebex.common.adapter.LotteryListAdapter;
import com.pelmebex.core.DrawableResources;
import com.pelmebex.core.util.AppInfo;
import com.pelmebex.core.view.list.LotteryListView;

class LotteryPagerAdapter extends PagerAdapter {
	ListView[] tabViews;
	String[] tabTitles; 
	final LotteryTabFragment fragment;

	LotteryPagerAdapter(final LotteryTabFragment fragment) {
		this.fragment = fragment;
		if (AppInfo.buyVisible) {
			tabTitles = new String[] { "全国彩种", "高频彩", "地方彩种" ,"竞技彩"};
		} else {
			tabTitles = new String[] { "全国彩种", "高频彩", "地方彩种"};
		}
		// One slot per title, left null until instantiateItem first builds that page.
		tabViews = new ListView[tabTitles.length];
	}

	private ListView createTabView(int position, ViewGroup container) {
		Context ctx = container.getContext();
		ListView listView;
		// Position 3 exists only when four titles were set; its adapter also handles the row
		// clicks.
		if (position==3) {
			listView = new ListView(ctx);
			listView.setCacheColorHint(Color.TRANSPARENT);
			Drawable drawable = container.getResources().getDrawable(DrawableResources.line);
			listView.setDivider(drawable);
			LotteryListAdapter adapter = new LotteryListAdapter();
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(adapter);
		} else {
			LotteryListView view = new LotteryListView(ctx);
			listView = view;
			
			if(position == 0)view.setKaijiangType("quanguo");
			else if(position == 1)view.setKaijiangType("gaopin");
			else if(position == 2)view.setKaijiangType("difang");
			
			view.reload();
			// The owning fragment is passed on as the list's error handler.
			view.setErrorHandler(fragment);
		}
		return listView;
	}

	@Override
	public int getCount() {
		return tabViews.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (tabViews[position] == null) {
			tabViews[position] = createTabView(position, container);
		}
		container.addView(tabViews[position]);
		return tabViews[position];
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view stays in tabViews, so the next instantiateItem for this position adds the same
		// instance back instead of building a new one.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View v, Object keyObject) {
		return keyObject == v;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabTitles[position];
	}

}
