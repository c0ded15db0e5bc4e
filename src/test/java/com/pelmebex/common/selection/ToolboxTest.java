/*
 * Drives the hub's toolbox grid and the pages it opens through Robolectric, checking each page by
 * its fragment class, the URL its WebView was asked to load and its header title. Every test
 * starts at the hub from `home()`, then `tap` clicks a view and takes the activity that click
 * started from `Screens.next`. Pages are read through the shadows rather than real loads.
 * `AppInfo` and `AppConfig` are process-wide statics, so a test that changes them affects what the
 * next screen builds.
 */
package com.pelmebex.common.selection;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.common.Screens;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.task.AppConfig;
import com.pelmebex.core.util.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;

import app.tabs.DefaultHostActivity;
import app.tabs.TabHostActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 工具箱 and the pages it opens: recommendation, web pages, DNA, buy. */
@RunWith(RobolectricTestRunner.class)
public class ToolboxTest {
	/**
	 * Server base for page URLs; the `lottery.server` system property overrides the local default,
	 * and the expected URLs in the cases below are built from it.
	 */
	static final String S = "http://" + System.getProperty("lottery.server", "127.0.0.1:18765");
	static final String DNA = "http://api2.lotterydata.example/api/dna/v1/shuangseqiu/index/";

	/** The hub, once the settings have come. */
	static Activity home() throws Exception {
		// Waits for the settings request first, because the hub reads `AppInfo` flags when it is
		// built and would otherwise show a different layout.
		Screens.until(() -> AppInfo.shareEnabled);
		return Screens.start(DefaultHostActivity.class);
	}

	/**
	 * Clicks the view, then returns the activity that the click started, as recorded by
	 * `Screens.next` for `from`.
	 */
	static Activity tap(Activity from, View view) throws Exception {
		view.performClick();
		return Screens.next(from);
	}

	static Activity tap(Activity from, int id) throws Exception {
		return tap(from, from.findViewById(id));
	}

