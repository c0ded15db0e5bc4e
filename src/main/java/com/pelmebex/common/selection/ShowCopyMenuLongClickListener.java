/*
 * On long press, opens the clear-issue confirmation dialog for a header's issue and leaves the
 * event unconsumed.
 */
package com.pelmebex.common.selection;

import android.view.View;

class ShowCopyMenuLongClickListener implements View.OnLongClickListener {
  /*package*/ final String issue;
  /*package*/ final MyNumsAdapter owner;

  ShowCopyMenuLongClickListener(MyNumsAdapter owner, String issue) {
    this.owner = owner;
    this.issue = issue;
  }

  public boolean onLongClick(View view) {
    this.owner.showClearDialog(this.issue);
    return false;
  }
}
