/*
 * Removes one saved record when its row's delete button is clicked, then reloads the adapter.
 */
package com.pelmebex.common.selection;

import android.view.View;

import com.pelmebex.core.database.MyNumsDao;

class DeleteNumsClickListener implements View.OnClickListener {
  /*package*/ final int position;
  /*package*/ final MyNumsAdapter owner;

  DeleteNumsClickListener(MyNumsAdapter owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  public void onClick(View view) {
    // Reads entries at the position captured at bind time and deletes every row whose issue,
    // numbers and create time all match that entry.
    this.owner.dbHelper
        .deleteRecords(MyNumsDao.getTableName(), 
            " issue=? and  nums=? and createtime=?",
                new String[] { this.owner.entries[this.position].issue, 
                        this.owner.entries[this.position].numbers, 
                        this.owner.entries[this.position].createTime });
    this.owner.refresh();
  }
}
