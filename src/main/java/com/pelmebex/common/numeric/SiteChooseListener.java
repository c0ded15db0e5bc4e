/*
 * Applies a choice from the website list. The index picks from sites, which must be in the same
 * order as the dialog's items. The chosen code is saved as the default website and the label shows
 * its name.
 */
package com.pelmebex.common.numeric;

import android.content.DialogInterface;
import android.widget.TextView;

import java.util.ArrayList;

import com.pelmebex.core.domain.LotteryPlatform;
import com.pelmebex.core.util.PrefsManager;

final class SiteChooseListener implements DialogInterface.OnClickListener {
	final TextView label;
	final ArrayList sites;

	SiteChooseListener(ArrayList sites, TextView label) {
		this.sites = sites;
		this.label = label;
	}

	public void onClick(DialogInterface dialog, int index) {
		LotteryPlatform site = (LotteryPlatform) this.sites.get(index);
		PrefsManager.getInstance().setWebsiteId(site.code);
		this.label.setText(site.name);
		dialog.dismiss();
	}
}
