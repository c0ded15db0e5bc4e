/*
 * Forwards a grid cell tap to ToolboxAdapter.handleAction with the entry bound in getView, using
 * the tapped view's context to start screens.
 */
package com.pelmebex.common.selection;

import android.view.View;

class ToolboxEntryClickListener implements View.OnClickListener {
	final ToolboxAdapter owner;
	final ToolboxEntry entry;

	ToolboxEntryClickListener(ToolboxAdapter owner, ToolboxEntry entry) {
		this.owner = owner;
		this.entry = entry;
	}

	@Override
	public void onClick(View v) {
		// The grid's padding cell has no entry.
		if (this.entry != null) {
			this.owner.handleAction(v.getContext(), this.entry);
		}
	}
}
