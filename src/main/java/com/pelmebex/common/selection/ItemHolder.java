/*
 * Caches a number row's child views in its tag so recycled rows skip repeated lookups.
 */
package com.pelmebex.common.selection;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.core.view.NumsView;

class ItemHolder {
  LinearLayout buttonLayout;
  NumsView numsView;
  TextView titleView;
  TextView typeView;

  ItemHolder() {
  }
}
