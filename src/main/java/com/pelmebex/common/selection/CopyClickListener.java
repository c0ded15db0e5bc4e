/*
 * Click handler bound to one result row's numbers; a click passes that row's array to the
 * adapter's host to copy.
 */
package com.pelmebex.common.selection;

import android.view.View;

class CopyClickListener implements View.OnClickListener {
    final String items[];

    final NumberResultAdapter adapter;

    CopyClickListener(NumberResultAdapter adapter, String[] items) {
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        adapter.host.copyNumbers(items, true);
    }
};
