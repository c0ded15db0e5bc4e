/*
 * Tests 号码库 after seeding MyNumsDao both directly and through the random pick on MainActivity,
 * reaching the page through page_header_setting and Screens.next. The list fills after the page
 * opens, so rows and headers are found by walking the decor view for shown views with a given id.
 * rows idles the main looper briefly before each walk, so every call sees the latest layout. The
 * tests reuse SelectionTest's saved, clipboard and confirm to check the DAO, the clipboard and
 * dialogs.
 */
package com.pelmebex.common.selection;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import alveren.xuanhao.MainActivity;
import app.tabs.TabHostActivity;

import com.pelmebex.common.Screens;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.database.MyNumsDao;
import com.pelmebex.core.domain.Draft;
import com.pelmebex.core.util.LotteryDataManager;
import com.pelmebex.core.view.NumsView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static com.pelmebex.common.selection.SelectionTest.clipboard;
import static com.pelmebex.common.selection.SelectionTest.confirm;
import static com.pelmebex.common.selection.SelectionTest.saved;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 号码库 (MyNumbersFragment), opened from the start screen after saving picks there. */
@RunWith(RobolectricTestRunner.class)
public class MyNumbersTest {

	/** Saves one random pick on the start screen, beside two picks saved before the stand-in's last draw, then opens 号码库. */
	private static Activity myNumbers() throws Exception {
		MainActivity a = Screens.start(MainActivity.class);
		MyNumsDao dao = new MyNumsDao(a);
		// The Draft arguments are the lottery key, issue, type and numbers. Type 1 with eight
		// numbers is the row later shown as 复式.
		dao.insertRecord(MyNumsDao.getTableName(), new Draft("alveren", "2024036", 1, "1,2,3,4,5,6,7,22"));
		// In "1,2&3,22" the "&" splits dan from tuo; the copy test reads it back as 胆码 1,2 and 拖码
		// 3,22.
		dao.insertRecord(MyNumsDao.getTableName(), new Draft("alveren", "2024036", 2, "1,2&3,22"));
		RandomSelectionFragment f = SelectionTest.open(a, "随机选号", RandomSelectionFragment.class);
		SelectionTest.click(f, ViewIds.rand_num_view);
		// item_1 asks for a single random bet. The five-second idle lets the timed generation
		// finish before save stores it under the current issue, which gives the list a second
		// issue.
		f.popupWindow.getContentView().findViewById(ViewIds.item_1).performClick();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
		SelectionTest.click(f, ViewIds.save_btn);
		a.findViewById(ViewIds.page_header_setting).performClick();
		Activity m = Screens.next(a);
		// The page loads its rows after it opens, so the test waits until at least one is shown.
		Screens.until(() -> !rows(m).isEmpty());
		return m;
	}

	/**
	 * Depth-first and in child order, so the views found follow screen order. isShown drops any
	 * view that is hidden itself or sits under a hidden ancestor.
	 */
	private static List<View> all(View v, int id, List<View> found) {
		if (v.getId() == id && v.isShown()) {
			found.add(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			all(((ViewGroup) v).getChildAt(i), id, found);
		}
		return found;
	}

	/** The shown rows (list_mynums_item roots), in list order. */
	private static List<View> rows(Activity m) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		List<View> rows = new ArrayList<>();
		// Each row is found through its btn_layout child, and that child's parent is the row root.
		// In list order, index 0 is the new random pick, 1 the eight-number pick and 2 the dan-tuo
		// pick.
		for (View button : all(m.getWindow().getDecorView(), ViewIds.btn_layout, new ArrayList<>())) {
			rows.add((View) button.getParent());
		}
		return rows;
	}

