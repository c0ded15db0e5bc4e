/*
 * Menu row that keeps a FragmentSpec and, when clicked, starts TabHostActivity with that spec from
 * the clicked view's context.
 */
package com.pelmebex.common.recommend.menu;

import app.tabs.FragmentSpec;
import app.tabs.TabHostActivity;

import android.view.View;

public class FragmentEntry extends MenuEntry {
    private FragmentSpec spec;
    
    public FragmentEntry(String title, String subtitle, int iconRes, FragmentSpec spec) {
        super(title, subtitle, iconRes);
        this.spec = spec;
    }
    
    @Override
    public void onClick(View v) {
        TabHostActivity.start(v.getContext(), spec);
    }
}
