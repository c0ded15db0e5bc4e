/*
 * Builds a CommonDialog in the common_dialog theme with the given title and message at default
 * gravity. Its positive button is wired to a MessageDialog whose click only dismisses the dialog,
 * and the dialog is shown.
 */
package com.pelmebex.core.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.pelmebex.core.ThemeResourceIds;

/**
 * A shown CommonDialog with a title, a message and one button that dismisses it.
 */
public class MessageDialog implements View.OnClickListener {
	private final Dialog dialog;

	private MessageDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

	public static Dialog show(Context context, String title, String message, String button, boolean cancelable) {
		CommonDialog dialog = new CommonDialog(context, ThemeResourceIds.common_dialog);
		dialog.setTitleText(title);
		dialog.setMessage(message, 0);
		dialog.setPositiveButton(button, 0, new MessageDialog(dialog));
		dialog.setCancelable(cancelable);
		// No negative button was set, so build hides it and the divider, leaving a single button.
		dialog.build();
		dialog.show();
		// The shown dialog is returned so that callers can dismiss it themselves.
		return dialog;
	}
}
