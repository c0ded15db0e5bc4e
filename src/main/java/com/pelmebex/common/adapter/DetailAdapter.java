/*
 * Backs a list of Detail rows. Each row is inflated from detail_item, and its three text views are
 * cached in a DetailViewHolder kept as the row's tag, so recycled rows skip findViewById.
 * setDetails replaces the data as a whole.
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
import com.pelmebex.core.domain.Detail;

import java.util.ArrayList;

public class DetailAdapter extends BaseAdapter{
	
	private LayoutInflater inflater = null;
	/**
	 * Starts empty, so getCount returns 0 before setDetails is called. Passing null to setDetails
	 * makes later getCount calls throw.
	 */
	private ArrayList<Detail> details = new ArrayList<Detail>();
	
	public DetailAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Keeps the caller's list reference and does not call notifyDataSetChanged, so the caller must
	 * notify after setting.
	 */
	public void setDetails(ArrayList<Detail> items) {
		details = items;
	}
	
	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DetailViewHolder viewHolder;
		if (convertView == null) {
			// Inflated with a null parent, so the root layout params in the XML are not applied.
			convertView = inflater.inflate(LayoutResources.detail_item, null);
			viewHolder = new DetailViewHolder();
			viewHolder.nameText = (TextView) convertView.findViewById(ViewIds.name);
			viewHolder.countText = (TextView) convertView.findViewById(ViewIds.count);
			viewHolder.moneyText = (TextView) convertView.findViewById(ViewIds.money);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DetailViewHolder) convertView.getTag();
		}
		
		Detail detail = details.get(position);
		
		// All three fields are rewritten on each bind, so a recycled row shows nothing from the
		// previous item.
		viewHolder.nameText.setText(detail.getName());
		viewHolder.countText.setText(detail.getCount());
		viewHolder.moneyText.setText(detail.getMoney());
		
		return convertView;
	}

}
