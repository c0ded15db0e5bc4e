/*
 * Menu row that opens its URL in WebViewFragment when clicked, using the row title as the page
 * title.
 */
package com.pelmebex.common.recommend.menu;

import android.view.View;

import com.pelmebex.common.selection.WebViewFragment;

public class UrlEntry extends MenuEntry {
    
    String url;

    public UrlEntry(String title, String url, int iconRes) {
        super(title, null, iconRes);
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        WebViewFragment.launch(title, url, v.getContext());
    }
}
