/*
 * Handles the go-back button in WebViewFragment's header: it steps the web view back through its
 * history, or shows a toast when there is no earlier page.
 */
package com.pelmebex.common.selection;

import android.view.View;

import com.pelmebex.core.util.CommonUtils;

class GoBackClickListener implements View.OnClickListener {
    final WebViewFragment fragment;

    GoBackClickListener(WebViewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.webView.canGoBack()) {
            fragment.webView.goBack();
        } else {
            CommonUtils.showToast("已经是第一页了", v.getContext());
        }
    }

}
