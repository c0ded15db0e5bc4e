/*
 * Closes the clear dialog when its cancel button is pressed, without touching the stored records
 * or the adapter.
 */
package com.pelmebex.common.selection;

import android.view.View;

import com.pelmebex.core.view.CommonDialog;

class DismissDialogClickListener implements View.OnClickListener {
  /*package*/ final MyNumsAdapter owner;
  /*package*/ final CommonDialog dialog;

  DismissDialogClickListener(MyNumsAdapter owner, CommonDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  public void onClick(View view) {
    this.dialog.dismiss();
  }
}
