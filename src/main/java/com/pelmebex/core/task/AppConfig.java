/*
 * Process-wide settings singleton. The fields start with defaults built from the server host.
 * loadCachedSettings overlays the cached JSON, and saveSettingsVersion asks ApiClient for fresh
 * settings, which arrive through onResult. Both paths go through apply, which copies values into
 * matching public fields by reflection, replaces the site and market lists when they are present,
 * and updates the AppInfo feature flags. A good server answer is also written to the cache, so the
 * next start applies it before any network reply.
 */
package com.pelmebex.core.task;

import com.pelmebex.core.domain.LotteryPlatform;
import com.pelmebex.core.domain.StringPair;
import com.pelmebex.core.request.ApiClient;
import com.pelmebex.core.request.ResponseCallback;
import com.pelmebex.core.util.AppInfo;
import com.pelmebex.core.util.CommonUtils;
import com.pelmebex.core.util.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Server settings. The settings JSON names each public field by its own name, plus the AppInfo
 * flags ready, busy, paused, stopped and pending; it is cached in the file "__cfg_st_2012".
 */
public class AppConfig implements ResponseCallback {
    /** host:port of the data server, from the system property lottery.server. */
    static final String server = System.getProperty("lottery.server", "127.0.0.1:18765");
    private static final String cacheFile = "__cfg_st_2012";
    private static final AppConfig instance = new AppConfig();

    /**
     * One day, 86,400,000 ms.
     */
    public long updateIntervalMs = 24 * 60 * 60 * 1000L;
    public boolean autoLoadEnabled;
    public boolean useNewLotteryResult;
    public boolean qqGroupEnabled;
    public boolean appListEnabled;
    /**
     * Built once when the class loads, from server. A settings JSON key with the same name
     * replaces them.
     */
    public String apiBaseUrlV100 = "http://" + server + "/api/v100";
    public String apiBackupBaseUrl = "http://" + server + "/api/backup";
    public String urlB = "http://" + server + "/api/settings";
    public String staticBaseUrl = "http://" + server + "/static";
    public String entityListPostUrl = "http://" + server + "/api/post";
    public String fullScriptUrl = "";
    public String userAgentString = "";
    public String targetedUpdateConfig = "";
    public String channelWebsiteId = LotteryPlatform.getDefault().code;
    public String supportTitle = "";
    public String supportSubtitle = "";
    public String groupTitle = "";
    public String groupSubtitle = "";
    public String qqGroupNumber = "";
    public String qqGroupKey = "";
    public String appListTitle = "";
    public String appListSubtitle = "";
    public ArrayList lotteryWebsites = new ArrayList();
    public ArrayList marketEntries = new ArrayList();

    public static AppConfig getInstance() {
        return instance;
    }

    /**
     * Returns false when there is no cache file, and true after applying it. Unparsable content
     * throws out of the method.
     */
    public boolean loadCachedSettings() throws Exception {
        byte[] data = CommonUtils.readFileBytes(cacheFile);
        if (data == null) {
            return false;
        }
        apply(new JSONObject(new String(data, "utf-8")));
        return true;
    }

    public void saveSettingsVersion() {
        // The answer comes back through onResult with this object as the callback.
        ApiClient.getInstance().fetchConfig(this, "0");
    }

    @Override
    public void onResult(int requestId, Object... objects) {
        // Only requestId 8 is handled as the settings answer. Any other id is logged with
        // objects[0] as the reason.
        if (requestId != 8) {
            Logger.verboseTagged("setting", "Can not load setting from server: " + objects[0]);
            return;
        }
        try {
            String json = (String) objects[0];
            // Applied before saving, so a response that fails to parse is never written to the
            // cache.
            apply(new JSONObject(json));
            CommonUtils.saveFile(cacheFile, json.getBytes("utf-8"));
        } catch (Exception e) {
            Logger.verboseWithTrace("setting", e);
        }
    }

    /**
     * Keys missing from the JSON leave their field as it is.
     */
    private void apply(JSONObject json) throws Exception {
        // Only public fields of type String, boolean or long are copied. For example,
        // {"autoLoadEnabled":true} sets autoLoadEnabled. The ArrayList fields are handled below. A
        // value JSONObject cannot convert throws and stops apply, leaving later fields unchanged.
        for (Field f : AppConfig.class.getFields()) {
            String name = f.getName();
            if (!json.has(name)) continue;
            if (f.getType() == String.class) f.set(this, json.getString(name));
            else if (f.getType() == boolean.class) f.setBoolean(this, json.getBoolean(name));
            else if (f.getType() == long.class) f.setLong(this, json.getLong(name));
        }
        // The list is replaced whole, and only when the array is present. An entry missing any key
        // throws before the assignment, so the old list stays.
        JSONArray sites = json.optJSONArray("lotteryWebsites");
        if (sites != null) {
            ArrayList list = new ArrayList();
            for (int i = 0; i < sites.length(); i++) {
                JSONObject o = sites.getJSONObject(i);
                list.add(new LotteryPlatform(o.getString("code"), o.getString("name"),
                        o.getString("userCenterUrl"), o.getString("homeUrl"), o.getBoolean("enabled")));
            }
            lotteryWebsites = list;
        }
        JSONArray markets = json.optJSONArray("marketEntries");
        if (markets != null) {
            ArrayList list = new ArrayList();
            for (int i = 0; i < markets.length(); i++) {
                JSONObject o = markets.getJSONObject(i);
                list.add(new StringPair(o.getString("first"), o.getString("second")));
            }
            marketEntries = list;
        }
        // The current value is the fallback, so a flag absent from the JSON keeps its state.
        AppInfo.dnaEnabled = json.optBoolean("ready", AppInfo.dnaEnabled);
        AppInfo.subscribeEnabled = json.optBoolean("busy", AppInfo.subscribeEnabled);
        AppInfo.shareEnabled = json.optBoolean("paused", AppInfo.shareEnabled);
        AppInfo.filterEnabled = json.optBoolean("stopped", AppInfo.filterEnabled);
        AppInfo.hitCountEnabled = json.optBoolean("pending", AppInfo.hitCountEnabled);
    }
}
