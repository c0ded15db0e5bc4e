/*
 * On long press, copies a row's prepared description to the clipboard and shows a toast only if
 * the copy reports success.
 */
package com.pelmebex.common.selection;

import android.view.View;
import android.widget.Toast;

import com.pelmebex.core.util.CommonUtils;

class CopyNumsLongClickListener implements View.OnLongClickListener {
  /*package*/ final String text;
  /*package*/ final MyNumsAdapter owner;

  CopyNumsLongClickListener(MyNumsAdapter owner, String text) {
    this.owner = owner;
    this.text = text;
  }

  public boolean onLongClick(View view) {
    if (this.text != null
        && CommonUtils.copyToClipboard(this.text,
        		this.owner.owner.getContext())) {
      Toast.makeText(this.owner.owner.getContext(), "已成功复制选号", Toast.LENGTH_SHORT).show();
    }

    // Returning false leaves the long click unconsumed.
    return false;
  }
}
