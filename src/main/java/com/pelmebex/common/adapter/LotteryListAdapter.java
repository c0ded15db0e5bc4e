/*
 * Lists four fixed lottery result categories and opens each one's result page when it is tapped.
 * The constructor builds an AwardInfo for each entry, storing a drawable id in level, a display
 * title, and a page address in prize. getView shows the icon and title, reusing row views through
 * a ViewHolder. onItemClick reads the same list by position, logs an analytics event with the
 * title, and then opens the address in a web view titled with that entry.
 */
package com.pelmebex.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.common.selection.WebViewFragment;
import com.pelmebex.common.web.WebFragment;
import com.pelmebex.core.DrawableResources;
import com.pelmebex.core.domain.AwardInfo;

import java.util.ArrayList;

public class LotteryListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	/**
	 * Built once in the constructor and not changed afterwards; holds AwardInfo elements whose
	 * positions match the rows of the list.
	 */
	private ArrayList items;

	public LotteryListAdapter() {
		// The order of the blocks below sets row order: football, basketball, single match, then
		// the nine-match game.
		ArrayList<AwardInfo> items = new ArrayList<AwardInfo>();
		{
			AwardInfo info = new AwardInfo();
			// level carries a drawable resource id here; getView uses it as the icon background.
			info.setLevel(DrawableResources.football);
			info.setTitle("竞彩足球");
			// prize carries the page address that onItemClick opens.
			info.setPrize("http://3g.iletou.com/jczq/kj.do?partnerId=PARTNER_ID");
			items.add(info);
		}
		{
			AwardInfo info = new AwardInfo();
			info.setLevel(DrawableResources.basketball);
			info.setTitle("竞彩篮球");
			info.setPrize("http://3g.iletou.com/jclq/kj.do?partnerId=PARTNER_ID");
			items.add(info);
		}
		{
			AwardInfo info = new AwardInfo();
			info.setLevel(DrawableResources.alone);
			info.setTitle("单场");
			info.setPrize("http://3g.iletou.com/dc/kj.do?partnerId=PARTNER_ID");
			items.add(info);
		}
		{
			AwardInfo info = new AwardInfo();
			info.setLevel(DrawableResources.nine);
			info.setTitle("胜负彩.任九场");
			info.setPrize("http://3g.iletou.com/sfc/?partnerId=PARTNER_ID");
			items.add(info);
		}
		this.items = items;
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
		// The list never changes, so position serves as a stable id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when none is recycled; its two child views are cached in the
		// tag so later calls skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = LayoutInflater.from(parent.getContext()).inflate(com.pelmebex.core.LayoutResources.jingji_item, null);
			holder.titleView = (TextView) convertView.findViewById(com.pelmebex.core.ViewIds.titleTextView);
			holder.iconView = (ImageView) convertView.findViewById(com.pelmebex.core.ViewIds.iconImageView);
			convertView.setTag(holder);
		} else holder = (ViewHolder) convertView.getTag();
		AwardInfo item = (AwardInfo) items.get(position);
		holder.iconView.setBackgroundResource(item.getLevel());
		holder.titleView.setText(item.getTitle());
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		AwardInfo item = (AwardInfo) items.get(position);
		// The event is logged before the page opens, with the entry title as its label.
		WebFragment.trackEvent("KAIJIANG_CAIZHONG_LIEBIAO", "caizhong", item.getTitle(), view.getContext());
		WebViewFragment.launch(item.getTitle(), item.getPrize(), view.getContext());
	}

}
