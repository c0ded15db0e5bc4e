/*
 * Immutable toolbox item holding an id, title, description, icon resource and a buyOnly flag, with
 * no behaviour of its own.
 */
package com.pelmebex.common.selection;

/**
 * 工具箱条目
 */
class ToolboxEntry {
	final int id;
	final String title;
	final String description;
	final int iconRes;
	final boolean buyOnly;

	ToolboxEntry(int id, String title, String description, int iconRes, boolean buyOnly) {
		this.id = id;
		this.title = title;
		this.description = description;
		this.iconRes = iconRes;
		this.buyOnly = buyOnly;
	}
}
