/*
 * Handles the ignore button on the update banner. It saves the offered versionCode, which
 * UpdateChecker.selectUpdate compares so that version is not offered again unless forced. It then
 * logs a tracking event and removes the banner view from its container.
 */
package com.pelmebex.common.numeric;

import android.view.View;
import android.view.ViewGroup;

import com.pelmebex.common.web.WebFragment;
import com.pelmebex.core.util.PrefsManager;

class IgnoreClickListener implements View.OnClickListener {
	final UpdateChecker checker;
	final UpdateInfo info;
	final UpdateItem item;
	final ViewGroup container;
	final View itemView;

	IgnoreClickListener(UpdateChecker checker, UpdateInfo info, UpdateItem item, ViewGroup container, View itemView) {
		this.checker = checker;
		this.info = info;
		this.item = item;
		this.container = container;
		this.itemView = itemView;
	}

	public void onClick(View view) {
		// user ignore this update
		PrefsManager.getInstance().getEditor().putInt("__up_date_xfce889_user_app_ignore_", this.info.versionCode)
				.commit();
		WebFragment.trackEvent("SHENGJI_NEXT", "store", this.item.displayName(), this.checker.context);

		// remove this view
		container.removeView(this.itemView);
	}
}
