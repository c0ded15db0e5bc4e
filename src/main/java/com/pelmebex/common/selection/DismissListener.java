/*
 * When a dialog is dismissed, moves the owner RedBallSelector from state 1 to 2; other states are
 * left unchanged.
 */
package com.pelmebex.common.selection;

import android.content.DialogInterface;

class DismissListener implements android.content.DialogInterface.OnDismissListener {
	final RedBallSelector owner;

	DismissListener(RedBallSelector owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (owner.state == 1) owner.state = 2;
	}
}
