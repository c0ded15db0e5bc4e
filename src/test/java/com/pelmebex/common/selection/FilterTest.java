/*
 * Drives the filter (缩水) flow under Robolectric along two paths. One path taps through
 * MainActivity's selection tabs and presses the filter button. The other opens RedBallSelector or
 * FilterResultsFragment directly inside TabHostActivity with a prepared Bundle. The helpers pass
 * screens along: choose and run act on a selector activity, amount and kept read a results
 * activity, and saved and clip read the database and clipboard the results screen wrote.
 * Screens.until waits out asynchronous work, so each test follows the order open, pick or choose,
 * run, then read.
 */
package com.pelmebex.common.selection;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.common.Screens;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.database.MyNumsDao;
import com.pelmebex.core.domain.Draft;
import com.pelmebex.core.util.AppInfo;
import com.pelmebex.core.util.LotteryDataManager;
import com.pelmebex.core.util.PrefsManager;
import com.pelmebex.core.view.NumsView;
import com.pelmebex.core.view.ParamGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import alveren.xuanhao.MainActivity;
import app.tabs.FragmentSpec;
import app.tabs.TabHostActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 缩水: a pick on the selection tabs → RedBallSelector → FilterResultsFragment, its save and copy. */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {

	/** MainActivity (七乐彩) on the given tab, once the issue has arrived. */
	static BaseSelectionFragment tab(int index, Class type) throws Exception {
		// Blocks until AppInfo.filterEnabled turns true, so the filter flow is switched on before
		// MainActivity is built.
		Screens.until(() -> AppInfo.filterEnabled);
		FragmentActivity main = Screens.start(MainActivity.class);
		View pager = main.findViewById(ViewIds.holder);
		// The tab strip is found by position: it is the sibling placed directly before
		// ViewIds.holder in the same parent, and index selects which of its children is clicked.
		ViewGroup root = (ViewGroup) pager.getParent();
		((ViewGroup) root.getChildAt(root.indexOfChild(pager) - 1)).getChildAt(index).performClick();
		// The tab's fragment is attached after the click, not during it, so the test waits until
		// one of the requested type exists before fetching it.
		Screens.until(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
		BaseSelectionFragment page = (BaseSelectionFragment) main.getSupportFragmentManager().getFragments().stream()
				.filter(type::isInstance).findFirst().get();
		// issue starts empty and is filled once the issue has arrived; callers rely on it being
		// set before they pick.
		Screens.until(() -> !page.issue.isEmpty());
		return page;
	}

	/**
	 * Ball numbers start at 1 while getSubItems is zero based, so number n maps to index n - 1;
	 * for example, pick(view, 8) clicks item 7.
	 */
	static void pick(NumsView view, int... nums) {
		for (int n : nums) {
			((View) view.getSubItems().get(n - 1)).performClick();
		}
	}

	/** Opens a screen of this lottery the way TabHostActivity.start does. */
	static Activity open(String code, Class fragment, Bundle args) {
		Context app = RuntimeEnvironment.getApplication();
		// Stores the lottery code on the shared LotteryDataManager singleton before the activity
		// exists, so the screen is built for that code.
		LotteryDataManager.getInstance(app).lotteryType = code;
		// Puts key_filter_show_save_btn as true before the screen is created; the save-all test
		// reads the button this preference controls.
		PrefsManager.getInstance().initAndPutBoolean(app, "key_filter_show_save_btn", true);
		// setup() runs create, start and resume, and visible() attaches the window so that clicks
		// and list layouts take effect.
		return Robolectric.buildActivity(TabHostActivity.class,
				TabHostActivity.createIntent(app, new FragmentSpec(fragment).putArguments(args))).setup().visible().get();
	}

	static Activity selector(String code, List<Integer> reds, List<Integer> dans, List<Integer> tuos, List<Integer> blues) {
		// Builds the Bundle RedBallSelector reads: numreds for a normal pick, numreddans and
		// numredtuos for a dan-tuo pick, and numblues. Empty lists mark kinds that are not used.
		// The lists are copied into ArrayList because putIntegerArrayList takes that type.
		Bundle args = new Bundle();
		args.putString("issue", "2024001");
		args.putIntegerArrayList("numreds", new ArrayList<>(reds));
		args.putIntegerArrayList("numreddans", new ArrayList<>(dans));
		args.putIntegerArrayList("numredtuos", new ArrayList<>(tuos));
		args.putIntegerArrayList("numblues", new ArrayList<>(blues));
		return open(code, RedBallSelector.class, args);
	}

	static Activity results(String code, String... bets) {
		// Hands bets straight to the results screen with no filtering step. key_nums_amount is the
		// count before filtering, so it need not equal the number of bets; with three bets against
		// 10 the ratio shows 30.0%.
		Bundle args = new Bundle();
		args.putStringArrayList("key_nums", new ArrayList<>(Arrays.asList(bets)));
		args.putString("issue", "2024001");
		args.putInt("key_nums_amount", 10);
		return open(code, FilterResultsFragment.class, args);
	}

	/** Taps the item of condition group {@code kind} (奇偶比, 大小比, 质合比, 三区比, 和值, AC值) showing {@code text}. */
	static void choose(Activity selector, int kind, String text) {
		// kind is the child index inside filter_pram_layout, in the order listed above; for
		// example, 0 is 奇偶比, 3 is 三区比 and 4 is 和值.
		ParamGroup group = (ParamGroup) ((ViewGroup) selector.findViewById(ViewIds.filter_pram_layout)).getChildAt(kind);
		for (Object item : group.getSubItems()) {
			// The label must match the shown text exactly, for example "4:3"; every matching item
			// is clicked.
			if (text.equals(((TextView) item).getText().toString())) {
				((View) item).performClick();
			}
		}
	}

	static Activity run(Activity selector) throws Exception {
		// After run is pressed the results open as a new activity, so the test waits until
		// Robolectric records the start and then lets Screens.next build it. The selector stays
		// alive, so a test can add conditions and run it again.
		selector.findViewById(ViewIds.filter_run_btn).performClick();
		Screens.until(() -> shadowOf(selector).peekNextStartedActivity() != null);
		return Screens.next(selector);
	}

	static String amount(Activity results) {
		return ((TextView) results.findViewById(ViewIds.nums_amount_view)).getText().toString();
	}

	static List<String> kept(Activity results) {
		// Each list item is a String array holding one bet's numbers. Joining it with commas gives
		// the form the assertions use, for example {"01",…,"07"} becomes "01,02,03,04,05,06,07".
		ListView list = results.findViewById(ViewIds.result_nums_list);
		List<String> bets = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			bets.add(TextUtils.join(",", (String[]) list.getItemAtPosition(i)));
		}
		return bets;
	}

	static List<String> saved(Context context) {
		List<String> rows = new ArrayList<>();
		// Reads every row of the MyNumsDao table ordered by _id, so rows come back in insertion
		// order. Each row becomes "lotteryKey issue numbers".
		for (Object o : new MyNumsDao(context).queryRecords(MyNumsDao.getTableName(), "_id", 1, null, null)) {
			Draft d = (Draft) o;
			rows.add(d.lotteryKey + " " + d.issue + " " + d.numbers);
		}
		return rows;
	}

	static String clip(Context context) {
		return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
	}

	// Jobs

	@Test
	public void normalPickIsFilteredByTheChosenCondition() throws Exception {
		// Tab 1 is the normal pick. Eight reds with seven per bet give C(8,7) = 8 bets, each
		// dropping one number.
		BaseSelectionFragment page = tab(1, DoubleColorSelectionFragment.class);
		pick(page.redsView, 1, 2, 3, 4, 5, 6, 7, 8);
		page.filterBtn.performClick();
		Activity selector = Screens.next(page.getActivity());
		// Numbers 1..8 hold four odd and four even, so 4:3 keeps exactly the four bets that drop
		// an even number (8, 6, 4 or 2). That gives 4 of 8 bets, a ratio of 50.0%.
		choose(selector, 0, "4:3");
		Activity results = run(selector);
		assertEquals("过滤结果(过滤前8注 过滤后4注 压缩比50.0%)", amount(results));
		assertEquals(Arrays.asList("01,02,03,04,05,06,07", "01,02,03,04,05,07,08", "01,02,03,05,06,07,08",
				"01,03,04,05,06,07,08"), kept(results));
	}

	@Test
	public void danTuoPickIsFiltered() throws Exception {
		// Tab 2 is the dan-tuo pick. Dan 1,2 plus five of the six tuo numbers give C(6,5) = 6
		// bets. No condition is chosen, so all six pass (100.0%), and the first bet is the dan
		// followed by tuo 3 to 7.
		BaseSelectionFragment page = tab(2, DltSelectFragment.class);
		pick(page.redDanView, 1, 2);
		pick(page.redTuoView, 3, 4, 5, 6, 7, 8);
		page.filterBtn.performClick();
		Activity results = run(Screens.next(page.getActivity()));
		assertEquals("过滤结果(过滤前6注 过滤后6注 压缩比100.0%)", amount(results));
		assertEquals("01,02,03,04,05,06,07", kept(results).get(0));
	}

	@Test
	public void saveAllStoresTheKeptBetsIn号码库() throws Exception {
		Activity results = results("alveren", "01,02,03,04,05,06,07", "01,02,03,04,05,06,08");
		TextView button = results.findViewById(ViewIds.result_saveall_btn);
		button.performClick();
		// Saving finishes later than the click, so the test waits for the button text to change
		// before it reads the database. The rows keep the given bet order and take the issue from
		// the arguments.
		Screens.until(() -> "已保存所有号码".equals(button.getText().toString()));
		assertEquals(Arrays.asList("alveren 2024001 01,02,03,04,05,06,07", "alveren 2024001 01,02,03,04,05,06,08"),
				saved(results));
	}

	@Test
	public void copyAllCopiesTheKeptBets() throws Exception {
		// For shuangseqiu the last number of each seven-number bet is shown as the blue ball.
		// Copy-all writes one 选号 line per bet, each ending in a newline.
		Activity results = results("shuangseqiu", "01,02,03,04,05,06,07", "01,02,03,04,05,08,09");
		results.findViewById(ViewIds.result_copyall_btn).performClick();
		assertEquals("选号[ 红球: 01 02 03 04 05 06  蓝球: 07 ]\n选号[ 红球: 01 02 03 04 05 08  蓝球: 09 ]\n", clip(results));
	}

	@Test
	public void ratioShowsWhereTheLocaleWritesADecimalComma() throws Exception {
		Locale locale = Locale.getDefault();
		// Locale.GERMANY writes decimals with a comma. The expected text keeps "30.0%" (3 of the
		// 10 passed as key_nums_amount), so the ratio must not follow the default locale.
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals("过滤结果(过滤前10注 过滤后3注 压缩比30.0%)",
					amount(results("alveren", "01,02,03,04,05,06,07", "01,02,03,04,05,06,08", "01,02,03,04,05,06,09")));
		} finally {
			// Restores the saved default in finally, so a failed assertion cannot leave the German
			// locale in place for later tests.
			Locale.setDefault(locale);
		}
	}

	@Test
	public void rowSavesCopiesAndOpensDna() throws Exception {
		// Waits for AppInfo.dnaEnabled before the results open, because the row's dna button is
		// asserted visible.
		Screens.until(() -> AppInfo.dnaEnabled);
		Activity results = results("shuangseqiu", "01,02,03,04,05,06,07");
		ListView list = results.findViewById(ViewIds.result_nums_list);
		// Rows are laid out after the adapter is set, so the test waits for the single child
		// before looking up its buttons.
		Screens.until(() -> list.getChildCount() == 1);
		View row = list.getChildAt(0);
		row.findViewById(ViewIds.save_btn).performClick();
		// A single-row save writes the shuangseqiu bet with "+" before the blue ball. Copy-all's
		// 选号 text is different: it has no "+" and ends in a newline.
		assertEquals(Arrays.asList("shuangseqiu 2024001 01,02,03,04,05,06+07"), saved(results));
		row.findViewById(ViewIds.copy_btn).performClick();
		assertEquals("选号[ 红球: 01 02 03 04 05 06  蓝球: 07 ]", clip(results));
		View dna = row.findViewById(ViewIds.dna_btn);
		assertEquals(View.VISIBLE, dna.getVisibility());
		dna.performClick();
		// The dna button opens a new screen whose WebView loads a link ending in the lottery key
		// and the bet's numbers.
		WebView web = Screens.next(results).findViewById(ViewIds.webview);
		assertEquals("http://api2.lotterydata.example/api/dna/v1/shuangseqiu/index/01,02,03,04,05,06,07",
				shadowOf(web).getLastLoadedUrl());
	}

	// Rules the jobs rest on

	@Test
	public void conditionsKeepOnlyTheBetsThatPassAll() throws Exception {
		// Reds 1..7 and 30 give 8 bets. Only 01..07 sums into 20-39 (28); every bet holding 30
		// sums to at least 51.
		Activity selector = selector("alveren", Arrays.asList(1, 2, 3, 4, 5, 6, 7, 30), Arrays.asList(), Arrays.asList(),
				Arrays.asList());
		choose(selector, 4, "20-39");
		assertEquals(Arrays.asList("01,02,03,04,05,06,07"), kept(run(selector)));
		// the items chosen in one condition add up: 和值 20-39 or 40-59, and 奇偶 4:3
		choose(selector, 4, "40-59");
		choose(selector, 0, "4:3");
		assertEquals(Arrays.asList("01,02,03,04,05,06,07", "01,02,03,04,05,07,30", "01,02,03,05,06,07,30", "01,03,04,05,06,07,30"),
				kept(run(selector)));
		// Reset clears every chosen condition, so all 8 bets pass again.
		selector.findViewById(ViewIds.filter_reset_btn).performClick();
		assertEquals(8, kept(run(selector)).size());
		// No bet from this pick matches 0:0:7. The empty view then shows and the bottom bar with
		// its buttons is hidden.
		choose(selector, 3, "0:0:7");
		Activity none = run(selector);
		assertEquals(View.VISIBLE, none.findViewById(ViewIds.nums_list_empty).getVisibility());
		assertEquals(View.GONE, none.findViewById(ViewIds.result_bottom_layout).getVisibility());
	}

	@Test
	public void multiAndDanTuoExpandToCnkTimesTheBlueSets() throws Exception {
		// Shuangseqiu takes six reds and one blue, so 8 reds and 2 blues give C(8,6) × 2 = 28 × 2
		// = 56 bets. The first bet is the lowest reds with blue 01.
		Activity results = run(selector("shuangseqiu", Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8), Arrays.asList(),
				Arrays.asList(), Arrays.asList(1, 2)));
		assertEquals("过滤结果(过滤前56注 过滤后56注 压缩比100.0%)", amount(results));
		assertEquals("01,02,03,04,05,06,01", kept(results).get(0));
		// Daletou takes five front and two back numbers. Dan 6 with four of five tuo gives C(5,4)
		// = 5, and three blues taken two at a time gives C(3,2) = 3, so 5 × 3 = 15. In the bets
		// the dan is merged into sorted order.
		results = run(selector("daletou", Arrays.asList(), Arrays.asList(6), Arrays.asList(1, 2, 3, 4, 5),
				Arrays.asList(1, 2, 3)));
		assertEquals("过滤结果(过滤前15注 过滤后15注 压缩比100.0%)", amount(results));
		assertEquals("01,02,03,04,06,01,02", kept(results).get(0));
	}
}
