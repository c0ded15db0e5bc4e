/*
 * Click handler for one filter result row: on click it joins the row's numbers with commas and
 * passes that string, with the adapter's host activity at that moment, to WebUrls.openDnaPage.
 */
package com.pelmebex.common.selection;

import android.text.TextUtils;
import android.view.View;

import com.pelmebex.common.web.WebUrls;

/**
 * Opens the DNA page for one filter result row, its numbers passed comma separated.
 */
class DnaButtonClickListener implements View.OnClickListener {
    final String items[];

    final NumberResultAdapter adapter;

    DnaButtonClickListener(NumberResultAdapter adapter, String[] items) {
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        WebUrls.openDnaPage(TextUtils.join(",", items), adapter.host.getActivity());
    }
}
