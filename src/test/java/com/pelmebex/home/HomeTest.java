/*
 * Walks the hub and the lottery result screens as a user does, and adds a few checks straight on
 * InfoAdapter. hub() clears the two flags that the server's settings turn on and waits until they
 * are true again, so later screens open with those settings in place. page() opens a fragment
 * directly in TabHostActivity. open and clickRow click a view and then take the started activity
 * from Screens.next. find, row and texts walk the view tree, so assertions match shown text rather
 * than positions.
 */
package com.pelmebex.home;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.common.Screens;
import com.pelmebex.common.adapter.InfoAdapter;
import com.pelmebex.common.selection.DrawHistoryFragment;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.domain.LotteryInfo;
import com.pelmebex.core.domain.LotteryResult;
import com.pelmebex.core.task.AppConfig;
import com.pelmebex.core.util.AppInfo;
import com.pelmebex.core.util.CommonUtils;
import com.pelmebex.core.util.PrefsManager;
import com.pelmebex.core.view.TabedViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.tabs.DefaultHostActivity;
import app.tabs.FragmentSpec;
import app.tabs.HostActivitySpec;
import app.tabs.TabHostActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home hub and its draw-result screens, driven as a user runs them from DefaultHostActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/** The hub as the launcher starts it (touched by a finger), once the server's settings have arrived. */
	static Activity hub() throws Exception {
		// Touch mode is set before the activity starts, so its views come up as they would under a
		// finger.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		// Both flags are cleared first, so the wait below can end only after the server's settings
		// have set them again.
		AppConfig.getInstance().useNewLotteryResult = false;
		AppInfo.subscribeEnabled = false;
		Activity hub = Screens.start(DefaultHostActivity.class);
		Screens.until(() -> AppConfig.getInstance().useNewLotteryResult && AppInfo.subscribeEnabled);
		return hub;
	}

	/** A deeper page started directly, as TabHostActivity.start does. */
	public static Activity page(FragmentSpec spec) {
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		// setup runs create, start and resume; visible attaches the window so that isShown and
		// view sizes hold in the checks.
		return Robolectric.buildActivity(TabHostActivity.class, TabHostActivity.createIntent(RuntimeEnvironment.getApplication(), spec))
				.setup().visible().get();
	}

	static Activity open(Activity from, int button) throws Exception {
		from.findViewById(button).performClick();
		// Returns the activity that the click started from the given one.
		return Screens.next(from);
	}

	public static String text(View root, int id) {
		// Fails with ClassCastException if the id is not a TextView, and with NullPointerException
		// if the id is not under root.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** The shown list with that id once it shows a row whose texts contain {@code content}. */
	public static ListView rows(Activity a, int id, String content) throws Exception {
		ListView[] found = new ListView[1];
		// The one-element array lets the lambda pass the list out. The tree is searched again on
		// every poll, because rows arrive late.
		Screens.until(() -> (found[0] = find(a.getWindow().getDecorView(), id, content)) != null);
		return found[0];
	}

	private static ListView find(View v, int id, String content) {
		// Only a shown list with the id and a matching visible row counts, so a hidden list with
		// the same id, such as on another tab, is skipped.
		if (v instanceof ListView && v.getId() == id && v.isShown() && row((ListView) v, content) != null) return (ListView) v;
		// Searches depth first; the first match in child order wins.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView l = find(((ViewGroup) v).getChildAt(i), id, content);
			if (l != null) return l;
		}
		return null;
	}

	/** The shown row whose texts contain {@code content}. */
	static View row(ListView list, String content) {
		// Only rows laid out as children are searched, so a row scrolled out of view is not found
		// and null comes back.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(content)) return list.getChildAt(i);
		}
		return null;
	}

	static String texts(View v) {
		// Each shown TextView adds its text plus one space and hidden ones add nothing, which is
		// why expected strings end in a space.
		if (v instanceof TextView) return v.isShown() ? ((TextView) v).getText() + " " : "";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			sb.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return sb.toString();
	}

	/** Taps the row as a user does: its own listener, else the list's item click. */
	static Activity clickRow(Activity a, ListView list, String content) throws Exception {
		View row = row(list, content);
		int position = list.getPositionForView(row);
		// performClick returns false when the row has no click listener. In that case the list's
		// item click is sent with the row's adapter position and id.
		if (!row.performClick()) list.performItemClick(row, position, list.getItemIdAtPosition(position));
		return Screens.next(a);
	}

	public static String loadedUrl(Activity web) throws Exception {
		WebView view = (WebView) web.findViewById(ViewIds.webview);
		// Waits for the web view's first load, then joins the header title and the loaded URL.
		Screens.until(() -> shadowOf(view).getLastLoadedUrl() != null);
		return text(web, ViewIds.page_header_title) + " " + shadowOf(view).getLastLoadedUrl();
	}

	/** 开奖 with the classic screens (useNewLotteryResult off). */
	static Activity classic() throws Exception {
		Activity hub = hub();
		// hub() leaves useNewLotteryResult true, so it is switched off again just before the 开奖
		// button is clicked.
		AppConfig.getInstance().useNewLotteryResult = false;
		return open(hub, ViewIds.kaijiang);
	}

	/** Lets the pager's page scroll run (it follows the clock). */
	static void scrollDone() {
		// Advances the main looper by one second, so scrolls that follow the clock finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void hubButtonsOpenTheirScreensAndTheReleaseNotesShowOnceAfterAVersionChange() throws Exception {
		// A stored version code one above the app's counts as a version change, which must bring
		// up the release notes dialog.
		PrefsManager.getInstance().getEditor().putInt("current_version_code", AppInfo.versionCode + 1).commit();
		Activity hub = hub();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("号码库"));
		StringBuilder opened = new StringBuilder();
		for (int id : new int[] { ViewIds.user, ViewIds.yuce, ViewIds.buy, ViewIds.trend, ViewIds.more }) {
			hub.findViewById(id).performClick();
			// The started intent carries a HostActivitySpec under "khaf13x"; the class name of its
			// first fragment is recorded.
			HostActivitySpec spec = shadowOf(hub).getNextStartedActivity().getParcelableExtra("khaf13x");
			String name = ((FragmentSpec) spec.fragments.get(0)).className;
			// Each entry is the button's text, a colon and the simple class name after the last
			// dot.
			opened.append(text(hub, id)).append(':').append(name.substring(name.lastIndexOf('.') + 1)).append(' ');
		}
		assertEquals("工具箱:ToolboxFragment 预测:NewsTabsFragment 购彩:WebViewFragment 走势:TrendChartFragment 更多:MoreMenu ",
				opened.toString());
		// Starting the hub again must show no second dialog, so the total of shown dialogs stays
		// 1.
		Screens.start(DefaultHostActivity.class);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void newResultsListLatestDrawsThenALotterysIssuesThenTheDrawWithPrizeTiers() throws Exception {
		Activity results = open(hub(), ViewIds.kaijiang);
		assertEquals("开奖公告", text(results, ViewIds.page_header_title));
		Activity issues = clickRow(results, rows(results, ViewIds.list, "双色球"), "双色球");
		Activity draw = clickRow(issues, rows(issues, ViewIds.list, "第2024037期"), "第2024037期");
		// row4 fills with prize tier rows once the detail has arrived; 双色球 must show six.
		Screens.until(() -> ((ViewGroup) draw.findViewById(ViewIds.row4)).getChildCount() == 6);
		assertEquals("双色球 2024037 一等奖 ", text(draw, ViewIds.page_header_title) + " " + text(draw, ViewIds.issue) + " "
				+ texts(((ViewGroup) draw.findViewById(ViewIds.row4)).getChildAt(0)).split(" ")[0] + " ");
		// A positive height shows that the result area was laid out and not collapsed.
		assertTrue(draw.findViewById(ViewIds.result).getHeight() > 0);
	}

	@Test
	public void sportsTabListsItsGamesAndOpensTheirResultsPage() throws Exception {
		Activity results = open(hub(), ViewIds.kaijiang);
		// The tab strip is the second child of the holder's parent. Its fourth child is the sports
		// tab.
		ViewGroup strip = (ViewGroup) ((ViewGroup) results.findViewById(ViewIds.holder).getParent()).getChildAt(1);
		strip.getChildAt(3).performClick();
		scrollDone();
		ListView games = rows(results, ViewIds.list, "竞彩篮球");
		// The sports tab must list four games.
		assertEquals(4, games.getCount());
		assertEquals("竞彩篮球 http://3g.iletou.com/jclq/kj.do?partnerId=PARTNER_ID",
				loadedUrl(clickRow(results, games, "竞彩篮球")));
	}

	@Test
	public void classicResultsListLatestDrawsThenTheHistoryThenTheIssueWhoseBetButtonOpensTheChosenSite() throws Exception {
		PrefsManager.getInstance().getEditor().putString("website_id", "standin").commit();
		Activity tabs = classic();
		// 大乐透's two back-zone numbers in drawn order, on the list as on the issue page
		ListView latest = rows(tabs, View.NO_ID, "大乐透");
		// Numbers in resultLayout order, each followed by a space: five front-zone numbers, then
		// the two back-zone numbers as drawn.
		assertEquals("02 04 14 17 24 01 09 ", texts(row(latest, "大乐透").findViewById(ViewIds.resultLayout)));
		Activity history = clickRow(tabs, latest, "大乐透");
		assertEquals("大乐透", text(history, ViewIds.page_header_title));
		Activity issue = clickRow(history, rows(history, ViewIds.list, "第24036期"), "第24036期");
		assertEquals("第24036期 2024-03-23", text(issue, ViewIds.qihaoTextView) + " " + text(issue, ViewIds.kaijiangDateTextView));
		assertEquals("05 11 13 14 32 01 05 ", texts(issue.findViewById(ViewIds.resultLayout)));
		// The issue page's list must hold nine rows.
		assertEquals(9, ((ListView) issue.findViewById(ViewIds.listview)).getCount());
		issue.findViewById(ViewIds.touzhuBtn).performClick();
		// The expected host comes from the lottery.server property, falling back to the test
		// default when the property is unset.
		assertEquals("购彩大厅 http://" + System.getProperty("lottery.server", "127.0.0.1:18765") + "/static/buy/index.html",
				loadedUrl(Screens.next(issue)));
		// the history's loading footer is no draw: a tap on it opens nothing
		ListView draws = history.findViewById(ViewIds.list);
		// the first pages have all come (two pages of 10 and the footer), so no page lands under the finger
		Screens.until(() -> draws.getCount() == 20 + 1);
		// Scrolling to the last item lays the footer out as the last child, so it can be hit.
		draws.setSelection(draws.getCount() - 1);
		Screens.settle(200);
		View footer = draws.getChildAt(draws.getChildCount() - 1);
		// DOWN and UP carry the same time, so the pair reads as a tap and not a long press.
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// The touch point is the footer's centre in list coordinates.
			draws.dispatchTouchEvent(MotionEvent.obtain(now, now, action, footer.getWidth() / 2f, footer.getTop() + footer.getHeight() / 2f, 0));
		}
		// Idling one second lets any click posted by the tap run before the check that nothing was
		// started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(history).getNextStartedActivity());
	}

	@Test
	public void newResultRowsOfShuangseqiuAndDaletouSubscribeAndOnlyShuangseqiuGoesLive() throws Exception {
		Activity results = open(hub(), ViewIds.kaijiang);
		ListView list = rows(results, ViewIds.list, "大乐透");
		View ssq = row(list, "双色球");
		ssq.findViewById(ViewIds.kaijiang_dingyue).performClick();
		assertTrue(PrefsManager.getInstance().getFlag("key_sub_prefix_shuangseqiu"));
		assertEquals("已订阅双色球开奖通知", ShadowToast.getTextOfLatestToast());
		assertEquals("已经订阅开奖通知", text(ssq, ViewIds.kaijiang_dingyue));
		// 大乐透's row must hide its live button, and 七乐彩's row must have no subscribe button at all.
		assertFalse(row(list, "大乐透").findViewById(ViewIds.kaijiang_zhibo).isShown());
		assertNull(row(list, "七乐彩").findViewById(ViewIds.kaijiang_dingyue));
		ssq.findViewById(ViewIds.kaijiang_zhibo).performClick();
		assertTrue(loadedUrl(Screens.next(results)).matches("开奖直播 http://.*/realtime/shuangseqiu.html"));
		// the 双色球 row, reused by the list for 大乐透, subscribes 大乐透
		View reused = list.getAdapter().getView(list.getPositionForView(row(list, "大乐透")), ssq, list);
		// The reused view must show 大乐透's unsubscribed text, not the subscribed state it carried
		// from 双色球.
		assertEquals("点击订阅开奖通知", text(reused, ViewIds.kaijiang_dingyue));
		reused.findViewById(ViewIds.kaijiang_dingyue).performClick();
		// Both flags must be set: subscribing 大乐透 through the reused view must leave 双色球's flag in
		// place.
		assertTrue(PrefsManager.getInstance().getFlag("key_sub_prefix_daletou") && PrefsManager.getInstance().getFlag("key_sub_prefix_shuangseqiu"));
	}

	@Test
	public void classicShuangseqiuRowSubscribesAndOpensTheLiveDraw() throws Exception {
		Activity tabs = classic();
		View ssq = row(rows(tabs, View.NO_ID, "大乐透"), "双色球");
		ssq.findViewById(ViewIds.kaijiang_dingyue).performClick();
		assertTrue(PrefsManager.getInstance().getFlag("key_sub_prefix_shuangseqiu"));
		// The classic row confirms with its own text, unlike the new list's "已经订阅开奖通知".
		assertEquals("已开启开奖通知", text(ssq, ViewIds.kaijiang_dingyue));
		ssq.findViewById(ViewIds.kaijiang_zhibo).performClick();
		assertTrue(loadedUrl(Screens.next(tabs)).matches("开奖直播 http://.*/realtime/shuangseqiu.html"));
	}

	@Test
	public void ssqButtonOpensTheSelectionOfShuangseqiu() throws Exception {
		Activity selection = open(hub(), ViewIds.ssq);
		assertEquals("双色球选号 号码库", text(selection, ViewIds.page_header_title) + " " + text(selection, ViewIds.page_header_setting));
		ViewGroup strip = (ViewGroup) ((ViewGroup) selection.findViewById(ViewIds.holder).getParent()).getChildAt(1);
		// The strip's tab titles in order: random, normal and banker-drag selection.
		assertEquals("随机选号 普通选号 胆拖选号 ", texts(strip));
		// the next 双色球 issue after the server's latest, 2024038
		Screens.until(() -> text(selection, ViewIds.lottery_issue_view).contains("2024039"));
	}

	// ---- rules the result screens rest on ----

	@Test
	public void classicTabsReopenTheLastTabShowingOnlyItsRegionAndSwitchOnTap() throws Exception {
		// The stored "kaijinag_lastindex" of 2 must be the pager's page when the tabs open.
		PrefsManager.getInstance().getEditor().putInt("kaijinag_lastindex", 2).commit();
		Activity tabs = classic();
		ViewPager pager = ((TabedViewPager) tabs.findViewById(ViewIds.tab_pager)).getViewPager();
		assertEquals(2, pager.getCurrentItem());
		// the stand-in's five local lotteries, in the app's order for that region
		ListView local = rows(tabs, View.NO_ID, "华东福彩15选5");
		// The regional tab must show only five lotteries.
		assertEquals(5, local.getCount());
		// The tab titles sit two levels inside the TabedViewPager's first child.
		ViewGroup titles = (ViewGroup) ((ViewGroup) ((TabedViewPager) tabs.findViewById(ViewIds.tab_pager)).getChildAt(0)).getChildAt(0);
		titles.getChildAt(0).performClick();
		scrollDone();
		assertEquals(0, pager.getCurrentItem());
		// Selection follows the tap: title 0 is selected and title 2 no longer is.
		assertTrue(titles.getChildAt(0).isSelected() && !titles.getChildAt(2).isSelected());
		// After the switch, the national list with 双色球 must be shown.
		rows(tabs, View.NO_ID, "双色球");
	}

	@Test
	public void drawHistoryFillsTheScreenThenPagesOnScrollToTheFirstDrawAndRefreshStartsOver() throws Exception {
		Activity history = page(new FragmentSpec(DrawHistoryFragment.class).putArguments(CommonUtils.toBundle(
				new String[] { "totalpage", "4", "key", "shuangseqiu", "title", "双色球" })));
		ListView list = rows(history, ViewIds.list, "第2024038期");
		// Two pages of 10 plus the loading footer make 21 adapter items.
		Screens.until(() -> list.getAdapter().getCount() == 20 + 1);
		DrawHistoryFragment page = (DrawHistoryFragment) ((FragmentActivity) history).getSupportFragmentManager().getFragments().get(0);
		// The footer stays until the last page. Each round scrolls to the end and calls
		// onScrollStateChanged with the idle state by hand, the event the fragment pages on, then
		// waits for the count to change.
		while (list.getFooterViewsCount() > 0) {
			int shown = list.getAdapter().getCount();
			list.setSelection(shown - 1);
			Screens.settle(100);
			page.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			// Waiting for any change in count, not a fixed step, also covers the last page, where
			// the footer goes away.
			Screens.until(() -> list.getAdapter().getCount() != shown);
		}
		// 38 draws and no footer once the first draw is reached.
		assertEquals(38, list.getAdapter().getCount());
		history.findViewById(ViewIds.refreshBtn).performClick();
		// Refresh drops the paged-in draws, so the count must come back to 20.
		Screens.until(() -> list.getAdapter().getCount() == 20);
	}

	@Test
	public void drawHistoryRefreshWorksAfterAFailedPageAndDuringALoad() throws Exception {
		Activity history = page(new FragmentSpec(DrawHistoryFragment.class).putArguments(CommonUtils.toBundle(
				new String[] { "totalpage", "4", "key", "shuangseqiu", "title", "双色球" })));
		ListView list = rows(history, ViewIds.list, "第2024038期");
		AppConfig config = AppConfig.getInstance();
		String base = config.apiBaseUrlV100;
		// the refreshed page meets a path that the server does not serve; the next refresh loads again
		config.apiBaseUrlV100 = base + "/none";
		try {
			history.findViewById(ViewIds.refreshBtn).performClick();
			Screens.settle(1000);
		} finally {
			config.apiBaseUrlV100 = base;
		}
		// A second refresh after the failure must load again, so the failed request must leave
		// nothing that blocks it.
		history.findViewById(ViewIds.refreshBtn).performClick();
		Screens.until(() -> list.getAdapter().getCount() == 20 + 1);
		// a refresh while an older page is on its way starts again from the newest page
		DrawHistoryFragment page = (DrawHistoryFragment) ((FragmentActivity) history).getSupportFragmentManager().getFragments().get(0);
		// Position 20 is the footer. Selecting it and sending the idle state starts an older page
		// loading.
		list.setSelection(20);
		Screens.settle(100);
		page.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The refresh is sent while that older page is still on its way.
		history.findViewById(ViewIds.refreshBtn).performClick();
		Screens.until(() -> list.getAdapter().getCount() == 20 + 1);
		// The pause lets the older page's answer arrive. It must not be appended to the refreshed
		// list, so the count stays 21 with the newest issue on top.
		Screens.settle(500);
		assertEquals(20 + 1, list.getAdapter().getCount());
		assertEquals("2024038", ((LotteryResult) list.getAdapter().getItem(0)).getIssue());
	}

	@Test
	public void infoRowsPrefixTheProvinceOnceAndShowLongResultsAsTwoRowsOfNumbers() throws Exception {
		InfoAdapter adapter = new InfoAdapter(RuntimeEnvironment.getApplication());
		// Three rows: a national lottery, one whose name already starts with its province, and one
		// with twenty numbers.
		adapter.setItems(LotteryInfo.listFromJson("[{key:'shuangseqiu',province:'全国',name:'双色球',issue:'2024038',date:'2024-03-28',"
				+ "result:'01,11,12,18,29,31,03'},{key:'zhejiang_ticai20x5',province:'浙江',name:'浙江体彩20选5',issue:'1',result:'1,2'},"
				+ "{key:'kl8',province:'北京',name:'快乐8',issue:'2',result:'1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20'}]"));
		ListView parent = new ListView(RuntimeEnvironment.getApplication());
		View ssq = adapter.getView(0, null, parent);
		// The province is prefixed once to 双色球, but not again to 浙江体彩20选5, whose name already
		// holds it.
		assertEquals("全国双色球 第2024038期  2024-03-28 周四", text(ssq, ViewIds.caizhongTextView) + " " + text(ssq, ViewIds.qihaoTextView));
		assertEquals(7, ((ViewGroup) ssq.findViewById(ViewIds.resultLayout)).getChildCount());
		assertEquals("浙江体彩20选5", text(adapter.getView(1, null, parent), ViewIds.caizhongTextView));
		View kl8 = adapter.getView(2, null, parent);
		assertEquals("北京快乐8", text(kl8, ViewIds.caizhongTextView));
		// Twenty numbers are split into ten in resultLayout and ten in secondLayout.
		assertEquals(10, ((ViewGroup) kl8.findViewById(ViewIds.resultLayout)).getChildCount());
		assertEquals(10, ((ViewGroup) kl8.findViewById(ViewIds.secondLayout)).getChildCount());
	}

	@Test
	public void aShuangseqiuRowRecycledForDaletouDropsTheLiveButton() throws Exception {
		// subscribeEnabled is set so that the live button can show on the 双色球 row.
		AppInfo.subscribeEnabled = true;
		InfoAdapter adapter = new InfoAdapter(RuntimeEnvironment.getApplication());
		adapter.setItems(LotteryInfo.listFromJson("[{key:'shuangseqiu',name:'双色球',issue:'2024038',result:'01,11,12,18,29,31,03'},"
				+ "{key:'daletou',name:'大乐透',issue:'24037',result:'02,04,14,17,24,01,09'}]"));
		ListView parent = new ListView(RuntimeEnvironment.getApplication());
		View row = adapter.getView(0, null, parent);
		assertEquals(View.VISIBLE, row.findViewById(ViewIds.kaijiang_zhibo).getVisibility());
		// scrolling hands the same row to 大乐透
		assertEquals(View.GONE, adapter.getView(1, row, parent).findViewById(ViewIds.kaijiang_zhibo).getVisibility());
	}

	@Test
	public void withoutPurchaseTheHubHidesBuyAndClassicResultsDropTheSportsTab() throws Exception {
		// buyVisible is static, so it is restored in finally to keep the buy button for other
		// tests.
		AppInfo.buyVisible = false;
		try {
			Activity hub = hub();
			assertFalse(hub.findViewById(ViewIds.buy).isShown());
			AppConfig.getInstance().useNewLotteryResult = false;
			Activity tabs = open(hub, ViewIds.kaijiang);
			// Without purchase, the classic pager drops the sports tab and has three tabs.
			assertEquals(3, ((TabedViewPager) tabs.findViewById(ViewIds.tab_pager)).getViewPager().getAdapter().getCount());
		} finally {
			AppInfo.buyVisible = true;
		}
	}
}
