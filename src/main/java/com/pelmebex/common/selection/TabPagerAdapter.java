/*
 * Pager adapter for TabbedFragment. The page count and titles come from getTabNames. Each page
 * view is created lazily by createTabView and cached in views, so a page removed by destroyItem is
 * added back later rather than built again.
 */
package com.pelmebex.common.selection;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

class TabPagerAdapter extends PagerAdapter {
	
	View[] views;
	String[] titles;
	
	final TabbedFragment owner;
	
	TabPagerAdapter( TabbedFragment oFragment ) {
		owner = oFragment;
		titles = oFragment.getTabNames();
		// The array's runtime type is ListView, so createTabView must return a ListView; any other
		// view throws ArrayStoreException when stored.
		views = new ListView[ titles.length ];
	}

	@Override
	public int getCount() {
		return views.length;
	}

	@Override
	public Object instantiateItem(ViewGroup parent, int index) {
		if( views[ index ]==null ) {
			views[ index ] = owner.createTabView(parent, index);
		}
		parent.addView( views[ index ] );
		return views[ index ];
	}

	@Override
	public void destroyItem(ViewGroup parent, int index, Object v) {
		parent.removeView( ( View ) v );
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return object == view;
	}

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
