/*
 * Passes page-load progress to WebViewFragment.setProgress, and reports every console message as
 * handled so none is logged.
 */
package com.pelmebex.common.selection;

import android.annotation.TargetApi;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
    final WebViewFragment fragment;

    ProgressChromeClient(WebViewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @TargetApi(8)
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress is raised to at least 10, so the bar never shrinks below the width that
        // onPageStarted set; 100 takes the hide path.
        fragment.setProgress(Math.max(10, newProgress));
    }


}
