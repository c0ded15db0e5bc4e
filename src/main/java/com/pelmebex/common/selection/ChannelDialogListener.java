/*
 * Applies the picked host: the tapped index selects from the owner's array, HostManager switches
 * to it, the dialog closes, and InfoFragment rebinds the view to show it.
 */
package com.pelmebex.common.selection;

import android.content.DialogInterface;

import com.pelmebex.core.api.HostManager;

class ChannelDialogListener implements DialogInterface.OnClickListener {
	final ChannelClickListener owner;
	ChannelDialogListener(ChannelClickListener owner) { this.owner = owner; }
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		HostManager.getInstance().setHost(this.owner.channels[which]);
		dialog.dismiss();
		this.owner.owner.bindInfo(this.owner.view);
	}
}
