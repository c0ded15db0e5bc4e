/*
 * Menu row that, when enabled, sends its share text as plain text through an ACTION_SEND intent
 * started from the clicked view's context.
 */
package com.pelmebex.common.recommend.menu;

import android.content.Intent;
import android.view.View;

public class ShareEntry extends MenuEntry {

    private String shareText;
    private boolean enabled = true;

    public ShareEntry(String title, int iconRes, String shareText, boolean enabled) {
        super(title, null, iconRes);
        this.shareText = shareText;
        this.enabled = enabled;
    }

    private void share(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        v.getContext().startActivity(intent);
    }
    
    @Override
    public void onClick(View v) {
        // The enabled flag set by the constructor gates every click; false makes the row do
        // nothing.
        if (enabled) {
            share(v);
        }
    }
}
