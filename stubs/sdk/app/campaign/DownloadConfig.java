// Stand-in for the app promotion (campaign) library (not available): the apps promoted to this
// package, each with whether it is installed.
package app.campaign;

import android.content.Context;

import com.pelmebex.core.util.CommonUtils;

import org.json.JSONArray;

public class DownloadConfig {
	final JSONArray apps;
	boolean[] installed;

	DownloadConfig(JSONArray apps) {
		this.apps = apps;
		installed = new boolean[apps.length()];
	}

	public void refreshStatus(Context context) {
		for (int i = 0; i < apps.length(); i++) {
			installed[i] = CommonUtils.isPackageInstalled(apps.optJSONObject(i).optString("packageName"), context);
		}
	}
}
