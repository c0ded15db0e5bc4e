/*
 * Handles the update button on the banner. It opens the chosen download through
 * UpdateChecker.openUpdate, then logs a tracking event; the banner stays where it is.
 */
package com.pelmebex.common.numeric;

import android.view.View;

import com.pelmebex.common.web.WebFragment;

class UpdateClickListener implements View.OnClickListener {
	final UpdateChecker checker;
	final UpdateInfo info;
	final UpdateItem item;

	UpdateClickListener(UpdateChecker checker, UpdateInfo info, UpdateItem item) {
		this.checker = checker;
		this.info = info;
		this.item = item;
	}

	public void onClick(View view) {
		this.checker.openUpdate(this.info, this.item);
		WebFragment.trackEvent("SHENGJI_GO", "store", this.item.displayName(), this.checker.context);
	}
}
