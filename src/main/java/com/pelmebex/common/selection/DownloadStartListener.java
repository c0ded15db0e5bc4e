/*
 * Hands every download that the web view starts to an ApkDownloadTask bound to the fragment's
 * activity. WebViewFragment installs this listener only when the "khds" argument is true.
 */
package com.pelmebex.common.selection;

import android.webkit.DownloadListener;

import app.campaign.ApkDownloadTask;

class DownloadStartListener implements DownloadListener {
    final WebViewFragment fragment;

    DownloadStartListener(WebViewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        new ApkDownloadTask(fragment.getActivity()).start(url);
    }

}
