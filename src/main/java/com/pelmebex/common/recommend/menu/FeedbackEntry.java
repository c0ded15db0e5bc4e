/*
 * Menu row with no subtitle; clicking builds an m from the row's context and calls f on it.
 */
package com.pelmebex.common.recommend.menu;

import android.view.View;

import com.umeng.fb.m;

public class FeedbackEntry extends MenuEntry {
    public FeedbackEntry(String title, int iconRes) {
        super(title, null, iconRes);
    }
    
    @Override
    public void onClick(View v) {
        new m(v.getContext()).f();
    }
}
