/*
 * Shows a string array as a list of single-title rows built from help_item, caching the title view
 * in a HelpViewHolder tag for reuse. setHelpItems must be called before the list asks for its
 * count, because getCount reads the array length.
 */
package com.pelmebex.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.ViewIds;

public class HelpAdapter extends BaseAdapter {
	
	private String[] helpItems;
	private Context context;
	
	
	public HelpAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Replaces the array reference without calling notifyDataSetChanged.
	 */
	public void setHelpItems(String[] items) {
		helpItems = items;
	}

	@Override
	public int getCount() {
		return helpItems.length;
	}

	@Override
	public Object getItem(int position) {
		return helpItems[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HelpViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new HelpViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					LayoutResources.help_item, null);
			viewHolder.titleText = (TextView) convertView
					.findViewById(ViewIds.help_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HelpViewHolder) convertView.getTag();
		}
		
		// Overwrites any title left over from a recycled row. The position must be within the
		// current array.
		String title = helpItems[position];
		viewHolder.titleText.setText(title);
		
		return convertView;
	}

}
