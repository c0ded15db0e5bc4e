/*
 * Parsed form of the update JSON that UpdateChecker.selectUpdate tests. Every key is optional.
 * Missing keys default to formatVersion -1, forceUpdate false and null strings.
 */
package com.pelmebex.common.numeric;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UpdateInfo {
	final UpdateChecker checker;
	public int formatVersion;

	public String title;
	public String packageName;
	public int versionCode;
	public String versionName;

	public String releaseNote;
	public boolean forceUpdate = false;
	public HashSet channels = new HashSet();
	public ArrayList downloads = new ArrayList();

	/** Parse update info. */
	public UpdateInfo(final UpdateChecker checker, JSONObject o) throws JSONException {
		this.checker = checker;

		formatVersion = o.optInt("formatVersion", -1);
		title = o.optString("title", null);
		packageName = o.optString("packageName", null);
		// A missing versionCode becomes Integer.MAX_VALUE, which is above any installed version,
		// so the version check passes.
		versionCode = o.optInt("versionCode", Integer.MAX_VALUE);
		versionName = o.optString("versionName", null);
		releaseNote = o.optString("releaseNote", null);
		forceUpdate = o.optBoolean("forceUpdate", false);

		// parse channels
		JSONArray channelsJson = o.optJSONArray("updateChannel");
		if (channelsJson != null) {
			int cCount = channelsJson.length();
			for (int i = 0; i < cCount; i++) {
				channels.add(channelsJson.getString(i));
			}
		}

		JSONArray downloadJson = o.optJSONArray("download");
		if (downloadJson != null) {
			int dCount = downloadJson.length();
			for (int i = 0; i < dCount; i++) {
				// Items with enabled false are dropped here and never reach selectUpdate. The
				// remaining items keep their JSON order.
				UpdateItem item = new UpdateItem(checker, downloadJson.getJSONObject(i));
				if (item.enabled) {
					downloads.add(item);
				}
			}
		}
	}
}
