/*
 * Hides the fragment's progress bar; setProgress posts it on the web view 300 ms after a page
 * reaches 100 percent.
 */
package com.pelmebex.common.selection;

import android.view.View;

class HideProgressRunnable implements Runnable {
    final WebViewFragment fragment;

    HideProgressRunnable(WebViewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.progressView != null) {
            fragment.progressView.setVisibility(View.GONE);
        }
    }

}
