/*
 * Fragment that shows recent lottery results in a ListView. It reads the style key from argument
 * "klc1023", builds a LotteryListAdapter for it and starts the first load at once through
 * tryLoadMore. Row taps are handled by listeners the adapter sets on each row view, and
 * onItemClick does nothing.
 */
package com.pelmebex.core.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.task.BaseFragment;

/**
 * Show a list of recent lottery results.
 *
 */
public class LotteryListFragment extends BaseFragment
        implements AdapterView.OnItemClickListener {

    private LotteryListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutResources.list_page_1, container,
                false);
        ListView list = (ListView) root.findViewById(ViewIds.list);

        // get lottery type.
        String type = fragmentSpec.arguments.getString("klc1023");
        // set list adapter.
        adapter = new LotteryListAdapter(this, type, getContext());
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        // load contents.
        adapter.tryLoadMore();

        return root;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

}
