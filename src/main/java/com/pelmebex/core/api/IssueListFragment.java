/*
 * Shows the draw history of one lottery as a clickable list and opens the detail of a single draw
 * when a row is tapped. The lottery is looked up in LotteryConfig.games by the name stored under
 * the "klk11c" argument. Its parser builds an IssueListAdapter, and the fragment asks that adapter
 * for the first page at once. A tap builds a FragmentSpec for LotteryResultFragment that carries
 * the same name and the row's issue under "kli11d".
 */
package com.pelmebex.core.api;

import app.tabs.FragmentSpec;
import app.tabs.TabHostActivity;

import com.pelmebex.common.lottery.parser.ResultParser;
import com.pelmebex.common.lottery2.LotteryResult;
import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.task.BaseFragment;
import com.pelmebex.core.util.LotteryConfig;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * @category 某一彩票的期号列表
 * 
 */
public class IssueListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private IssueListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources.list_page_1, container, false);
        ListView list = (ListView) view.findViewById(ViewIds.list);
        String lotteryName = fragmentSpec.arguments.getString("klk11c");
        // The cast assumes the config entry for this name is a ResultParser.
        ResultParser lotteryType = (ResultParser) LotteryConfig.games.get(lotteryName);
        adapter = new IssueListAdapter(this, lotteryType, getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);

        // Starts the first page request as soon as the view exists.
        adapter.tryLoadMore();
        return view;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        LotteryResult item = (LotteryResult) parent.getAdapter().getItem(position);
        FragmentSpec spec = new FragmentSpec(LotteryResultFragment.class).setTitle(item.parser.code)
                .putString("klk11c", item.parser.name).putString("kli11d", item.issue);
        
        TabHostActivity.start(parent.getContext(), spec);
    }
}
