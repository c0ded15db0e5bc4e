/*
 * Drives the home hub (DefaultHostActivity) and the activity its more button opens, tapping rows
 * by title. Each test then asserts on the intents, dialogs, toasts, clipboard, broadcasts,
 * preferences or downloaded files that follow. Every test first waits for the settings file
 * written after the server answers. Because AppConfig fields outlive each application, the ones
 * these tests change are reset afterwards. The helpers hub, more and tap keep navigation in one
 * place, and hub also stores the latest hub for later assertions.
 */
package com.pelmebex.common.recommend.menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.common.Screens;
import com.pelmebex.common.numeric.PushHelper;
import com.pelmebex.common.trend.LotteryType;
import com.pelmebex.common.trend.TrendManager;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.api.HostManager;
import com.pelmebex.core.domain.StringPair;
import com.pelmebex.core.task.AppConfig;
import com.pelmebex.core.util.AppInfo;
import com.pelmebex.core.util.PrefsManager;
import com.pelmebex.home.HomeTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.tabs.DefaultHostActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 更多 menu of the home hub, each entry as the user taps it; then the hub's notice, update banner and campaign. */
@RunWith(RobolectricTestRunner.class)
public class MoreMenuTest {
	/**
	 * Set by every hub() call; more(), the clipboard lookup and the campaign download read it.
	 */
	private Activity hub;

	/** Waits for the stand-in server's settings (busy, appListEnabled, sites). */
	@Before
	public void loadSettings() throws Exception {
		// The file must exist under AppInfo.filesDir before a test runs; until fails after 10 s if
		// it never appears.
		Screens.until(() -> new File(AppInfo.filesDir, "__cfg_st_2012").isFile());
	}

	/** Settings are static: undo what a test set, so that no later test sees it. */
	@After
	public void restoreSettings() {
		AppConfig config = AppConfig.getInstance();
		// Only the fields that tests here change are reset: both switches off, no update JSON and
		// a new empty market list.
		config.qqGroupEnabled = false;
		config.autoLoadEnabled = false;
		config.targetedUpdateConfig = "";
		config.marketEntries = new ArrayList();
	}

	private Activity hub() {
		// Assigns and returns in one step, so each call replaces the field with a freshly started
		// hub.
		return hub = Screens.start(DefaultHostActivity.class);
	}

	private Activity more() throws Exception {
		// The more button must start an activity; next builds it, or throws if nothing was
		// started.
		hub().findViewById(ViewIds.more).performClick();
		return Screens.next(hub);
	}

