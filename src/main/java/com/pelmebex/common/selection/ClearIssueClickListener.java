/*
 * Handles the clear dialog's confirm button: it deletes the stored records of one issue, closes
 * the dialog, then reloads the owning adapter.
 */
package com.pelmebex.common.selection;

import android.view.View;

import com.pelmebex.core.database.MyNumsDao;
import com.pelmebex.core.view.CommonDialog;

class ClearIssueClickListener implements View.OnClickListener {
  /*package*/ final CommonDialog dialog;
  /*package*/ final String issue;
  /*package*/ final MyNumsAdapter owner;

  ClearIssueClickListener(MyNumsAdapter owner, String issue, CommonDialog dialog) {
    this.owner = owner;
    this.issue = issue;
    this.dialog = dialog;
  }

  public void onClick(View view) {
    // Matches on issue alone, so rows with that issue under any lottery key are removed.
    this.owner.dbHelper.deleteRecords(MyNumsDao.getTableName(),
            " issue = ? ", new String[] { this.issue });
    this.dialog.dismiss();
    this.owner.refresh();
  }
}
