/*
 * Lists the lottery types given in its arguments as trend rows and opens the chart for one of
 * them. Callers build the arguments with createArgs or start, which store enum names; onCreateView
 * turns them back into LotteryType values. openChart sends a tracking event, stores the lottery
 * type in the shared TrendSettings, and starts TrendFragment with no arguments.
 */
package com.pelmebex.common.selection;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.tabs.TabHostActivity;

import com.pelmebex.common.web.WebFragment;
import com.pelmebex.common.trend.LotteryType;
import com.pelmebex.common.trend.TrendSettings;
import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.task.BaseFragment;
import com.pelmebex.core.util.CommonUtils;

import java.util.ArrayList;

public class TrendChartFragment extends BaseFragment {
	/**
	 * The full set of lottery types offered by the trend page, in display order.
	 */
	public static final LotteryType[] trendTypes = CommonUtils.arrayOf(new LotteryType[]{LotteryType.SHUANGSEQIU,
			LotteryType.DALETOU,
			LotteryType.FUCAI3D,
			LotteryType.XIN3D,
			LotteryType.ALVEREN,
			LotteryType.PAILIE3,
			LotteryType.PAILIE5,		
			LotteryType.QIXINGCAI,
			LotteryType.FUCAI15XUAN5,
			LotteryType.DONGFANG6JIA1,
			LotteryType.BEIJINGTICAI33XUAN7,
			LotteryType.SHANGHAITIANTIANCAIXUAN4});
	
	/**
	 * Stores the enum names so that they fit Bundle's string-list type; the order is kept, and an
	 * empty array gives an empty list.
	 */
	public static final Bundle createArgs( LotteryType[] types ) {
		final Bundle args = new Bundle();
		final ArrayList<String> names = new ArrayList<String>(types.length);
		for( LotteryType type : types ) {
			names.add( type.name() );
		}
		args.putStringArrayList("types",names);
		return args;
	}
	
	public static final void start( Context context, LotteryType[] types ) {
		TabHostActivity.start(context, TrendChartFragment.class, createArgs(types) );
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutResources.list_page_trend, container, false);
		setHeaderTitle(view, "彩票走势图" );
		// A missing "types" list makes the loop throw, and a name that LotteryType lacks makes
		// valueOf throw IllegalArgumentException.
		ArrayList<String> typeNames = getArguments().getStringArrayList("types");
		ArrayList<LotteryType> orgTypes = new ArrayList<LotteryType>();
		for( String string : typeNames ) {
			orgTypes.add( LotteryType.valueOf(string) );
		}
		ListView listView = (ListView) view.findViewById(ViewIds.list);
		TrendChartAdapter adapter = new TrendChartAdapter(this, orgTypes);
		listView.setAdapter(adapter);
		return view;
	}

	public void openChart(LotteryType lotteryType, String chartTitle) {
		WebFragment.trackEvent("ZOUSHITU_MINGCHENG", "title", chartTitle, getActivity() );
		// The type goes into the shared settings before TrendFragment starts, because no arguments
		// are passed to it.
		TrendSettings.getInstance().setLotteryType( lotteryType );
		
		TabHostActivity.start(getActivity(), TrendFragment.class, null );
	}
}
