/*
 * Opens the trend chart screen from the start screen and from the hub's trend list, and checks
 * what is drawn by rendering the `TrendView` into a bitmap and sampling cell pixels.
 * `TrendSettings` and `TrendChart` are singletons shared by the screen and the tests: the settings
 * decide the lottery, the chart kind, the order and the columns, and the chart builds its cells
 * from the parsed history. `freshSettings` clears the settings singleton before each test so that
 * nothing from an earlier test leaks in. Other tests call chart methods directly on hand-made
 * draws to trace miss counts and hit columns.
 */
package com.pelmebex.common.trend;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelmebex.common.Screens;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.domain.LotteryResult;
import com.pelmebex.core.task.AppConfig;
import com.pelmebex.core.util.AppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import alveren.xuanhao.MainActivity;
import app.tabs.DefaultHostActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 走势图: the chart screen from the start's 走势 button, its settings and number bar, and the trend list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrendTest {

	/** A fresh process: the settings singleton holds no earlier screen's lottery or chart kind. */
	@Before
	public void freshSettings() throws Exception {
		// The private static `instance` is set to null by reflection, so the next `getInstance`
		// builds new settings, which may load whatever was saved.
		Field instance = TrendSettings.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	static Activity trendFromStart() throws Exception {
		Activity main = Screens.start(MainActivity.class);
		main.findViewById(ViewIds.goto_trend_btn).performClick();
		return loaded(Screens.next(main));
	}

	static Activity loaded(Activity trend) throws Exception {
		// The settings button becomes visible only once the history has loaded and the charts are
		// built.
		Screens.until(() -> trend.findViewById(ViewIds.setBtn).getVisibility() == View.VISIBLE);
		return trend;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The colour the chart shows left of the centre of cell (column, row) of the first chart after the issue column. */
	static int cell(Activity trend, int column, int row) {
		View view = trend.findViewById(ViewIds.trendview);
		// Draws the whole view into an ARGB bitmap so that single cell colours can be read.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		TrendSettings s = TrendSettings.getInstance();
		int size = s.getScaledCellWidth();
		// x skips the issue column, then a quarter into the cell; y skips the chart header, then
		// half a cell down. With a cell size of 40, column 1 and row 0 sample at issueColumnWidth
		// + 50 and chartHeight + 20.
		return bitmap.getPixel(s.issueColumnWidth + column * size + size / 4, s.getScaledChartHeight() + row * size + size / 2);
	}

	@Test
	public void startTrendButtonDrawsTheHistoryOfTheStartLottery() throws Exception {
		Activity trend = trendFromStart();
		assertEquals("七乐彩 - 走势图", text(trend, ViewIds.page_header_title));
		// the stand-in server holds 36 七乐彩 draws, the oldest 2024001 has 01 and no 02
		assertEquals(36, TrendSettings.getInstance().getIssueAmount());
		// `getIssueColumn` lists the oldest issue first unless the order is reversed.
		assertEquals("2024001", TrendChart.getInstance().getIssueColumn(36)[0]);
		int ball = cell(trend, 0, 0);
		// Ball 01 is drawn in the oldest row's first column, so the second column of that row must
		// differ from it.
		assertNotEquals(ball, cell(trend, 1, 0));
		// The test expects the second-oldest draw to hold 01 as well, so that cell has the ball
		// colour too.
		assertEquals(ball, cell(trend, 0, 1));
	}

	@Test
	public void settingsPopupChangesTheChartsAndKeepsThem() throws Exception {
		Activity trend = trendFromStart();
		TextView settings = trend.findViewById(ViewIds.setBtn);
		int width = TrendChart.getInstance().totalWidth();
		// The first click opens the popup and turns the button into 保存; the second click saves and
		// closes it.
		settings.performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("保存", settings.getText().toString());
		View options = popup.getContentView();
		options.findViewById(ViewIds.trend_set_date_show).performClick();
		options.findViewById(ViewIds.trend_set_reverse).performClick();
		assertTrue(options.findViewById(ViewIds.trend_set_reverse).isSelected());
		assertFalse(options.findViewById(ViewIds.trend_set_not_reverse).isSelected());
		settings.performClick();
		assertFalse(popup.isShowing());
		// redrawn, and so again at the next start: the newest issue first, and a date column
		assertEquals("2024036 " + (width + TrendSettings.getInstance().dateColumnWidth), drawn());
		// Clearing the singleton and starting again shows that the choices were saved and are read
		// back, not just kept in memory.
		freshSettings();
		trendFromStart();
		assertEquals("2024036 " + (width + TrendSettings.getInstance().dateColumnWidth), drawn());
	}

	static String drawn() {
		return TrendChart.getInstance().getIssueColumn(36)[0] + " " + TrendChart.getInstance().totalWidth();
	}

	@Test
	public void numberBarCopiesTheChosenBalls() throws Exception {
		Activity trend = trendFromStart();
		ViewGroup bar = (ViewGroup) ((ViewGroup) trend.findViewById(ViewIds.numsbars_layout)).getChildAt(0);
		assertEquals(View.VISIBLE, bar.getVisibility());
		// 30 red balls, 30 blue balls, then 复制
		for (int ball : new int[] { 0, 6, 4, 4, 31 }) {
			bar.getChildAt(ball).performClick();
		}
		// Child 60 is the copy button that follows the 60 balls.
		bar.getChildAt(60).performClick();
		ClipboardManager clipboard = (ClipboardManager) trend.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("七乐彩选号:  1  7  蓝球:   2 ", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("已成功复制选号", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void draggingMovesTheChartsAndTheNumberBarTogether() throws Exception {
		Activity trend = trendFromStart();
		TrendView chart = trend.findViewById(ViewIds.trendview);
		View ball = ((ViewGroup) ((ViewGroup) trend.findViewById(ViewIds.numsbars_layout)).getChildAt(0)).getChildAt(0);
		// Before any drag, the first ball sits just right of the issue column.
		assertEquals(TrendSettings.getInstance().issueColumnWidth, ball.getLeft());
		long now = SystemClock.uptimeMillis();
		// The finger goes down at x 300 and moves to x 200 at the same height.
		chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 200, 0));
		chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 200, 200, 0));
		shadowOf(trend.getMainLooper()).idleFor(Duration.ofMillis(100));
		// the chart follows the finger: 100 px to the left
		assertEquals(-100, chart.getOffX());
		// The bar's balls move by the chart's offset, so the two stay aligned.
		assertEquals(TrendSettings.getInstance().issueColumnWidth + chart.getOffX(), ball.getLeft());
	}

	@Test
	public void turningTheScreenWithTheBorderOnKeepsOneNumberBar() throws Exception {
		Activity trend = trendFromStart();
		TrendSettings.getInstance().showBorder = true;
		Configuration config = new Configuration(trend.getResources().getConfiguration());
		// Landscape then portrait, both with the border shown, rebuild the layout twice.
		for (int orientation : new int[] { Configuration.ORIENTATION_LANDSCAPE, Configuration.ORIENTATION_PORTRAIT }) {
			config.orientation = orientation;
			trend.onConfigurationChanged(config);
		}
		Screens.settle(200);
		// After the rebuilds there must still be one number bar and one handler, not one added per
		// rotation.
		assertEquals(1, ((ViewGroup) trend.findViewById(ViewIds.numsbars_layout)).getChildCount());
		assertEquals(1, ((TrendView) trend.findViewById(ViewIds.trendview)).handlers.size());
	}

	static ListView trendList() throws Exception {
		// The hub needs its settings loaded before it starts.
		Screens.until(() -> AppInfo.shareEnabled);
		Activity home = Screens.start(DefaultHostActivity.class);
		home.findViewById(ViewIds.trend).performClick();
		Activity list = Screens.next(home);
		assertEquals("彩票走势图", text(list, ViewIds.page_header_title));
		return list.findViewById(ViewIds.list);
	}

	@Test
	public void trendListOpensEveryChartKindOfShuangseqiu() throws Exception {
		ListView rows = trendList();
		// Twelve rows in the trend list; row 0 is 双色球.
		assertEquals(12, rows.getAdapter().getCount());
		ViewGroup ssq = (ViewGroup) rows.getChildAt(0).findViewById(ViewIds.featureview);
		ArrayList<TrendChartType> opened = new ArrayList<>();
		// icon, name, then one button per chart kind
		assertEquals("双色球", ((TextView) ssq.getChildAt(1)).getText().toString());
		// Children from index 2 on are the chart-kind buttons; each click opens a new trend screen
		// from the list activity.
		for (int i = 2; i < ssq.getChildCount(); i++) {
			ssq.getChildAt(i).performClick();
			Activity trend = loaded(Screens.next((Activity) rows.getContext()));
			assertEquals("双色球 - 走势图", text(trend, ViewIds.page_header_title));
			assertTrue(TrendChart.getInstance().totalWidth() > TrendSettings.getInstance().issueColumnWidth);
			opened.add(TrendSettings.getInstance().getChartType());
		}
		// The eleven buttons must open the chart kinds in declaration order, skipping the first
		// value.
		assertEquals(Arrays.asList(TrendChartType.values()).subList(1, 12), opened);
	}

	/** The trend list's 福彩3D row, its first chart kind (基本分布). */
	static Activity fucai3dChart(ListView rows) throws Exception {
		// The row view is built through the adapter, so it does not depend on which rows are laid
		// out.
		ViewGroup fc3d = (ViewGroup) rows.getAdapter().getView(2, null, rows).findViewById(ViewIds.featureview);
		fc3d.getChildAt(2).performClick();
		return Screens.next((Activity) rows.getContext());
	}

	@Test
	public void digitLotteryChartHasOneColumnBlockPerPosition() throws Exception {
		Activity trend = loaded(fucai3dChart(trendList()));
		assertEquals("福彩3D - 走势图", text(trend, ViewIds.page_header_title));
		// the stand-in's 36 福彩3D draws, oldest first 2024001 "7,2,9", "3,7,5", "5,8,1": digits 0..9, the first position in columns 0..9
		assertEquals(36, TrendSettings.getInstance().getIssueAmount());
		assertEquals("2024001", TrendChart.getInstance().getIssueColumn(36)[0]);
		// The first draw's first digit is 7, so column 7 of row 0 shows the ball; its digit 2 sits
		// in another position's block, so column 2 of the first block stays empty.
		int ball = cell(trend, 7, 0);
		assertNotEquals(ball, cell(trend, 2, 0));
		// The next draws start with 3 and 5, so those columns carry the same colour in rows 1 and
		// 2.
		assertEquals(ball, cell(trend, 3, 1));
		assertEquals(ball, cell(trend, 5, 2));
	}

	@Test
	public void failedLoadStopsLoadingWithoutCharts() throws Exception {
		ListView rows = trendList();
		AppConfig config = AppConfig.getInstance();
		String base = config.apiBaseUrlV100;
		// the history request meets a path that the server does not serve
		config.apiBaseUrlV100 = base + "/none";
		// `AppConfig` is shared by every test, so the base URL is restored in `finally` even when
		// an assertion fails.
		try {
			Activity trend = fucai3dChart(rows);
			assertEquals("正在加载中...", text(trend, ViewIds.text_loading_des));
			// The failed request and its follow-up work run over real and looper time, hence both
			// the settle and the ten-second idle.
			Screens.settle(1000);
			shadowOf(trend.getMainLooper()).idleFor(Duration.ofSeconds(10));
			assertEquals(View.INVISIBLE, trend.findViewById(ViewIds.text_loading_des).getVisibility());
			// With no data, the loading text goes away, but the settings button stays hidden and
			// the chart is disabled.
			assertEquals(View.INVISIBLE, trend.findViewById(ViewIds.setBtn).getVisibility());
			assertFalse(TrendChart.getInstance().isEnabled());
		} finally {
			config.apiBaseUrlV100 = base;
		}
	}

	static LotteryResult draw(String issue, String date, String numbers) {
		LotteryResult draw = new LotteryResult();
		draw.issue = issue;
		draw.date = date;
		draw.result = numbers;
		return draw;
	}

	@Test
	public void missCountsAndHitColumnsComeFromTheHistory() throws Exception {
		TrendChart chart = TrendChart.getInstance();
		// 双色球, newest first as the server list comes
		ArrayList<LotteryResult> history = new ArrayList<>(Arrays.asList(
				draw("2024003", "2024-01-07", "02,08,13,14,15,16,01"),
				draw("2024002", "2024-01-04", "01,08,09,10,11,12,07"),
				draw("2024001", "2024-01-02", "01,02,03,04,05,06,07")));
		// `setData` returns true for this three-draw history.
		assertTrue(chart.setData(TrendChart.parseResults(history)));
		assertEquals("[2024001, 2024002, 2024003]", Arrays.toString(chart.getIssueColumn(3)));
		assertEquals("2024 - 01 - 02", chart.formatDates(3)[0]);
		// misses of 1..8 per issue; the first shown row counts back into the older issues
		int[][] misses = chart.computeOmissions(3, 1, 33, 2, 7);
		// Row 2 is the newest draw, 2024003. Ball 1 was last drawn in 2024002, so it has missed 1.
		// Balls 3 to 6 were last drawn in 2024001, so they have missed 2. Red 7 never appears
		// among the red balls, so it counts all 3 rows. Balls 2 and 8 were drawn, so they have
		// missed 0.
		assertEquals("[1, 0, 2, 2, 2, 2, 3, 0]", Arrays.toString(Arrays.copyOf(misses[2], 8)));
		// With two rows shown, the first row is 2024002, and balls 2 to 4 count back to their hit
		// in the hidden 2024001, giving 1.
		assertEquals("[0, 1, 1, 1]", Arrays.toString(Arrays.copyOf(chart.computeOmissions(2, 1, 33, 2, 7)[0], 4)));
		// hit columns: ball n in column n - 1, blue apart
		String[][][] reds = chart.buildOffsetTriples(3, 2, 7, 1);
		// In the newest draw, ball 02 gives [1, 2] and ball 08 gives [7, 8], each starting at the
		// column ball − 1.
		assertEquals("[1, 2] [7, 8]", Arrays.toString(reds[2][0]) + " " + Arrays.toString(reds[2][1]));
		// The newest blue ball, 01, is at column 0.
		assertEquals("[0, 1]", Arrays.toString(chart.buildDiffPairs(3, 8, 1)[2]));
		// reversed: newest first, misses too
		TrendSettings.getInstance().setReverse(true);
		assertEquals("2024003", chart.getIssueColumn(3)[0]);
		// In reversed order, row 0 is the newest draw, so red 7's miss is still 3.
		assertEquals(3, chart.computeOmissions(3, 1, 33, 2, 7)[0][6]);
		// and the sum tail charts: the newest sum 68 ends in 8, even and composite (the oldest, 21, in 1: odd and "prime")
		TrendSettings.getInstance().setIssueAmount(3);
		TrendSettings.getInstance().setChartType(TrendChartType.RED_AND_SYNTHESIZE);
		// The amount and chart type must be set before `buildAllCharts`, because the built charts
		// come from them; the newest reds sum to 2+8+13+14+15+16 = 68.
		chart.buildAllCharts();
		assertEquals("偶 合", firstRow("和尾奇偶") + " " + firstRow("和尾质合"));
	}

	/** The text of the first row of the built chart titled {@code title}. */
	static String firstRow(String title) throws Exception {
		// Reads the private `chartItems` list and matches each cell's label title, then returns
		// `spans[0][0][1]`, the first row's text.
		for (Object cell : (ArrayList<?>) field(TrendChart.class, "chartItems").get(TrendChart.getInstance())) {
			if (title.equals(field(CellLabel.class, "title").get(((TrendCell) cell).labelRenderer))) {
				return ((String[][][]) field(BallDistributionCell.class, "spans").get(cell))[0][0][1];
			}
		}
		throw new AssertionError("no chart " + title);
	}

	static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	@Test
	public void haocai1DrawGivesSeasonAndDirectionApart() {
		// The lottery type is set before parsing, so the row is read as this game's draw.
		TrendSettings.getInstance().setLotteryType(LotteryType.GUANGDONGHAOCAI1);
		// 06: the first season (春), the second direction (南)
		int[] row = TrendChart.parseResults(new ArrayList<>(Arrays.asList(draw("2024001", "2024-01-02", "06"))))[0];
		// Index 2 holds the drawn number 6, and the values after it are derived from that number.
		assertEquals("[6, 1, 0, 1]", Arrays.toString(Arrays.copyOfRange(row, 2, 6)));
	}

	@Test
	public void drawCountsAndNumberRanges() {
		// a five-digit game shows five numbers; a type without numbers counts none
		assertEquals(5, TrendManager.getNumberRange(LotteryType.YANZHAOFENGPAILIE5));
		assertEquals(0, TrendManager.getDrawCount(LotteryType.SHENGFUCAI));
	}

	@Test
	public void trendListRowWithoutIconShowsItsTitleAboveTheButtons() {
		Context context = RuntimeEnvironment.getApplication();
		TrendListItemView item = new TrendListItemView(context);
		TextView title = new TextView(context);
		title.setText("双色球");
		item.setTitle(title);
		TextView button = new TextView(context);
		button.setText("基本走势");
		item.addItems(button);
		// The width is exactly 720 and the height is left to the view, so the measured height is
		// what the title and button need.
		item.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		item.layout(0, 0, 720, item.getMeasuredHeight());
		assertTrue(title.getHeight() > 0);
		// With no icon, the button must lie below the title and inside the row.
		assertTrue(button.getTop() >= title.getBottom() && button.getBottom() <= item.getHeight());
	}
}
