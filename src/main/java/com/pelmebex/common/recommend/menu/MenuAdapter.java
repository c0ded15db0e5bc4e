/*
 * Backs a ListView with MenuEntry objects and also acts as its item click listener. Each row is
 * drawn by the entry's bind, and a click runs the entry's onClick and then logs the entry title as
 * an analytics event.
 */
package com.pelmebex.common.recommend.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.task.AnalyticsHelper;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    /**
     * Raw list; every element is cast to MenuEntry in getView and onItemClick.
     */
    private ArrayList entries;

    public MenuAdapter(ArrayList entries) {
        this.entries = entries;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused as is, because bind resets its title, subtitle visibility and
        // icon.
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(
                    LayoutResources.activity_more_entry, null);
        }
        MenuEntry entry = (MenuEntry) entries.get(position);
        entry.bind( (TextView) view.findViewById(ViewIds.title), 
                (TextView) view.findViewById(ViewIds.description),
                (ImageView) view.findViewById(ViewIds.icon));
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MenuEntry entry = (MenuEntry) entries.get(position);
        entry.onClick(view);
        AnalyticsHelper.trackEvent(
                "GENGDUO_PAGE_BY_TITLE", "page", entry.title, view.getContext());
    }
}
