// Stand-in for the app promotion (campaign) library (not available): parses the campaign config,
// an object mapping a package name (or "default") to the list of apps
// [{"name", "description", "packageName", "url"}] promoted to it.
package app.campaign;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CampaignParser {
	private final JSONObject config;

	public CampaignParser(String json) throws JSONException {
		config = new JSONObject(json);
	}

	/** Null when the config has no entry for the package. */
	public DownloadConfig getDownloadConfig(String packageName) {
		JSONArray apps = config.optJSONArray(packageName);
		return apps == null ? null : new DownloadConfig(apps);
	}
}
