/*
 * One download option from the update JSON's "download" array, read with optional keys.
 */
package com.pelmebex.common.numeric;

import android.text.TextUtils;

import org.json.JSONObject;

import com.pelmebex.core.util.AppInfo;

class UpdateItem {
	public String type;
	public String appName;
	public String marketLink;
	public String url;
	public boolean enabled;
	final UpdateChecker checker;

	public UpdateItem(final UpdateChecker checker, final JSONObject o) {
		this.checker = checker;
		type = o.optString("type", null);
		appName = o.optString("marketApplicationName", null);
		marketLink = o.optString("marketLink", null);

		if (TextUtils.isEmpty(marketLink)) {
			// default to link to this app detail page
			marketLink = "market://details?id=" + AppInfo.packageName;
		}

		url = o.optString("url", null);
		// enabled defaults to true when the key is absent.
		enabled = o.optBoolean("enabled", true);
	}

	/**
	 * Gives the name used in tracking events: the store app name if set, else "browser" when a url
	 * is present, else "unknown".
	 */
	public String displayName() {
		String name = "unknown";
		if (!TextUtils.isEmpty(appName)) {
			name = appName;
		} else if (!TextUtils.isEmpty(url)) {
			name = "browser";
		}
		return name;
	}
}
