/*
 * Opens the fragment's help dialog through showHelpDialog when the header's 说明 button is tapped.
 */
package com.pelmebex.common.selection;

import android.view.View;

class MyNumbersInfoClickListener implements View.OnClickListener {
	final MyNumbersFragment fragment;
	MyNumbersInfoClickListener(final MyNumbersFragment fragment) {
		this.fragment = fragment;
	}
	@Override public void onClick(View v) {
		fragment.showHelpDialog();
	}
}
