/*
 * Caches a sticky header's title view in the header view's tag for reuse.
 */
package com.pelmebex.common.selection;

import android.widget.TextView;

class HeaderHolder {
  TextView titleView;

  HeaderHolder() {
  }
}
