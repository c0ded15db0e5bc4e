/*
 * Opens a single-choice dialog of host names when the host row is tapped, preselecting the current
 * host, and keeps the fragment, view and list so ChannelDialogListener can apply the choice and
 * rebind the view.
 */
package com.pelmebex.common.selection;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

class ChannelClickListener implements View.OnClickListener {
	final InfoFragment owner;
	final Context context;
	final String[] channels;
	final int selected;
	final View view;
	
	ChannelClickListener(InfoFragment owner, Context context, String[] channels, int selected, View view) {
		this.owner = owner;
		this.context = context;
		this.channels = channels;
		this.selected = selected;
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(context).setSingleChoiceItems(channels, selected, new ChannelDialogListener(this)).show();
	}
}
