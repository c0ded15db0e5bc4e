/*
 * A web page fragment opened through a FragmentSpec. onCreateView wires up ProgressChromeClient
 * and PageWebViewClient, which both feed setProgress to size a progress bar. It also sets up the
 * optional go-back button and download listener, tracks a page event by title and loads the "url"
 * argument. WebView timers are paused and resumed with the fragment, and cookies are synced on
 * every pause.
 */
package com.pelmebex.common.selection;

import app.tabs.FragmentSpec;
import app.tabs.TabHostActivity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;

import com.pelmebex.common.web.WebFragment;
import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.task.BaseFragment;
import com.pelmebex.core.util.CommonUtils;
import com.pelmebex.core.view.webview.WebviewCustom;

public class WebViewFragment extends BaseFragment{
    protected WebviewCustom webView;
    protected String url = "";
    View progressView;

    /**
     * showGoBack and enableDownload are stored under the "khwhb" and "khds" keys that onCreateView
     * reads.
     */
    public static FragmentSpec newSpec( String url, String title, boolean enabled, boolean visible, boolean showGoBack, boolean enableDownload ) {
        return new FragmentSpec(WebViewFragment.class.getName())
                .setTitle(title).setEnabled(enabled).setVisible(visible)
                .putString( "url", url)
                .putBoolean( "khwhb",showGoBack )
                .putBoolean( "khds",enableDownload);
    }

    /**
     * Per-instance id derived from hashCode and passed with every script injection.
     */
    int pageId=Math.abs(hashCode());
    private final Runnable hideProgressTask = new HideProgressRunnable(this);

    /**
     * Sets the bar width to the given share of the web view's width. At 100 the bar fills and is
     * hidden 300 ms later. A value from 1 to 99 shows the bar: for example, 40 on a 1080-pixel
     * view gives 432 pixels. A negative value collapses and hides the bar, and 0 changes nothing.
     */
    void setProgress(int progress) {
        int width = webView.getWidth();
        ViewGroup.LayoutParams params = progressView.getLayoutParams();
        if (progress == 100) {
            params.width= width;
            webView.postDelayed(hideProgressTask, 300);
            progressView.requestLayout();
        } else if (progress > 0) {
            CommonUtils.setVisibilityAll(View.VISIBLE, new View[]{progressView});
            params.width = (int) (width * (progress / 100.0f));
            progressView.requestLayout();
        } else if (progress < 0) {
            params.width= 0;
            CommonUtils.setVisibilityAll(View.GONE, new View[]{progressView});
        }
    }

    public static void launch(String name, String url, Context context) {
        TabHostActivity.start(context, WebViewFragment.newSpec(url, name, true, true, true,false));
    }
    /**
     * Subclasses may return another layout, but it must still contain the webview and progress
     * ids.
     */
    protected int getLayoutId() {
        return LayoutResources.fragment_webview;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        webView = (WebviewCustom) view.findViewById(ViewIds.webview);
        webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.setWebViewClient(new PageWebViewClient(this));
        progressView = view.findViewById(ViewIds.progress);
        Bundle bundle = getArguments();
        View goBack = view.findViewById(ViewIds.page_header_webview_goback);
        if (goBack != null) {
            // The go-back button is shown when the argument is missing; layouts without the button
            // skip this.
            if (bundle.getBoolean("khwhb", true)) {
                goBack.setOnClickListener(new GoBackClickListener(this));
            } else {
                goBack.setVisibility(View.GONE);
            }
        }

        if ( bundle.getBoolean("khds")) {
            webView.setDownloadListener(new DownloadStartListener(this));
        }

        // The title falls back to the spec subtitle and then to a fixed placeholder.
        String title = fragmentSpec.title;
        if (TextUtils.isEmpty(title)) {
            title = fragmentSpec.subtitle;
        }
        if (TextUtils.isEmpty(title)) {
            title = "unknow";
        }
        WebFragment.trackEvent("WEBVIEW_PAGE_BY_TITLE", "title", TextUtils.isEmpty(title) ? "unknown" : title, getActivity());

        url = bundle.getString("url");

        webView.loadUrl(url);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resumeTimers();
        }
    }
    /**
     * Steps the web view back one page and returns true when it has history; otherwise it returns
     * false and does nothing.
     */
    @Override
    public boolean isPageTrackingEnabled() {
        boolean done = false;
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            done = true;
        }
        return done;
    }
    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.pauseTimers();
        }
        // Flushes cookies on every pause, even when no web view was created.
        CookieSyncManager.getInstance().sync();

    }

}
