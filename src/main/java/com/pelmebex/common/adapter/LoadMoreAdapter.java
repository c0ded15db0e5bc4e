/*
 * Base for paged lists that keep a shared marker object inside the item list as a loading row. The
 * marker sits at the head when the list is empty and at the tail otherwise. tryLoadMore inserts
 * the marker and calls the subclass's loadMore. appendItems removes the marker, adds the page, and
 * stops paging when a null or empty page arrives. getView calls tryLoadMore when the last data row
 * is drawn.
 */
package com.pelmebex.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelmebex.core.LayoutResources;

import java.util.ArrayList;

public abstract class LoadMoreAdapter extends BaseAdapter {

	protected final Object loadMoreMarker = new Object(); 
	private ArrayList items = new ArrayList();
	private boolean hasMore = true;
	
	private void setHeaderVisible(boolean visible) {
		// Acts only when the state changes, so repeated calls neither duplicate the marker nor
		// notify again.
		if (hasHeader() != visible) {
			if (visible) {
				items.add(0, loadMoreMarker);
			} else {
				items.remove(0);
			}
			notifyDataSetChanged();
		}
	}
	
	private void setFooterVisible(boolean visible) {
		if (hasFooter() != visible) {
			if (visible) {
				items.add(loadMoreMarker);				
			} else {
				items.remove(items.size() - 1);
			}
			notifyDataSetChanged();
		}
	}
	
	private boolean hasHeader() {
		// True only when the list is non-empty and its first element is the marker itself,
		// compared by identity.
		return !(0 == items.size() || items.get(0) != loadMoreMarker);
	}
	
	private boolean hasFooter() {
		int size = items.size();
		return !(0 == size || items.get(size - 1) != this.loadMoreMarker);
	}
	
	public abstract View getDataView(int position, View view, ViewGroup parent);
	
	public abstract void loadMore();
	
	protected void appendItems(ArrayList items) {
		// The markers are removed before appending, so new rows follow the existing data rather
		// than a marker.
		setHeaderVisible(false);
		setFooterVisible(false);

		if (null != items) {
			this.items.addAll(items);
		}
		// A null or empty page ends paging. Only setLoadMoreEnabled(true) turns it back on.
		if (null == items || items.size() == 0) {
			hasMore = false;
		}
		notifyDataSetChanged();
	}
	
	public void setLoadMoreEnabled(boolean enabled) {
		hasMore = enabled;
	}
	
	public void tryLoadMore() {
		// Returns while a marker is shown, so a second loadMore is not started while one is still
		// pending.
		if (!hasMore || hasHeader() || hasFooter()) {
			return;
		}
		
		// For an empty list the marker becomes the header at position 0; otherwise it is appended
		// as a footer.
		if (items.size() == 0) {
			setHeaderVisible(true);
		} else {
			setFooterVisible(true);
		}
		
		loadMore();			
	}
	
	protected void clearHeaderFooter () {
		setHeaderVisible(false);
		setFooterVisible(false);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// The marker is type 0, and isEnabled returns false for it so the loading row cannot be
		// clicked.
		return items.get(position) == loadMoreMarker ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int itemViewType = getItemViewType(position);
		if (0 == itemViewType) {
			if (null == convertView) {
				LayoutInflater inflater = LayoutInflater.from(parent.getContext());
				convertView = inflater.inflate(LayoutResources.loading_more, parent, false);
			}
		} else {
			convertView = getDataView(position, convertView, parent);
			// Example: with 20 data rows, drawing position 19 makes tryLoadMore add the marker at
			// 20 and call loadMore.
			if (position == items.size() - 1) {
				if (hasMore && !hasFooter()) {
					tryLoadMore();
				}
			}
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public boolean isEnabled(int position) {
		return getItemViewType(position) != 0;
	}
	

}