	private static View header(Activity m, String issue) {
		for (View h : all(m.getWindow().getDecorView(), ViewIds.header_title, new ArrayList<>())) {
			// Matches by prefix, because a drawn issue's title goes on to list the winning numbers
			// after 第…期.
			if (((TextView) h).getText().toString().startsWith("第" + issue + "期")) {
				return h;
			}
		}
		throw new AssertionError("no header for " + issue);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void listsSavedPicksUnderTheirIssuesWithHitsAndScore() throws Exception {
		Activity m = myNumbers();
		List<View> rows = rows(m);
		// Three rows: the random pick plus the two seeded ones.
		assertEquals(3, rows.size());
		assertEquals("第2024036期 开奖号码: 02 22 23 24 25 27 30 ", text(header(m, "2024036"), ViewIds.header_title));
		assertEquals("第2024037期", text(header(m, "2024037"), ViewIds.header_title));
		View past = rows.get(1);
		assertEquals("1,2,3,4,5,6,7,22", text(past, ViewIds.title));
		assertEquals("复式", text(past, ViewIds.nums_type));
		List balls = ((NumsView) past.findViewById(ViewIds.nums_view)).getSubItems();
		// The eight-number pick's balls follow its own numbers: index 1 is 2 and index 7 is 22,
		// both in the draw, so they are selected; index 0 (1) is not.
		assertTrue(((View) balls.get(1)).isSelected() && ((View) balls.get(7)).isSelected());
		assertFalse(((View) balls.get(0)).isSelected());
		assertEquals("胆拖", text(rows.get(2), ViewIds.nums_type));
		balls = ((NumsView) rows.get(2).findViewById(ViewIds.nums_view)).getSubItems();
		assertTrue(((View) balls.get(1)).isSelected() && ((View) balls.get(4)).isSelected());
		assertEquals("单注", text(rows.get(0), ViewIds.nums_type));
		// the score header: the hits of the saved picks, and the stand-in's predict score (its last 10 draws)
		View root = m.getWindow().getDecorView();
		Screens.until(() -> text(root, ViewIds.total_hit_red).length() > 0);
		// Each seeded pick holds 2 and 22, which both appear in the draw, giving 2 + 2 = 4 red
		// hits.
		assertEquals("4", text(root, ViewIds.my_hit_red));
		assertEquals("15", text(root, ViewIds.total_hit_red));
	}

	@Test
	public void pickShortOfTheRedsIsOther() throws Exception {
		MainActivity a = Screens.start(MainActivity.class);
		// Five reds is fewer than the seven a 七乐彩 bet needs, so the row is typed 其他 even though
		// type 1 was stored.
		new MyNumsDao(a).insertRecord(MyNumsDao.getTableName(), new Draft("alveren", "2024036", 1, "1,2,3,4,5"));
		a.findViewById(ViewIds.page_header_setting).performClick();
		Activity m = Screens.next(a);
		Screens.until(() -> !rows(m).isEmpty());
		assertEquals("其他", text(rows(m).get(0), ViewIds.nums_type));
	}

	@Test
	public void leftScreenNoLongerListensToTheSession() throws Exception {
		MainActivity a = Screens.start(MainActivity.class);
		Field field = LotteryDataManager.class.getDeclaredField("listeners");
		field.setAccessible(true);
		// Reads the private listeners list through reflection; the list object itself is kept, so
		// later size checks see live changes.
		List<?> listeners = (List<?>) field.get(LotteryDataManager.getInstance(a));
		a.findViewById(ViewIds.page_header_setting).performClick();
		// The size is taken after the click, when the 号码库 intent is only recorded and not yet
		// built. Building that activity and then destroying it must leave the size unchanged.
		int before = listeners.size();
		Robolectric.buildActivity(TabHostActivity.class, shadowOf(a).getNextStartedActivity()).setup().visible().pause().stop().destroy();
		assertEquals(before, listeners.size());
	}

	@Test
	public void deleteRow() throws Exception {
		Activity m = myNumbers();
		// Deletes the eight-number pick. The dan-tuo pick then becomes the first saved row by _id.
		rows(m).get(1).findViewById(ViewIds.btn_layout).performClick();
		assertEquals(2, rows(m).size());
		assertEquals(2, saved(m).size());
		assertEquals("1,2&3,22", saved(m).get(0).numbers);
	}

	@Test
	public void longPressOnHeaderClearsItsIssue() throws Exception {
		Activity m = myNumbers();
		// A long press on the new issue's header asks before clearing. Confirming removes that
		// issue's one row and leaves the two seeded rows.
		header(m, "2024037").performLongClick();
		assertEquals("清空第2024037期号码", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ViewIds.title_view));
		confirm();
		assertEquals(2, rows(m).size());
		assertEquals(2, saved(m).size());
		assertEquals("2024036", saved(m).get(1).issue);
	}

	@Test
	public void longPressOnRowCopiesIt() throws Exception {
		Activity m = myNumbers();
		// The copied text names the type and lists dan and tuo on separate lines.
		rows(m).get(2).performLongClick();
		assertEquals("[选号类型: 胆拖]\n红球胆码: 1,2 \n红球拖码: 3,22\n", clipboard(m));
	}

	@Test
	public void helpDialog() throws Exception {
		Activity m = myNumbers();
		// setBtn opens the usage dialog, and confirm presses its btn_ok, which dismisses it.
		m.findViewById(ViewIds.setBtn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("号码库使用说明", text(dialog.getWindow().getDecorView(), ViewIds.title_view));
		confirm();
		assertFalse(dialog.isShowing());
	}
}
