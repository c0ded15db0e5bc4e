/*
 * Runs once when the process starts. It reads whether the build is debuggable and sets up the
 * shared singletons: preferences, hosts, database, analytics, requests, the foreground monitor and
 * cookies. Then it loads the cached settings and lottery type data, and asks the server for fresh
 * lottery config only when a stored timestamp has expired. The order in onCreate matters:
 * initServices must run first, because loadSettings and updateLotteryConfig read the PrefsManager
 * prefs and AppConfig. The two listener classes in this package receive the results of the online
 * refresh.
 */
package com.pelmebex.common;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.pelmebex.core.api.HostManager;
import com.pelmebex.core.database.DbHelper;
import com.pelmebex.core.domain.LotteryTypeRegistry;
import com.pelmebex.core.task.AppConfig;
import com.pelmebex.core.task.AppForegroundMonitor;
import com.pelmebex.core.task.UsageTracker;
import com.pelmebex.core.util.AppInfo;
import com.pelmebex.core.util.CommonUtils;
import com.pelmebex.core.util.LotteryConfig;
import com.pelmebex.core.util.Logger;
import com.pelmebex.core.util.PrefsManager;
import com.pelmebex.core.util.RequestManager;

public class ApplicationBase extends Application {

	/**
	 * onCreate assigns this before initServices, so Logger and AppInfo see the real flag rather
	 * than the false default.
	 */
	private boolean debuggable = false;
	
	private final void initServices() {
		Logger.enabled = debuggable;
		
		PrefsManager.getInstance().init(this);
		AppInfo.init(this, debuggable);
		
		// HostManager is given the preferences object, so PrefsManager must be initialized two
		// lines above first.
		HostManager.getInstance().init(PrefsManager.getInstance().getPrefs());
		DbHelper.init(this);
		UsageTracker.getInstance().initAnalytics(this);
		
		RequestManager.getInstance().init(this);
		
		AppForegroundMonitor.getInstance().setApplication(this);
		
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		// Cookies are accepted for the whole process, so web content loaded later in the app can
		// keep sessions.
		cookieManager.setAcceptCookie(true);
	}
	
	private final void loadSettings() {
		boolean settingLoaded = false;
		// A false return and an exception both fall through to the server path below. The
		// exception is only logged, so startup goes on.
		try {
			if (AppConfig.getInstance().loadCachedSettings()) {
				Logger.verboseTagged("setting", "Successfully loaded setting value from local cache");
				settingLoaded = true;
			}
		} catch (Exception e) {
			Logger.verboseTagged("setting", "## Fatal - can not load configuration");
			Logger.verboseWithTrace("setting", e);
		}
		// Reached when the cache returned false or threw.
		if (!settingLoaded) {
			Logger.verboseTagged("setting", "Did not load setting from local cache, going to load from server");
			AppConfig.getInstance().saveSettingsVersion();
		}
		// A failure here is logged and swallowed, and LotteryConfig.loadGames still runs
		// afterwards.
		try {
			LotteryTypeRegistry.getInstance().loadFromCache(this);
		} catch (Exception e) {
			Logger.error("loadExtractionScript", "Can not load mapping data. System will not working properly");
			e.printStackTrace();
		}
		LotteryConfig.loadGames(this);
	}
	
	private final void updateLotteryConfig() {
		SharedPreferences preferences = PrefsManager.getInstance().getPrefs();
		// Both requests are sent only when the timestamp stored under this key is older than
		// AppConfig.updateIntervalMs. The timestamp is reset by LotteryConfigCallback when
		// loadConfig returns a result, not when fetchTypes returns.
		if (CommonUtils.isTimestampExpired(preferences, "__ltut_2012_", AppConfig.getInstance().updateIntervalMs)) {
			Logger.debug("setting", "Update lottery config online ");
			com.pelmebex.core.request.ApiClient.getInstance().fetchTypes(new LotteryConfigListener(this));
			com.pelmebex.core.api.ApiClient.getInstance().loadConfig(1, 
					new LotteryConfigCallback(this, preferences), true);
		} else {
			Logger.debug("setting", "Not update lottery config online ");
		}
	}

	private final void logAppInfo() {
		Logger.verboseTagged("setting", "\n\n\n\n\n"
				+ "######################## APPLICATION INFORMATION ############################");
		Logger.verboseTagged("setting", CommonUtils.dumpObject(AppInfo.class));
		Logger.verboseTagged("setting", CommonUtils.dumpObject(AppConfig.getInstance()));
		Logger.verbose("###################### EDD APPLICATION INFORMATION ##########################\n\n\n\n\n");
	}
	
	@Override
	public void onCreate() {
		super.onCreate();

		// A non-zero result of ANDing the flags with FLAG_DEBUGGABLE marks a debuggable build. It
		// turns on logging and the info dump below.
		debuggable = (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
		
		initServices();
		loadSettings();
		updateLotteryConfig();
		
		if (debuggable) {
			logAppInfo();
		}
		
		com.pelmebex.core.task.RequestManager.getInstance().checkAppCountDaily(this);
	}
}
