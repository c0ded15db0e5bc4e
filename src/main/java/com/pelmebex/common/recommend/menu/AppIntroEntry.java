/*
 * Menu row with no subtitle that, when clicked, shows the update-notice dialog for the clicked
 * view's context.
 */
package com.pelmebex.common.recommend.menu;

import android.view.View;

import com.pelmebex.common.numeric.AppDialogs;

public class AppIntroEntry extends MenuEntry {
    
    public AppIntroEntry(String title, int iconRes) {
        super(title, null, iconRes);
    }
    
    @Override
    public void onClick(View v) {
        AppDialogs.showUpdateNotice(v.getContext());
    }
}
