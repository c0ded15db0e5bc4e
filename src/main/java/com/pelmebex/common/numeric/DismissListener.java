/*
 * Click handler that only closes the dialog; the QQ prompt uses it for its later button.
 */
package com.pelmebex.common.numeric;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
