/*
 * Closes the CommonDialog it was built with when the help dialog's confirm button is clicked.
 */
package com.pelmebex.common.selection;

import android.view.View;

import com.pelmebex.core.view.CommonDialog;

class InfoDialogDismissListener implements View.OnClickListener {
	final MyNumbersFragment fragment;
	final CommonDialog dialog;
	InfoDialogDismissListener(final MyNumbersFragment fragment, final CommonDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
