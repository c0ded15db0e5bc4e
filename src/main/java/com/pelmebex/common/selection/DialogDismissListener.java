package com.pelmebex.common.selection;

import android.view.View;

import com.pelmebex.core.view.CustomDialog;

/**
 * Click listener that only dismisses the dialog it was built with; the owner fragment is kept but
 * not used.
 */
class DialogDismissListener implements android.view.View.OnClickListener {
	final BaseSelectionFragment owner;
	final CustomDialog dialog;

	DialogDismissListener(BaseSelectionFragment baseselectionfragment, CustomDialog d) {
		owner = baseselectionfragment;
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
