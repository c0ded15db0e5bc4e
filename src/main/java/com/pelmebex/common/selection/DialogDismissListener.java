package com.pelmebex.common.selection;

import android.view.View;

import com.pelmebex.core.view.CommonDialog;

/**
 * Click listener that only dismisses the dialog it was built with; the owner fragment is kept but
 * not used.
 */
class DialogDismissListener implements android.view.View.OnClickListener {
	final BaseSelectionFragment owner;
	final CommonDialog dialog;

	DialogDismissListener(BaseSelectionFragment baseselectionfragment, CommonDialog d) {
		owner = baseselectionfragment;
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
