/*
 * Opens the issue list of a lottery when one of its result items is clicked. The click builds a
 * FragmentSpec for IssueListFragment, titled with the parser's code and carrying its name under
 * "klk11c", the key that fragment reads back.
 */
package com.pelmebex.core.api;

import app.tabs.FragmentSpec;
import app.tabs.TabHostActivity;

import com.pelmebex.common.lottery2.LotteryResult;

import android.view.View;

/**
 * @category OnClickListener for each result item
 * 
 */
class ResultClickListener implements View.OnClickListener {

    final LotteryResult item;

    final LotteryListAdapter adapter;

    /**
     * ResultClickListener constructor
     * 
     * @param adapter
     * @param item
     *            <code>LotteryResult</code>
     */
    ResultClickListener(LotteryListAdapter adapter, LotteryResult item) {
        this.adapter = adapter;
        this.item = item;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        FragmentSpec spec = new FragmentSpec(IssueListFragment.class).setTitle(item.parser.code).putString("klk11c",
                item.parser.name);
        
        // The adapter's fragment supplies the Activity used as the start context.
        TabHostActivity.start(adapter.fragment.getActivity(), spec);
        
    }

}
