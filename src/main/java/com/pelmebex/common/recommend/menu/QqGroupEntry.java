/*
 * Menu row whose subtitle starts as the saved website's name; a click opens a site chooser that is
 * given the subtitle view from the last bind.
 */
package com.pelmebex.common.recommend.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.common.numeric.AppDialogs;
import com.pelmebex.core.util.PrefsManager;

public class QqGroupEntry extends MenuEntry {

    private TextView subtitleView;
    
    public QqGroupEntry(String title, int iconRes) {
        super(title, PrefsManager.getInstance().getWebsite().name, iconRes);
    }
    
    @Override
    void bind(TextView titleView, TextView subtitleView, ImageView iconView) {
        super.bind(titleView, subtitleView, iconView);
        // Kept for the chooser; it stays null until bind has run once.
        this.subtitleView = subtitleView;
    }
    
    @Override
    public void onClick(View v) {
        AppDialogs.showSiteChooser(v.getContext(), subtitleView);
    }
}
