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

    private ArrayList entries;

    public MenuAdapter(ArrayList entries) {
        this.entries = entries;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int paramInt) {
        return entries.get(paramInt);
    }

    @Override
    public long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        View view = paramView;
        if (paramView == null) {
            view = LayoutInflater.from(paramViewGroup.getContext()).inflate(
                    LayoutResources.activity_more_entry, null);
        }
        MenuEntry entry = (MenuEntry) entries.get(paramInt);
        entry.bind( (TextView) view.findViewById(ViewIds.title), 
                (TextView) view.findViewById(ViewIds.description),
                (ImageView) view.findViewById(ViewIds.icon));
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        MenuEntry entry = (MenuEntry) entries.get(arg2);
        entry.onClick(arg1);
        AnalyticsHelper.trackEvent(
                "GENGDUO_PAGE_BY_TITLE", "page", entry.title, arg1.getContext());
    }
}
