/*
 * Each case wraps a fields fragment and download entries into one JSON object, runs
 * parseUpdateInfo on it, and keeps only the chosen UpdateItem, where null means no offer. Version,
 * format, channel, ignore and force rules are checked in order, then the choice among downloads,
 * and finally the 30-minute throttle on checkUpdate through a real container.
 */
package com.pelmebex.common.numeric;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Pair;
import android.widget.LinearLayout;

import com.pelmebex.common.Screens;
import com.pelmebex.core.util.AppInfo;
import com.pelmebex.core.util.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules of the update JSON (AppConfig.targetedUpdateConfig) behind the hub's update banner. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
	private static final String V2 = "\"versionCode\":2";
	private static final String URL = "{\"type\":\"url\",\"url\":\"http://example.com/new.apk\"}";
	private static final String MARKET = "{\"type\":\"market\",\"marketApplicationName\":\"com.example.market\"}";

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * For example, pick(V2, URL) parses {"versionCode":2,"download":[URL]}. A null pair becomes
	 * null, so callers can assert on the item alone.
	 */
	private UpdateItem pick(String fields, String... downloads) throws Exception {
		Pair pair = new UpdateChecker(context, "{" + fields + ",\"download\":[" + String.join(",", downloads) + "]}")
				.parseUpdateInfo();
		return pair == null ? null : (UpdateItem) pair.second;
	}

	@Test
	public void offeredForANewerVersionOnATargetedChannelUnlessIgnored() throws Exception {
		assertNotNull(pick(V2, URL));
		// Version 1 is not offered, while 2 is; the installed version code is 1, the value
		// MoreMenuTest sees stored.
		assertNull(pick("\"versionCode\":1", URL));
		// A formatVersion of 2 suppresses the offer even though the version is newer.
		assertNull(pick(V2 + ",\"formatVersion\":2", URL));
		// A channel list that leaves out AppInfo.channel blocks the offer; other names next to it
		// do not.
		assertNull(pick(V2 + ",\"updateChannel\":[\"other\"]", URL));
		assertNotNull(pick(V2 + ",\"updateChannel\":[\"other\",\"" + AppInfo.channel + "\"]", URL));
		// Storing 2 as the ignored version hides version 2, but forceUpdate and version 3 still
		// get through.
		PrefsManager.getInstance().getEditor().putInt("__up_date_xfce889_user_app_ignore_", 2).commit();
		assertNull(pick(V2, URL));
		assertNotNull(pick(V2 + ",\"forceUpdate\":true", URL));
		assertNotNull(pick("\"versionCode\":3", URL));
	}

	@Test
	public void firstUsableDownloadWins() throws Exception {
		// A disabled download is skipped, and with nothing left to offer the whole result is null.
		assertNull(pick(V2, "{\"type\":\"url\",\"url\":\"http://example.com/off.apk\",\"enabled\":false}"));
		// The market entry is skipped while its package is not installed, so the later url entry
		// is chosen.
		assertEquals("url", pick(V2, MARKET, URL).type);
		PackageInfo market = new PackageInfo();
		market.packageName = "com.example.market";
		shadowOf(context.getPackageManager()).installPackage(market);
		// Once the market package is installed, the earlier market entry wins, since order
		// decides.
		assertEquals("market", pick(V2, MARKET, URL).type);
	}

	@Test
	public void checksAtMostOnceIn30Minutes() throws Exception {
		LinearLayout container = new LinearLayout(context);
		String json = "{" + V2 + ",\"title\":\"t\",\"download\":[" + URL + "]}";
		// Clears the stored check time so that the first call in this test is allowed.
		UpdateChecker.resetCheckTime();
		UpdateChecker.checkUpdate(context, json, container);
		// The banner arrives through the main looper, so the test pumps until exactly one child
		// appears.
		Screens.until(() -> container.getChildCount() == 1);
		container.removeAllViews();
		// A second call within the 30 minutes must add nothing, even after 300 ms of settling.
		UpdateChecker.checkUpdate(context, json, container);
		Screens.settle(300);
		assertEquals(0, container.getChildCount());
	}
}