	/**
	 * The host activities carry a single support fragment, so the first one is the page under
	 * test.
	 */
	static Fragment page(Activity activity) {
		return ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0);
	}

	static String url(Activity activity) {
		// The shadow records the last URL handed to the WebView; nothing is actually fetched.
		return shadowOf((WebView) activity.findViewById(ViewIds.webview)).getLastLoadedUrl();
	}

	static String title(Activity activity) {
		return ((TextView) activity.findViewById(ViewIds.page_header_title)).getText().toString();
	}

	/** The page's class, and the URL its WebView was asked for, if it has one. */
	static String describe(Activity activity) {
		// Gives, for example, "ShareWebViewFragment " plus the URL for a web page, and just the
		// class name for a native page, which is the form the case table uses.
		return page(activity).getClass().getSimpleName()
				+ (activity.findViewById(ViewIds.webview) == null ? "" : " " + url(activity));
	}

	/**
	 * Looks only at the grid's laid-out children, so an entry scrolled out of view is reported as
	 * missing with an AssertionError.
	 */
	static View cell(Activity toolbox, String title) {
		GridView grid = toolbox.findViewById(ViewIds.list);
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (title.equals(((TextView) grid.getChildAt(i).findViewById(ViewIds.title)).getText().toString())) {
				return grid.getChildAt(i);
			}
		}
		throw new AssertionError("no entry " + title);
	}

	/** The numbers on a row's balls, comma separated. */
	static String balls(ViewGroup row) {
		// The row's first child holds the ball TextViews; their texts are joined in order, so
		// balls "03", "11" and "29" give "03,11,29".
		ViewGroup nums = (ViewGroup) row.getChildAt(0);
		String text = "";
		for (int i = 0; i < nums.getChildCount(); i++) {
			text += (i == 0 ? "" : ",") + ((TextView) nums.getChildAt(i)).getText();
		}
		return text;
	}

	/**
	 * Hub, then the user button opens the toolbox, then the named entry opens its page.
	 */
	static Activity toolboxEntry(String title) throws Exception {
		Activity toolbox = tap(home(), ViewIds.user);
		return tap(toolbox, cell(toolbox, title));
	}

	@Test
	public void eachToolboxEntryOpensItsPage() throws Exception {
		// All cases tap from this one toolbox activity; each tap returns the page that it started.
		Activity toolbox = tap(home(), ViewIds.user);
		String[][] cases = {
				{ "领彩金", "WebViewFragment " + S + "/static/caipiao.html" },
				{ "彩票学堂", "LotteryHelpFragment" },
				{ "历史开奖", "ShareWebViewFragment " + S + "/static/tools/diff/index.html" },
				{ "开奖直播", "ShareWebViewFragment http://api.lottery-app.example/static/lottery/tools/realtime/shuangseqiu.html" },
				{ "奖金计算", "WebViewFragment http://3g.calc-partner.example/ssq/ssqcalculator.html?partnerId=YOUR_PARTNER_ID" },
				{ "号码推荐", "RecommendFragment" },
				{ "个人中心", "WebViewFragment " + S + "/static/buy/user.html" },
				{ "概率手册", "WebViewFragment " + S + "/static/summary/summarylist.html" },
				{ "更多玩法", "WebViewFragment http://lottery-app.example/static/expand/lecai.html" },
				{ "投注倾向", "ShareWebViewFragment " + S + "/api/tend/v1/shuangseqiu/table" } };
		for (String[] c : cases) {
			Activity page = tap(toolbox, cell(toolbox, c[0]));
			// The entry title is the failure message, so a mismatch names the entry.
			assertEquals(c[0], c[1], describe(page));
			// Each page's header shows the same title as its grid entry.
			assertEquals(c[0], title(page));
		}
	}

	@Test
	public void withoutBuyTheGridKeepsSixEntriesAndAPaddingCellDoesNothing() throws Exception {
		// Set before the hub is built, because the hub reads the flag when it lays out the buy
		// button.
		AppInfo.buyVisible = false;
		Activity home = home();
		assertEquals(View.GONE, home.findViewById(ViewIds.buy).getVisibility());
		Activity toolbox = tap(home, ViewIds.user);
		GridView grid = toolbox.findViewById(ViewIds.list);
		String titles = "";
		// Reads the adapter rather than the laid-out children, so entries off-screen are counted
		// too.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			titles += ((ToolboxEntry) grid.getAdapter().getItem(i)).title + " ";
		}
		assertEquals("号码推荐 历史开奖 开奖直播 投注倾向 彩票学堂 概率手册 ", titles);

		// A separate adapter holding one item; position 1 lies past its items, so `getView` gives
		// a padding cell.
		ToolboxAdapter odd = new ToolboxAdapter();
		ArrayList items = new ArrayList();
		items.add(new ToolboxEntry(7, "概率手册", "", 0, false));
		odd.setItems(items);
		odd.getView(1, null, grid).performClick();
		// The padding cell's click must not start any activity.
		assertNull(shadowOf(toolbox).getNextStartedActivity());
	}

	@Test
	public void helpRowOpensThatGamesPage() throws Exception {
		Activity help = toolboxEntry("彩票学堂");
		ListView list = help.findViewById(ViewIds.list);
		// Position 1 of the help list is expected to open the 大乐透 page.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Activity page = Screens.next(help);
		assertEquals(S + "/static/dlt.html", url(page));
		assertEquals("大乐透", title(page));
	}

	@Test
	public void recommendationAnimatesThenShowsFourTicketsEachWithItsDna() throws Exception {
		Activity page = toolboxEntry("号码推荐");
		ViewGroup tickets = page.findViewById(ViewIds.recommend_layout);
		// The four ticket rows are added while the animation still runs, so the result layout
		// stays hidden at first.
		Screens.until(() -> tickets.getChildCount() == 4);
		assertEquals(View.VISIBLE, page.findViewById(ViewIds.light_scroll).getVisibility());
		assertEquals(View.GONE, page.findViewById(ViewIds.results_layout).getVisibility());
		// Four seconds of main-looper time lets the animation end and swap the predicting view for
		// the results.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(View.GONE, page.findViewById(ViewIds.master_predicting).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(ViewIds.results_layout).getVisibility());
		String issue = ((TextView) page.findViewById(ViewIds.issue_des)).getText().toString();
		assertTrue(issue, issue.matches("双色球 第\\d+期预测推荐"));

		ViewGroup row = (ViewGroup) tickets.getChildAt(3);
		// Child 1 of a ticket row is its DNA button; the page it opens must load the DNA base with
		// that row's balls appended.
		Activity dna = tap(page, row.getChildAt(1));
		assertEquals(DNA + balls(row), url(dna));
		assertEquals("号码DNA", title(dna));
	}

	@Test
	public void dnaOfARandomRowOpensItsDnaPage() throws Exception {
		Activity select = tap(home(), ViewIds.ssq);
		View random = page(select).getView();
		// The start button draws random rows; two seconds of looper time lets them appear.
		random.findViewById(ViewIds.start_btn).performClick();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		ViewGroup row = (ViewGroup) ((ViewGroup) random.findViewById(ViewIds.rand_nums_layout)).getChildAt(0);
		assertEquals(DNA + balls(row), url(tap(select, row.getChildAt(1))));
	}

	@Test
	public void buyOpensTheChosenSitesPage() throws Exception {
		Activity page = tap(home(), ViewIds.buy);
		assertEquals(S + "/static/buy/index.html", url(page));
		assertEquals("购彩大厅", title(page));
	}

	@Test
	public void webPageShowsProgressAndGoesBack() throws Exception {
		Activity page = toolboxEntry("概率手册");
		WebView web = page.findViewById(ViewIds.webview);
		ShadowWebView shadow = shadowOf(web);
		View progress = page.findViewById(ViewIds.progress);
		// Any progress below completion shows the bar.
		shadow.getWebChromeClient().onProgressChanged(web, 50);
		assertEquals(View.VISIBLE, progress.getVisibility());
		shadow.getWebViewClient().onPageFinished(web, url(page));
		// The bar is hidden only after a delay once the page finishes, hence the 300 ms idle.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(View.GONE, progress.getVisibility());

		// With no history, the back button only toasts.
		page.findViewById(ViewIds.page_header_webview_goback).performClick();
		assertEquals("已经是第一页了", ShadowToast.getTextOfLatestToast());
		shadow.setCanGoBack(true);
		// With history, both the header back button and the system back call `goBack`, which gives
		// the count of 2, and the activity stays open.
		page.findViewById(ViewIds.page_header_webview_goback).performClick();
		page.onBackPressed();
		assertEquals(2, shadow.getGoBackInvocations());
		assertFalse(page.isFinishing());
		shadow.setCanGoBack(false);
		// Once there is no history, back finishes the activity.
		page.onBackPressed();
		assertTrue(page.isFinishing());
	}

	@Test
	public void scriptIsInjectedOnlyWhenOneIsSet() throws Exception {
		Activity toolbox = tap(home(), ViewIds.user);
		String[] loaded = new String[2];
		for (int i = 0; i < 2; i++) {
			// The first round uses an empty script URL and the second a set one; the page is
			// reopened each round, so each reads the value current when it opened.
			AppConfig.getInstance().fullScriptUrl = i == 0 ? "" : S + "/static/inject.js";
			Activity page = tap(toolbox, cell(toolbox, "概率手册"));
			WebView web = page.findViewById(ViewIds.webview);
			// Injection happens on page finish, so the last loaded URL shows whether a script was
			// requested.
			shadowOf(web).getWebViewClient().onPageFinished(web, url(page));
			loaded[i] = url(page);
		}
		// Reset before the assertions, so a failing assertion cannot leave the shared `AppConfig`
		// changed for later tests.
		AppConfig.getInstance().fullScriptUrl = "";
		assertEquals(S + "/static/summary/summarylist.html", loaded[0]);
		// The injected call is a `javascript:` URL that quotes the script address followed by a
		// `t=` parameter.
		assertTrue(loaded[1], loaded[1].startsWith("javascript:") && loaded[1].contains("'" + S + "/static/inject.js?t="));
	}

	@Test
	public void downloadsStartOnlyOnPagesThatAllowThem() throws Exception {
		Activity page = toolboxEntry("概率手册");
		// A page opened from the toolbox registers no download listener.
		assertNull(shadowOf((WebView) page.findViewById(ViewIds.webview)).getDownloadListener());
		Activity download = Robolectric.buildActivity(TabHostActivity.class, TabHostActivity.createIntent(page,
				WebViewFragment.newSpec(S + "/static/caipiao.html", "领彩金", true, true, true, true))).setup().get();
		shadowOf((WebView) download.findViewById(ViewIds.webview)).getDownloadListener()
				.onDownloadStart(S + "/static/apps/kaijiang.apk", "", "", "application/vnd.android.package-archive", 0);
		assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
	}
}
