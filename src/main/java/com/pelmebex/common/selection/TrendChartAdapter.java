/*
 * List adapter for the trend chart page: each row shows one LotteryType with its icon, its name
 * and one button per chart category. The row's config is rebuilt with TrendManager.buildConfig on
 * every getView call. A category button opens its chart through FeatureClickListener. Tapping the
 * row itself goes through TrendItemClickListener, which opens the default chart only when the
 * lottery has no categories.
 */
package com.pelmebex.common.selection;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.common.trend.LotteryConfig;
import com.pelmebex.common.trend.LotteryType;
import com.pelmebex.common.trend.TrendCategory;
import com.pelmebex.common.trend.TrendListItemView;
import com.pelmebex.common.trend.TrendManager;
import com.pelmebex.core.DrawableResources;
import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.ViewIds;

import java.util.ArrayList;

class TrendChartAdapter extends BaseAdapter {
	final TrendChartFragment owner;
	/**
	 * Keeps the caller's list itself rather than a copy.
	 */
	ArrayList items;
	
	TrendChartAdapter( TrendChartFragment oFragment,ArrayList<LotteryType> types) {
		owner = oFragment;
		items = types;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View old, ViewGroup parent) {

		Context context = parent.getContext();
		if( old == null ) {
			old = LayoutInflater.from(context).inflate(LayoutResources.list_trend_item, parent, false);
		}
		LotteryType  tp =(LotteryType) items.get(position);

		LotteryConfig lotteryConfig = TrendManager.buildConfig(tp );
		TrendListItemView v =(TrendListItemView)old.findViewById(ViewIds.featureview);

        // A recycled row still holds the previous lottery's views and buttons, so it is emptied
        // before it is filled again; otherwise category buttons would pile up.
        v.removeAllViews();
		v.clearItems();
		// An iconRes of 0 means the config has no icon of its own, so the default trend icon is
		// used.
		int drawable=DrawableResources.ic_trend_default;
		if(lotteryConfig.iconRes!=0) {
			drawable=lotteryConfig.iconRes;
		}

		ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(LayoutResources.image_simple, v, false);
     	imageView.setBackgroundResource(drawable);
     	v.setIcon(imageView);

		TextView textView = new TextView(owner.getActivity());
		textView.setText(lotteryConfig.name);
		textView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		textView.setTextSize(24);
		textView.setTextColor(Color.parseColor("#ff2a2a2a"));
		v.setTitle(textView);

		for (int i=0;i<lotteryConfig.categories.size();i++) {
			TrendCategory category = (TrendCategory)lotteryConfig.categories.get(i);
			TextView tview = new TextView(owner.getActivity());
			// Four spaces are appended to the label; the padded string is also passed as the
			// listener's label, so it ends up in the chart title.
			String name =category.label+"    ";
			tview.setText(name);
			tview.setTextColor(Color.WHITE);
			tview.setTextSize(20);
			tview.setOnClickListener(new FeatureClickListener(this,category, tp,lotteryConfig,name));
			tview.setGravity(Gravity.CENTER);
			tview.setBackgroundResource(DrawableResources.feature_btn_bg);
			v.addItems(tview);
		}


		v.setBackgroundColor( Color.WHITE );
		v.setPadding(30,30,30,30);
		// The row listener is replaced on every bind, so it always refers to the lottery now shown
		// at this position.
		v.setOnClickListener( new TrendItemClickListener(this,lotteryConfig,tp) );
		return old;
	}

}
