/*
 * Shows four news tabs whose lists are configured from the fragment's arguments. newArguments
 * builds a Bundle keyed "0" to "3", each entry holding a category code, a feed name and a tab
 * title. createTabView reads the entry keyed by its tab position and hands it to a new list view.
 * The fragment must carry these arguments, and key i must line up with tabTitles[i].
 */
package com.pelmebex.common.selection;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.pelmebex.core.view.list.NewsListView;

import java.util.ArrayList;
import java.util.List;

public class NewsTabsFragment extends TabbedFragment {

	private static final String[] tabTitles = { 
		"预测推荐", "中奖故事", "新闻资讯", "选号技巧" };
	
	public static Bundle newArguments(String lotteryKey) {
		List<String[]> params = new ArrayList<String[]>(4);
		// 预测推荐
		params.add(new String[] { "3", lotteryKey, tabTitles[0] });
		// 中奖故事
		if("shuangseqiu".equals(lotteryKey)) {
			// For shuangseqiu the stories feed uses the lottery key itself; daletou borrows the
			// shuangseqiu feed, and any other key uses all.
			params.add(new String[] { "2", lotteryKey, tabTitles[1] });
		} else if("daletou".equals(lotteryKey)) {
			params.add(new String[] { "2", "shuangseqiu", tabTitles[1] });
		} else {
			params.add(new String[] { "2", "all", tabTitles[1] });
		}
		// 新闻资讯
		params.add(new String[] { "1", lotteryKey, tabTitles[2] });
		// 选号技巧
		if("shuangseqiu".equals(lotteryKey)) {
			params.add(new String[] { "4", lotteryKey, tabTitles[3] });
		} else {
			params.add(new String[] { "4", "all", tabTitles[3] });
		}
		
		Bundle args = new Bundle();
		for (int i = 0; i < params.size(); i++) {
			args.putStringArray(String.valueOf(i), params.get(i));
		}
		return args;
	}

	@Override
	public String[] getTabNames() {
		return tabTitles;
	}

	@Override
	public String getStateKey() {
		return "news";
	}

	@Override
	public boolean shouldShowHeader() {
		return true;
	}

	@Override
	public View createTabView(ViewGroup container, int position) {
		Context context = container.getContext();
		NewsListView listView = new NewsListView(context);
		String[] params = getArguments().getStringArray(String.valueOf(position));
		// params[0] holds the category code as text; a value that is not numeric throws
		// NumberFormatException here.
		int index = Integer.valueOf(params[0]);
		String child_name = params[1];
		String title = params[2]; 
		listView.setParams(index, child_name, title);
		listView.reload();
		listView.setErrorHandler(null);
		return listView;
	}

	@Override
	public String getTitle() {
		return "预测 ● 资讯";
	}
}
