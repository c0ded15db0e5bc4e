/*
 * Drives WebViewFragment's progress bar when a page starts and finishes. It injects the configured
 * full script after every finished page and loads http and https links in the same web view.
 */
package com.pelmebex.common.selection;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelmebex.core.task.AppConfig;
import com.pelmebex.core.util.CommonUtils;

class PageWebViewClient extends WebViewClient {
    /**
     * Read from AppConfig when the client is created; the constructor trims it and turns a blank
     * value into null, so onPageFinished only has to test for null.
     */
    private String scriptUrl=AppConfig.getInstance().fullScriptUrl;
    final WebViewFragment fragment;

    PageWebViewClient(WebViewFragment fragment) {
        super();
        this.fragment = fragment;
        if(scriptUrl!=null){
            scriptUrl=scriptUrl.trim();
        }
        if(TextUtils.isEmpty(scriptUrl)){
            scriptUrl =null;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.setProgress(100);
        if (scriptUrl != null) {
            // Runs after every finished page, including back navigation, and passes the fragment's
            // pageId.
            CommonUtils.injectScript( scriptUrl,fragment.webView, fragment.pageId );
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        fragment.setProgress(10);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean handled;
        if( url.startsWith("http://") || url.startsWith("https://") ) {
            view.loadUrl(url);
            handled = true;
        }
        else {
            // Any other scheme returns false, which leaves the WebView to handle that URL itself.
            handled = false;
        }
        return handled;
    }


}
