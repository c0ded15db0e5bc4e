/*
 * Shows a single list page whose adapter is either built by reflection from a class name in the
 * fragment arguments or supplied by createDefaultAdapter, and wires item clicks when the adapter
 * also handles them.
 */
package com.pelmebex.common.selection;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.task.BaseFragment;

public class ListPageFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources.list_page_1, container, false);
        ListAdapter adapter = null;
        // The adapter class may be configured by name
        String className = getArguments().getString("kac1022");
        // Requires arguments to be set; a named class needs a public no-argument constructor and
        // must implement ListAdapter.
        if (!TextUtils.isEmpty(className)) {
            try {
                Class clazz = Class.forName(className);
                adapter = (ListAdapter) clazz.newInstance();
            } catch (Exception e) {
                // Any failure here, such as an unknown class name or a class that is not a
                // ListAdapter, is only printed and leaves adapter null for the fallback.
                e.printStackTrace();
            }
        }
        if (adapter == null) {
            adapter = createDefaultAdapter(getActivity());
        }
        if (adapter != null) {
            ListView listView = (ListView) view.findViewById(ViewIds.list);
            listView.setAdapter(adapter);
            if (adapter instanceof AdapterView.OnItemClickListener) {
                listView.setOnItemClickListener((AdapterView.OnItemClickListener) adapter);
            }
        }
        return view;
    }
    
    /**
     * Returns null here, so without a configured class the list gets no adapter unless a subclass
     * overrides this.
     */
    protected ListAdapter createDefaultAdapter(Context context) {
        return null;
    }
}
