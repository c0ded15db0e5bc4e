/*
 * Holds the views of one inflated result row so getView looks them up only once, then reuses them
 * through the row's tag.
 */
package com.pelmebex.common.selection;

import android.widget.TextView;

import com.pelmebex.core.view.NumsView;

class ResultViewHolder {
    final NumberResultAdapter owner;

    NumsView numsView;

    TextView dnaBtn;
    
    TextView saveBtn;
    
    TextView copyBtn;

    ResultViewHolder(NumberResultAdapter owner) {
        this.owner = owner;
    }
}
