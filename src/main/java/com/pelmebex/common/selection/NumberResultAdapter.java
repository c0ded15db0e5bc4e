/*
 * Backs a list of filtered results in which each item is a String array holding one row's red
 * numbers, then its blue numbers. getView inflates a row layout once per recycled view and caches
 * its children in a ResultViewHolder. It then rebuilds the row's balls from the host.config counts
 * and binds save, copy and DNA handlers to that row's array. Ball text size follows the screen
 * width.
 */
package com.pelmebex.common.selection;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pelmebex.common.trend.TrendManager;
import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.util.AppInfo;
import com.pelmebex.core.view.NumBall;
import com.pelmebex.core.view.NumsView;

import java.util.ArrayList;

class NumberResultAdapter extends BaseAdapter implements ListAdapter {
    /**
     * Replaced by the constructor argument; each element must be a String[] with at least redCount
     * + blueCount entries.
     */
    ArrayList items = new ArrayList();
    private final Context context;
    private LayoutInflater inflater;
    private float textSize = 0;
    private boolean showDnaButton = false;
    final FilterResultsFragment host;
    
    public NumberResultAdapter(FilterResultsFragment host, Context context, ArrayList items) {
        this.host = host;
        
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        
        // 从屏幕宽度为基准, 计算球的字体大小
        DisplayMetrics metrics = host.getResources().getDisplayMetrics();
        // Integer division happens before widening to float, e.g. a 1080-pixel-wide screen gives
        // 1080 / 25 = 43, not 43.2.
        textSize = metrics.widthPixels / 25;
        
        this.items = items;
        // The DNA button appears only for this lottery code, and only when AppInfo.dnaEnabled is
        // also set.
        this.showDnaButton = TrendManager.isShuangseqiu(host.config.code);
    }
    
    private NumBall createRedBall(String text, boolean selected) {
        NumBall rb = NumBall.createRed(host.getActivity(), text, selected);
        rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
        rb.textScale = 0.88f;
        return rb;
    }
    
    private NumBall createBlueBall(String text, boolean selected) {
        NumBall bb = NumBall.createBlue(host.getActivity(), text, selected);
        bb.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
        bb.textScale = 0.88f;
        return bb;
    }
    
    @Override
    public int getCount() {
        return items.size();
    }
    
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ResultViewHolder holder;
        // Only a freshly inflated row looks up its children; DNA visibility is set here once
        // because it depends only on adapter-wide flags, not on the position.
        if (convertView == null) {
            holder = new ResultViewHolder(this);
            convertView = inflater.inflate(LayoutResources.list_filter_resultnum_item, parent, false);
            holder.numsView = (NumsView)convertView.findViewById(ViewIds.nums_view);
            holder.dnaBtn = (TextView) convertView.findViewById(ViewIds.dna_btn);
            holder.saveBtn = (TextView) convertView.findViewById(ViewIds.save_btn);
            holder.copyBtn = (TextView) convertView.findViewById(ViewIds.copy_btn);
            if (AppInfo.dnaEnabled && showDnaButton) {
                holder.dnaBtn.setVisibility(View.VISIBLE);
            } else {
                holder.dnaBtn.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        } else {
            holder = (ResultViewHolder)convertView.getTag();
        }

        String[] items = (String[]) this.items.get(position);
        // Recycled rows still hold the previous item's balls, so they are cleared before this
        // row's balls are added.
        holder.numsView.removeAllViews();
        holder.numsView.columns = 7;
        holder.numsView.spacing = 5;
        holder.numsView.scale = 1.75f;
        
        // Reds come from indices 0 to redCount-1 and blues follow them, e.g. with 6 reds and 1
        // blue the blue is items[6].
        for (int i = 0; i < host.config.redCount; i++) {
            holder.numsView.addSubItems(new NumBall[] {
                createRedBall(items[i], true)
            });
        }
        for (int i = 0; i < host.config.blueCount; i++) {
            holder.numsView.addSubItems(new NumBall[] {
                createBlueBall(items[host.config.redCount + i], true)
            });
        }
        
        // Handlers are recreated on each bind so a recycled row acts on its current array, not the
        // one it was first built for.
        holder.saveBtn.setOnClickListener(new SaveClickListener(this, items));
        if (!host.showSaveButton) {
            holder.saveBtn.setVisibility(View.GONE);
        }
        holder.copyBtn.setOnClickListener(new CopyClickListener(this, items));
        holder.dnaBtn.setOnClickListener(new DnaButtonClickListener(this, items));
        
        return convertView;
    }
}
