/*
 * Tests MainActivity's start screen and its three selection tabs, and also serves as a helper
 * library for MyNumbersTest. open finds a tab by its visible text and waits on the fragment's
 * loaded flags. page, withText, click, text and ball locate views, while saved, clipboard and
 * confirm read the database, the clipboard and the latest dialog. click and confirm idle the main
 * looper after each tap, so posted UI work has run before the next assertion.
 */
package com.pelmebex.common.selection;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import alveren.xuanhao.MainActivity;

import com.pelmebex.common.Screens;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.database.MyNumsDao;
import com.pelmebex.core.domain.Draft;
import com.pelmebex.core.util.LotteryDataManager;
import com.pelmebex.core.view.NumBall;
import com.pelmebex.core.view.NumsView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start screen (MainActivity, 七乐彩) with its three selection tabs, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SelectionTest {

	/** Opens the start and the tab titled {@code title}; waits until its issue, history and misses arrived. */
	static <T extends BaseSelectionFragment> T open(Activity a, String title, Class<T> type) throws Exception {
		// withText returns null when no view shows the title, so a wrong title fails here with a
		// NullPointerException.
		withText(a.getWindow().getDecorView(), title).performClick();
		// Looks the fragment up on every check because it may not be attached yet. Its issue,
		// history and misses arrive separately, so all three must be in before the test goes on.
		Screens.until(() -> page(a, type) != null && page(a, type).issue.length() > 0
				&& page(a, type).historyLoaded && page(a, type).hasMisses);
		return page(a, type);
	}

	static <T extends Fragment> T page(Activity a, Class<T> type) {
		for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
			// getView() != null skips fragments whose view is not created or already destroyed.
			// The first match in fragment-manager order is returned.
			if (type.isInstance(f) && f.getView() != null) {
				return type.cast(f);
			}
		}
		return null;
	}

	/**
	 * Depth-first and exact match; it returns the first TextView in tree order that shows the
	 * text, or null.
	 */
	static View withText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = withText(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static void click(Fragment f, int id) {
		f.getView().findViewById(id).performClick();
		// Runs every main-looper task that is due, so state changed by posted work is visible to
		// the caller.
		shadowOf(getMainLooper()).idle();
	}

	static String text(Fragment f, int id) {
		return ((TextView) f.getView().findViewById(id)).getText().toString();
	}

	static NumBall ball(Fragment f, int grid, int number) {
		// Ball numbers start at 1 and sub-items start at 0, so number 30 is item 29.
		return (NumBall) ((NumsView) f.getView().findViewById(grid)).getSubItems().get(number - 1);
	}

	static String clipboard(Context c) {
		return ((ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0)
				.getText().toString();
	}

	static ArrayList<Draft> saved(Context c) {
		// Returns every saved row ordered by _id ascending, which is insertion order, so index 0
		// is the oldest save.
		return new MyNumsDao(c).queryRecords(MyNumsDao.getTableName(), " _id ", 1, null, null);
	}

	static void confirm() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Presses btn_ok on whichever dialog was shown last, then idles so that the dialog's
		// action has run.
		dialog.findViewById(ViewIds.btn_ok).performClick();
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void startShowsTabsIssueAndNextDrawTime() throws Exception {
		MainActivity a = Screens.start(MainActivity.class);
		View root = a.getWindow().getDecorView();
		assertEquals("选号 - 七乐彩", ((TextView) root.findViewById(ViewIds.page_header_title)).getText().toString());
		assertTrue(withText(root, "普通选号") != null && withText(root, "胆拖选号") != null);
		RandomSelectionFragment f = open(a, "随机选号", RandomSelectionFragment.class);
		assertEquals("第 2024037 期", text(f, ViewIds.lottery_issue_view));
		// next draw of the stand-in's 七乐彩 (Mon/Wed/Fri) after its last draw of 2024-03-22
		assertTrue(text(f, ViewIds.lottery_time), text(f, ViewIds.lottery_time).matches("开奖时间: 2024-03-25 .* 周一"));
	}

	@Test
	public void normalPickCountsShakesAndCleans() throws Exception {
		DoubleColorSelectionFragment f = open(Screens.start(MainActivity.class), "普通选号", DoubleColorSelectionFragment.class);
		// Two balls give 已选 2个号码. The shake then selects exactly redCount reds rather than adding
		// to the two.
		ball(f, ViewIds.selection_reds_view, 3).performClick();
		ball(f, ViewIds.selection_reds_view, 30).performClick();
		assertEquals("已选 2个号码", text(f, ViewIds.has_selected_view));
		click(f, ViewIds.shaking_btn_red);
		assertEquals(f.lotteryInfo.redCount, f.redsView.getSelectCount());
		assertEquals("已选 " + f.lotteryInfo.redCount + "个号码", text(f, ViewIds.has_selected_view));
		click(f, ViewIds.clean_btn);
		assertEquals(0, f.redsView.getSelectCount());
		assertEquals("已选 0个号码", text(f, ViewIds.has_selected_view));
	}

	@Test
	public void danTuoGridsExcludeEachOtherAndDanIsCapped() throws Exception {
		DltSelectFragment f = open(Screens.start(MainActivity.class), "胆拖选号", DltSelectFragment.class);
		// A ball picked as dan makes the same number unclickable in tuo, and the reverse.
		// Unpicking tuo 9 makes dan 9 clickable again.
		ball(f, ViewIds.selection_reds_dan_view, 1).performClick();
		assertFalse(ball(f, ViewIds.selection_reds_tuo_view, 1).isClickable());
		ball(f, ViewIds.selection_reds_tuo_view, 9).performClick();
		assertFalse(ball(f, ViewIds.selection_reds_dan_view, 9).isClickable());
		ball(f, ViewIds.selection_reds_tuo_view, 9).performClick();
		assertTrue(ball(f, ViewIds.selection_reds_dan_view, 9).isClickable());
		// The dan cap is redCount - 1. With 七乐彩's 7 reds the cap is 6: ball 1 plus clicks on 2..7
		// make 7 tries, the seventh is refused with the toast, and tuo stays at 0.
		int cap = f.lotteryInfo.redCount - 1;
		for (int n = 2; n <= cap + 1; n++) {
			ball(f, ViewIds.selection_reds_dan_view, n).performClick();
		}
		assertEquals(cap, f.redDanView.getSelectCount());
		assertEquals("红球胆码最多选择" + cap + "个号码", ShadowToast.getTextOfLatestToast());
		assertEquals("已选 胆码" + cap + "个 拖码0个", text(f, ViewIds.has_selected_view));
	}

	@Test
	public void randomBatchAmountCleanSaveAndCopy() throws Exception {
		MainActivity a = Screens.start(MainActivity.class);
		RandomSelectionFragment f = open(a, "随机选号", RandomSelectionFragment.class);
		click(f, ViewIds.rand_num_view);
		// item_3 asks for three bets. The five-second idle lets their timed generation finish
		// before the label and rows are read.
		f.popupWindow.getContentView().findViewById(ViewIds.item_3).performClick();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("随机3注 ▼", text(f, ViewIds.rand_num_view));
		LinearLayout rows = (LinearLayout) f.getView().findViewById(ViewIds.rand_nums_layout);
		assertEquals(3, rows.getChildCount());
		click(f, ViewIds.save_btn);
		ArrayList<Draft> saved = saved(a);
		assertEquals(3, saved.size());
		assertEquals("2024037", saved.get(0).issue);
		assertEquals(f.lotteryInfo.redCount, saved.get(0).numbers.split(",").length);
		click(f, ViewIds.copy_btn);
		// Copy writes the 七乐彩选号 header and then each saved bet on its own line, in save order.
		assertEquals("七乐彩选号: \n" + saved.get(0).numbers + "\n" + saved.get(1).numbers + "\n" + saved.get(2).numbers,
				clipboard(a));
		// clean also empties what save and copy output
		click(f, ViewIds.clean_btn);
		assertEquals(0, rows.getChildCount());
		click(f, ViewIds.copy_btn);
		assertEquals("七乐彩选号: ", clipboard(a));
		click(f, ViewIds.save_btn);
		assertEquals(3, saved(a).size());
	}

	@Test
	public void randomBatchGoesOnAfterTheScreenWasLeft() throws Exception {
		// The controller is kept so the test can drive pause, stop, start and resume itself.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup().visible();
		RandomSelectionFragment f = open(c.get(), "随机选号", RandomSelectionFragment.class);
		click(f, ViewIds.rand_num_view);
		f.popupWindow.getContentView().findViewById(ViewIds.item_5).performClick();
		shadowOf(getMainLooper()).idle();
		// The five-bet batch has produced one row when the screen stops. It produces no more while
		// stopped and completes to five only after start and resume.
		c.pause().stop();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
		LinearLayout rows = (LinearLayout) f.getView().findViewById(ViewIds.rand_nums_layout);
		assertEquals(1, rows.getChildCount());
		c.start().resume();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(5, rows.getChildCount());
		click(f, ViewIds.clean_btn);
		// After clean, the shake regenerates a full batch of five, reusing the amount chosen
		// earlier.
		click(f, ViewIds.shaking_btn);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(5, rows.getChildCount());
	}

	@Test
	public void saveAsksFirstWhenWarnedAndCopies() throws Exception {
		MainActivity a = Screens.start(MainActivity.class);
		DoubleColorSelectionFragment f = open(a, "普通选号", DoubleColorSelectionFragment.class);
		ball(f, ViewIds.selection_reds_view, 5).performClick();
		ball(f, ViewIds.selection_reds_view, 12).performClick();
		// Two reds is fewer than a full bet, so save asks first. Nothing is stored until confirm,
		// and the stored row then has type 1 under the key alveren.
		click(f, ViewIds.save_btn);
		assertTrue(saved(a).isEmpty());
		confirm();
		assertEquals(1, saved(a).size());
		assertEquals("5,12", saved(a).get(0).numbers);
		assertEquals(1, saved(a).get(0).type);
		assertEquals("alveren", saved(a).get(0).lotteryKey);
		// Copying the short pick asks as well; the clipboard gets the header and the red numbers.
		click(f, ViewIds.copy_btn);
		confirm();
		assertEquals("七乐彩选号:   \n红球:  5  12  ", clipboard(a));
		// a full pick needs no confirmation
		click(f, ViewIds.shaking_btn_red);
		click(f, ViewIds.save_btn);
		assertEquals(2, saved(a).size());
		assertEquals(f.lotteryInfo.redCount, saved(a).get(1).numbers.split(",").length);
	}

	@Test
	public void missCountsUnderTheBallsMatchTheServersDraws() throws Exception {
		DoubleColorSelectionFragment f = open(Screens.start(MainActivity.class), "普通选号", DoubleColorSelectionFragment.class);
		// reds of the stand-in's 36 七乐彩 draws: draws since each of 1..30 last came up
		int[] misses = { 3, 0, 11, 3, 1, 3, 1, 3, 4, 1, 8, 1, 3, 8, 2, 1, 4, 1, 5, 2, 3, 0, 0, 0, 0, 4, 0, 1, 9, 0 };
		// Miss labels start hidden; show_misses_btn turns them on.
		assertFalse(f.redsView.isNeedShowDes());
		click(f, ViewIds.show_misses_btn);
		assertTrue(f.redsView.isNeedShowDes());
		// The label for ball n is item n - 1 of getSubItemsDes.
		for (int n = 1; n <= misses.length; n++) {
			assertEquals("ball " + n, String.valueOf(misses[n - 1]),
					((TextView) f.redsView.getSubItemsDes().get(n - 1)).getText().toString());
		}
		// misses that arrive again (the session refreshed) replace the labels under the balls
		f.session.refresh(f.session.lotteryType);
		Screens.until(() -> f.session.jsonLoaded);
		assertEquals(2 * misses.length, f.redsView.getChildCount());
	}

	@Test
	public void closedStartNoLongerListensToTheSession() throws Exception {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup().visible();
		LotteryDataManager session = open(c.get(), "普通选号", DoubleColorSelectionFragment.class).session;
		c.pause().stop().destroy();
		// Reads the session's private listeners through reflection. After the activity is
		// destroyed the list must be empty, so its fragments have removed every listener they
		// added.
		Field listeners = LotteryDataManager.class.getDeclaredField("listeners");
		listeners.setAccessible(true);
		assertTrue(((List<?>) listeners.get(session)).isEmpty());
	}

	@Test
	public void recentDrawsPanel() throws Exception {
		DltSelectFragment f = open(Screens.start(MainActivity.class), "胆拖选号", DltSelectFragment.class);
		click(f, ViewIds.history_nums_btn);
		LinearLayout history = (LinearLayout) f.getView().findViewById(ViewIds.history_nums_layout);
		assertEquals(View.VISIBLE, history.getVisibility());
		// 16 rows, the oldest at the top. The last row shows the issue, the reds, then "+" and the
		// blue ball.
		assertEquals(16, history.getChildCount());
		// oldest at the top, the stand-in's last draw at the bottom
		assertEquals("  2024036    02  22  23  24  25  27  30  +  13  ",
				((TextView) history.getChildAt(15)).getText().toString());
		// The same button toggles the panel, so a second click hides it with GONE.
		click(f, ViewIds.history_nums_btn);
		assertEquals(View.GONE, history.getVisibility());
	}

	@Test
	public void rulesDialog() throws Exception {
		DoubleColorSelectionFragment f = open(Screens.start(MainActivity.class), "普通选号", DoubleColorSelectionFragment.class);
		click(f, ViewIds.lottery_des_btn);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog body starts with the 七乐彩 rules, and confirm closes the dialog.
		assertTrue(((TextView) dialog.findViewById(ViewIds.contents_main)).getText().toString()
				.startsWith("七乐彩开奖号码由7个红球组成。"));
		confirm();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void trendButtonOpensTheTrendChart() throws Exception {
		MainActivity a = Screens.start(MainActivity.class);
		click(open(a, "普通选号", DoubleColorSelectionFragment.class), ViewIds.goto_trend_btn);
		// Screens.next builds the activity the trend button started. page then finds a
		// TrendFragment that has a view.
		assertTrue(page(Screens.next(a), TrendFragment.class) != null);
	}
}
