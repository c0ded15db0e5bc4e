/*
 * Click listener that closes the CommonDialog it was built with, whatever view was clicked.
 */
package com.pelmebex.common.selection;

import android.view.View;

import com.pelmebex.core.view.CommonDialog;

class DialogDismissListener implements android.view.View.OnClickListener {
	final BaseSelectionFragment owner;
	final CommonDialog dialog;

	DialogDismissListener(BaseSelectionFragment owner, CommonDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