	/** Taps the menu row titled {@code title}; returns the row. */
	static View tap(Activity more, String title) {
		// Rows come from the adapter's getView, so a row is found by title even when the list has
		// not laid it out.
		ListView list = (ListView) more.findViewById(ViewIds.list);
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (title.equals(((TextView) row.findViewById(ViewIds.title)).getText().toString())) {
				// performItemClick calls the list's item listener as a real tap would; idling then
				// runs anything it posted.
				list.performItemClick(row, i, i);
				shadowOf(more.getMainLooper()).idle();
				return row;
			}
		}
		// Fails the test when no row has exactly this title.
		throw new AssertionError("no entry " + title);
	}

	private static void assertReleaseNotes() {
		// Reads the most recently shown dialog, which the caller's tap must have opened, and
		// checks its title and the start of its message.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("更新说明", ((TextView) dialog.findViewById(ViewIds.title_view)).getText().toString());
		assertTrue(((TextView) dialog.findViewById(ViewIds.contents_main)).getText().toString().startsWith("七乐彩选号 1.0"));
	}

	@Test
	public void rateOpensTheInstalledMarket() throws Exception {
		// Adds a market entry and installs its package, so the rating row has an installed market
		// to aim at.
		AppConfig.getInstance().marketEntries.add(new StringPair("other", "com.example.market"));
		PackageInfo market = new PackageInfo();
		market.packageName = "com.example.market";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(market);
		Activity more = more();
		tap(more, "给我们评分");
		// The rating intent must carry this app's details URI and be restricted to the market
		// package.
		Intent intent = shadowOf(more).getNextStartedActivity();
		assertEquals("market://details?id=alveren.xuanhao", intent.getDataString());
		assertEquals("com.example.market", intent.getPackage());
	}

	@Test
	public void feedbackAndRatingWithoutMarketOpenFeedback() throws Exception {
		Activity more = more();
		// Clears earlier logs so that only these two taps are counted.
		ShadowLog.clear();
		tap(more, "意见反馈，问题投诉");
		tap(more, "给我们评分");
		// Without any market entry, each of the two taps writes one log under that tag and no
		// activity is started.
		assertEquals(2, ShadowLog.getLogsForTag("umeng").size());
		assertNull(shadowOf(more).getNextStartedActivity());
	}

	@Test
	public void qqGroupCopiesTheNumber() throws Exception {
		// Both the switch and the number must be set; restoreSettings turns the switch off again
		// afterwards.
		AppConfig.getInstance().qqGroupEnabled = true;
		AppConfig.getInstance().qqGroupNumber = "123456";
		tap(more(), "加入彩民交流群");
		ClipboardManager clipboard = (ClipboardManager) hub.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clipboard's first item holds the bare number, and a toast names it.
		assertEquals("123456", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("已复制群号 123456 到剪贴板。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void appListListsAndDownloadsTheCampaignApps() throws Exception {
		Activity more = more();
		tap(more, "精品应用");
		// The entry opens another activity whose list fills once the server answers; exactly one
		// app is expected.
		Activity apps = Screens.next(more);
		ListView list = (ListView) apps.findViewById(ViewIds.list);
		Screens.until(() -> list.getAdapter() != null && list.getCount() == 1);
		assertTrue(list.getAdapter().getItem(0).toString().startsWith("开奖助手\n"));
		File apk = new File(apps.getCacheDir(), "kaijiang.apk");
		// Tapping the app row must write a non-empty apk into that activity's cache directory;
		// until times out otherwise.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Screens.until(() -> apk.length() > 0);
	}

	@Test
	public void shareSendsTheAppLink() throws Exception {
		Activity more = more();
		tap(more, "分享给好友");
		// Sharing starts ACTION_SEND whose text ends with this app's package name parameter.
		Intent intent = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).endsWith("pkgname=alveren.xuanhao"));
	}

	@Test
	public void helpAndQualificationPagesLoad() throws Exception {
		Activity more = more();
		// Each pair is a row title and the page file expected under staticBaseUrl.
		String[][] pages = {{"购彩领奖提款帮助", "help.htm"}, {"购彩安全与软件资质", "zizhi.html"}};
		for (String[] page : pages) {
			tap(more, page[0]);
			Activity web = Screens.next(more);
			ShadowWebView webView = shadowOf((WebView) web.findViewById(ViewIds.webview));
			// The WebView loads only after the activity starts, so the test waits until some URL
			// is recorded.
			Screens.until(() -> webView.getLastLoadedUrl() != null);
			assertEquals(AppConfig.getInstance().staticBaseUrl + "/" + page[1], webView.getLastLoadedUrl());
		}
	}

	@Test
	public void siteChooserSavesAndShowsTheSiteThatBuyOpens() throws Exception {
		Activity more = more();
		// Tapping opens a chooser dialog; the returned row's subtitle shows the current site
		// before and after the choice.
		View row = tap(more, "购彩网站选择");
		TextView subtitle = (TextView) row.findViewById(ViewIds.description);
		// Before any choice, the first site is shown.
		assertEquals("模拟购彩站", subtitle.getText().toString());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView sites = dialog.getListView();
		// The settings list two sites; choosing index 1 must close the dialog.
		assertEquals(2, sites.getCount());
		sites.performItemClick(sites.getAdapter().getView(1, null, sites), 1, 1);
		// Idling lets the dismissal and the subtitle update run.
		shadowOf(more.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals("模拟购彩站二", subtitle.getText().toString());
		// The choice is saved as the site's code in preferences.
		assertEquals("standin2", PrefsManager.getInstance().getWebsite().code);
		// 购彩 on the hub now opens that site's lobby
		hub().findViewById(ViewIds.buy).performClick();
		// The expected text is the lobby title and a URL on the same server address, with the same
		// default that TestApplicationBase uses.
		assertEquals("购彩大厅 http://" + System.getProperty("lottery.server", "127.0.0.1:18765") + "/static/buy2/index.html",
				HomeTest.loadedUrl(Screens.next(hub)));
	}

	@Test
	public void releaseNotesShowTheAsset() throws Exception {
		tap(more(), "软件更新历史");
		assertReleaseNotes();
	}

	@Test
	public void pushTogglesAddAndRemoveTagsUntilNoneIsLeft() throws Exception {
		PushHelper.instance = null; // it keeps the Context of the application that made it
		Activity more = more();
		tap(more, "开奖消息推送");
		Activity push = Screens.next(more);
		String ssq = TrendManager.getCode(LotteryType.SHUANGSEQIU), dlt = TrendManager.getCode(LotteryType.DALETOU);
		// Toggling SSQ on, DLT on, SSQ off and DLT off yields the tags ssq, then ssq,dlt, then
		// dlt, then empty: each broadcast carries the whole current set.
		int[] toggles = {ViewIds.push_ssq, ViewIds.push_dlt, ViewIds.push_ssq, ViewIds.push_dlt};
		String[] tags = {ssq, ssq + "," + dlt, dlt, ""};
		for (int i = 0; i < toggles.length; i++) {
			Thread.sleep(1000); // PushTagManager takes one call a second
			push.findViewById(toggles[i]).performClick();
			// Only the newest broadcast to the application is checked, so each click must send a
			// fresh one.
			List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
			Intent last = sent.get(sent.size() - 1);
			assertEquals("com.igexin.sdk.action.pushmanager", last.getAction());
			assertEquals(tags[i], last.getStringExtra("tags"));
		}
		// Once every toggle is off, the stored key list is empty.
		assertEquals("", PrefsManager.getInstance().getStringOrEmpty("key_push_keys"));
	}

	@Test
	public void aboutShowsVersionAndTenQuickLogoTapsOpenInfo() throws Exception {
		Activity more = more();
		tap(more, "关于");
		Activity about = Screens.next(more);
		assertEquals("版本：1.0", ((TextView) about.findViewById(ViewIds.version)).getText().toString());
		View logo = about.findViewById(ViewIds.logo);
		// Ten taps in a row start nothing; the eleventh starts the info activity.
		for (int i = 0; i < 10; i++) {
			logo.performClick();
		}
		assertNull(shadowOf(about).getNextStartedActivity());
		logo.performClick();
		Activity info = Screens.next(about);
		// The info screen shows version code 1 and the build's channel.
		assertEquals("1", ((TextView) info.findViewById(ViewIds.version_code)).getText().toString());
		assertEquals(AppInfo.channel, ((TextView) info.findViewById(ViewIds.channel)).getText().toString());
		TextView host = (TextView) info.findViewById(ViewIds.host);
		host.performClick();
		// Tapping the host opens a list of hosts; choosing the first makes it HostManager's host
		// and the label's text.
		ListView hosts = ShadowAlertDialog.getLatestAlertDialog().getListView();
		hosts.performItemClick(hosts.getAdapter().getView(0, null, hosts), 0, 0);
		assertEquals("s1.lottery-api.example", HostManager.getInstance().getHost());
		assertEquals("s1.lottery-api.example", host.getText().toString());
		// The back button finishes the about screen.
		about.findViewById(ViewIds.backBtn).performClick();
		assertTrue(about.isFinishing());
	}

	// ---- on the hub itself ----

	/** A changed version shows the notice (HomeTest); the first run only stores the version. */
	@Test
	public void firstRunStoresTheVersionWithoutNotice() throws Exception {
		hub();
		assertNull(ShadowDialog.getLatestDialog());
		// The 0 default would reveal that the version code was never written.
		assertEquals(1, PrefsManager.getInstance().getPrefs().getInt("current_version_code", 0));
	}

	@Test
	public void updateBannerOpensTheDownloadOrIgnoresTheVersion() throws Exception {
		// The banner's update button must open exactly this URL.
		String apk = AppConfig.getInstance().staticBaseUrl + "/apps/kaijiang.apk";
		AppConfig.getInstance().targetedUpdateConfig = "{\"title\":\"新版本 2.0\",\"versionCode\":2,"
				+ "\"download\":[{\"type\":\"url\",\"url\":\"" + apk + "\"}]}";
		// An activity is registered for ACTION_VIEW of the apk URI, so the intent from the update
		// button resolves.
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "com.example.browser";
		browser.activityInfo.name = "com.example.browser.Main";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(apk)), browser);
		ViewGroup wrapper = (ViewGroup) hub().findViewById(ViewIds.wrapper);
		// The banner is added only after the check runs, so the test waits for its root view.
		Screens.until(() -> wrapper.findViewById(ViewIds.newVersion) != null);
		assertEquals("新版本 2.0", ((TextView) wrapper.findViewById(ViewIds.title)).getText().toString());
		wrapper.findViewById(ViewIds.update).performClick();
		assertEquals(apk, shadowOf(hub).getNextStartedActivity().getDataString());
		// Ignore removes the banner at once.
		wrapper.findViewById(ViewIds.ignore).performClick();
		assertNull(wrapper.findViewById(ViewIds.newVersion));
		// A second hub, given 500 ms to settle, must not show the banner either.
		Activity again = hub();
		Screens.settle(500);
		assertNull(again.findViewById(ViewIds.newVersion));
	}

	@Test
	public void campaignOffersAndDownloadsTheApp() throws Exception {
		// With this switch on, the hub offers the campaign in an AlertDialog once settings arrive.
		AppConfig.getInstance().autoLoadEnabled = true;
		hub();
		Screens.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("开奖助手", shadowOf(dialog).getTitle().toString());
		// Accepting the offer must write a non-empty apk into the hub's cache directory.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		File apk = new File(hub.getCacheDir(), "kaijiang.apk");
		Screens.until(() -> apk.length() > 0);
	}
}
