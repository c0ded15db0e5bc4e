/*
 * Builds the toolbox screen: a two-column grid whose cells come from createEntries and are drawn
 * and handled by ToolboxAdapter. When AppInfo.buyVisible is false, entries whose buyOnly flag is
 * set are dropped. The header title is set, and the back button is either hidden or wired
 * depending on showBackButton. That flag is read only in onCreateView, so it must be set before
 * the view is created.
 */
package com.pelmebex.common.selection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.pelmebex.core.DrawableResources;
import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.task.BaseFragment;
import com.pelmebex.core.util.AppInfo;

import java.util.ArrayList;

public class ToolboxFragment extends BaseFragment {

	private ToolboxAdapter adapter;
	private GridView gridView;
	public boolean showBackButton = true;

	public ArrayList createEntries() {
		ArrayList items = new ArrayList();
		items.add(new ToolboxEntry(5, "号码推荐", "专家精选号码", DrawableResources.ic_haomatuijian, false));
		items.add(new ToolboxEntry(2, "历史开奖", "某注号码的历史中奖情况", DrawableResources.ic_lishikaijiang, false));
		items.add(new ToolboxEntry(3, "开奖直播", "二四日与电视同步直播", DrawableResources.ic_kaijiangzhibo, false));
		items.add(new ToolboxEntry(9, "投注倾向", "查询每个号码有多少人买", DrawableResources.ic_qingxiang, false));
		items.add(new ToolboxEntry(1, "彩票学堂", "各个彩种玩法说明", DrawableResources.ic_caipiaoxuetang, false));
		items.add(new ToolboxEntry(0, "领彩金", "各大彩站送钱啦", DrawableResources.ic_lingcaijin, true));
		items.add(new ToolboxEntry(8, "更多玩法", "开奖更快，玩法更多", DrawableResources.ic_cai, true));
		items.add(new ToolboxEntry(7, "概率手册", "查询不同号码的出现概率", DrawableResources.ic_manual, false));
		items.add(new ToolboxEntry(4, "奖金计算", "算算中了多少钱", DrawableResources.ic_jiangjinjisuan, true));
		items.add(new ToolboxEntry(6, "个人中心", "购彩网站个人中心", DrawableResources.ic_gerenzhongxin, true));
		if (!AppInfo.buyVisible) {
			// Walks backward so removing an item does not shift the items not yet visited; with
			// buying hidden, the four buy-only entries go and six remain.
			for (int i = items.size() - 1; i > -1; i--) {
				ToolboxEntry entry = (ToolboxEntry) items.get(i);
				if (entry.buyOnly) {
					items.remove(i);
				}
			}
		}
		return items;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutResources.gridlist_page_1, container, false);
		gridView = (GridView) view.findViewById(ViewIds.list);
		adapter = new ToolboxAdapter();
		// createEntries yields 10 or 6 entries, both even, so setItems adds no padding cell here.
		adapter.setItems(this.createEntries());
		gridView.setAdapter(adapter);
		gridView.setNumColumns(2);
		gridView.setOnItemClickListener(adapter);
		gridView.setVerticalSpacing(1);
		gridView.setHorizontalSpacing(1);
		gridView.setBackgroundColor(-4605511);
		setHeaderTitle(view, "旺彩工具箱");
		if (!this.showBackButton) {
			hideBackButton(view);
		} else {
			bindBackListener(view);
		}
		return view;
	}
}
