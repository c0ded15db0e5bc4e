/*
 * Turns lottery draw records into an int matrix and builds trend charts from it, then paints them
 * on an Android Canvas. parseResults builds the matrix, one row per draw: column 0 is the issue,
 * column 1 the date and the drawn numbers start at column 2. It also stores the row count in
 * TrendSettings. setData caches the matrix in a singleton, and buildAllCharts reads the
 * TrendSettings options. It derives per-draw values such as sums, spans, parity, prime/composite,
 * zones and omission runs, and wraps each in a ValueCell, PatternCell or BallDistributionCell.
 * Each cell joins the singleton's ordered chart list, which draw paints in two passes. Most
 * derived arrays cover every row, are trimmed to the shown issue count and are reversed when the
 * reverse setting is on.
 */
package com.pelmebex.common.trend;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.pelmebex.core.domain.LotteryResult;
import com.pelmebex.core.util.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 走势图核心类
 */
public class TrendChart {

	/**
	 * Guards the lazy creation in getInstance; being static, it is shared by every caller of
	 * getInstance.
	 */
	private static  Lock lock = new ReentrantLock();
	/** 所有item **/
	private ArrayList chartItems = new ArrayList();
	/** 是否启用 */
	private boolean enabled = false;
	/** 缓存数据 */
	private volatile int data[][];
	/** 单例对象 */
	private static volatile TrendChart instance;

	/**
	 * 解析生肖
	 */
	public static int parseZodiac(String str) {
		// The twelve labels are matched by exact string equality, and the matching position 0..11
		// becomes the result; the array is rebuilt on each call.
		String[] zodiac = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊",
				"猴", "鸡", "狗", "猪"};
		int ret = -1;
		for (int i = 0; i < zodiac.length; i++) {
			if (str.equals(zodiac[i])) {
				ret = i;
				break;
			}
		}
		// A string that matches no label is read as a 1-based number, so "5" gives 4. A
		// non-numeric unmatched string makes Integer.valueOf throw NumberFormatException, which
		// parseResults catches for that row; a null string throws at str.equals.
		if (ret < 0) {
			ret = Integer.valueOf(str) - 1;
		}

		return ret;
	}

	/**
	 * 把开奖记录转换为数值矩阵: 0期号, 1日期, 2起为号码
	 */
	public static int[][] parseResults(ArrayList list) {
		// The column count comes from the ball total for the configured type and includes the two
		// leading issue and date columns, so numbers fill columns 2 up to columnCount - 1.
		int columnCount = TrendManager.getBallTotal(TrendSettings.getInstance().getLotteryType());
		// The omission methods later walk data rows up to this stored amount, so it has to equal
		// the row count of the matrix handed to setData.
		TrendSettings.getInstance().setMaxIssueAmount(list.size());
		boolean isDongfangCai = TrendSettings.getInstance().getLotteryType() == LotteryType.DONGFANG6JIA1;
		boolean isHaoCai;
		// This type always gets six columns: issue, date, the drawn number and three indexes
		// derived from that number.
		if (TrendSettings.getInstance().getLotteryType() == LotteryType.GUANGDONGHAOCAI1) {
			isHaoCai = true;
			columnCount = 6;
		} else {
			isHaoCai = false;
		}
		// Java zero-fills the new array, so any field a failing row never reached stays 0.
		int[][] result = new int[list.size()][columnCount];
		for (int i = 0; i < list.size(); i++) {
			// Rows are filled back to front: with three entries, row 0 holds list entry 2 and row
			// 2 holds entry 0.
			LotteryResult entry = (LotteryResult) list.get(list.size() - 1 - i);
			try {
				// Letters w and W are dropped. Only the last nine characters are kept, so the
				// issue always fits in an int, since nine digits stay below Integer.MAX_VALUE; a
				// ten-digit issue loses its first digit.
				String issue = entry.issue.replace("w", "").replace("W", "");
				int length = issue.length();
				if (length > 9) {
					issue = issue.substring(length - 9, length);
				}
				result[i][0] = Integer.valueOf(issue);
				String date = entry.date;
				// Removing the dashes turns a yyyy-MM-dd date into an eight-digit yyyyMMdd int,
				// which formatDates splits again; a null date leaves 0.
				if (date != null) {
					result[i][1] = Integer.valueOf(date.replace("-", ""));
				}
				// The numbers are comma separated, and each piece is trimmed before parsing.
				String[] numbers = entry.result.split(",");
				if (isHaoCai) {
					// 号码、生肖、四季、方位
					String first = numbers[0].trim();
					// The first number itself goes into column 2, and the three derived indexes
					// follow in columns 3 to 5.
					result[i][2] = Integer.valueOf(first);
					// Values 1..36 map to 0..11 (three numbers per index), e.g. 7 -> 2. The result
					// is later used to index newZodiacLabelList.
					result[i][3] = (Integer.valueOf(first) - 1) / 3;
					// Values 1..36 map to 0..3 (nine numbers per index), e.g. 28 -> 3. This
					// matches the four-entry newSeasonLabelList.
					result[i][4] = (Integer.valueOf(first) - 1) / 9;
					// Values 1..36 take the four directions in turn, e.g. 6 -> 1. This matches the
					// four-entry newDirectionLabelList.
					result[i][5] = (Integer.valueOf(first) - 1) % 4;
				} else {
					// columnCount - 2 numbers fill columns 2 upward. Fewer comma pieces than that
					// throws ArrayIndexOutOfBoundsException, which is caught below, and the rest
					// of the row stays 0.
					for (int j = 0; j < columnCount - 2; j++) {
						String number = numbers[j].trim();
						// For this type the last value (j = columnCount - 3, written to column
						// columnCount - 1) goes through parseZodiac. It may be a label or a
						// 1-based number, and either way it is stored as an index 0..11.
						if (isDongfangCai && j == columnCount - 3) {
							result[i][j + 2] = parseZodiac(number);
						} else {
							result[i][j + 2] = Integer.valueOf(number);
						}
					}
				}
			} catch (Exception e) {
				// A failure only abandons the current row after logging its index and entry, so
				// one malformed record does not stop the remaining rows.
				Logger.debug("test", "=TrendActivity=> ========= i=" + i + " entry=" + entry.toString());
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 设置数据,数值
	 */
	public boolean setData(int newData[][]) {
		// Only a non-null, non-empty matrix replaces the cache, and then true is returned;
		// otherwise the old data stays and false is returned. Since empty arrays are refused,
		// hasData can read data[0] whenever data is non-null.
		boolean result = false;
		if (null != newData && newData.length > 0) {
			data = newData;
			result = true;
		}
		return result;
	}

	/**
	 * 清除数据
	 */
	public void clearData() {
		// Drops only the matrix; registered charts and the enabled flag stay, unlike reset.
		data = null;
	}

	private TrendCell createNumberChart(int issueAmount, int width, int ballMin, int ballMax, int cellWidth,
										int cellHeight, int chartHeight) {
		// Each of the width positions gets its own block of ballMin..ballMax columns, so 3
		// positions over 0..9 make a 30-column chart.
		int repeatCount = width;
		int chartWidth = (ballMax - ballMin + 1) * repeatCount;
		boolean showBrokenLine = TrendSettings.getInstance()
				.isShowBrokenLine();
		// The labels repeat once per block so that every block is captioned with the full number
		// range.
		ArrayList rowList = makeRepeatedList(repeatCount, ballMin, ballMax);
		// Columns 2 through width + 1 hold the positions; buildSpanTriples moves each position
		// into its own block.
		String spans[][][] = buildSpanTriples(issueAmount, width, ballMin, ballMax, 2, 2 + width - 1);
		// Omission runs are counted per block, each block watching only its own position's column.
		int omissions[][] = computePositionOmissions(issueAmount, width, ballMin, ballMax);
		// The broken-line setting read above becomes the chart's line flag in buildRedBallChart.
		return buildRedBallChart(issueAmount, chartWidth, cellWidth, cellHeight,
				chartHeight, showBrokenLine, rowList, spans, omissions);
	}

	private TrendCell createChartForType(LotteryType type, int issueAmount, int cellWidth,
									   int cellHeight, int chartHeight) {
		// The type's red count, minimum and maximum decide the chart size for both layouts below.
		LotteryConfig trendConfig = TrendManager.buildConfig(type);
		int width = trendConfig.redCount; // 中奖数
		int ballMax = trendConfig.redMax; // 球的最大值
		int ballMin = trendConfig.redMin; // 球的最小值
		TrendCell chart = null;
		// UNKNOW produces no chart, and nothing is registered.
		if (type == LotteryType.UNKNOW) {
			chart = null;
		} else if (type == LotteryType.SHUANGSEQIU
				|| type == LotteryType.ALVEREN || type == LotteryType.DALETOU
				|| type == LotteryType.FUCAI15XUAN5
				|| type == LotteryType.BEIJINGTICAI33XUAN7
				|| type == LotteryType.ZHEJIANG20XUAN5
				|| type == LotteryType.FUJIAN36XUAN7
				|| type == LotteryType.FUJIAN22XUAN5
				|| type == LotteryType.FUJIAN31XUAN7
				|| type == LotteryType.GUANGDONG36XUAN7
				|| type == LotteryType.GUNAGDONG26XUAN5
				|| type == LotteryType.SHENZHENFENGCAI
				|| type == LotteryType.GUANGXISHUANGCAI
				|| type == LotteryType.HEILONGJIANG22XUAN5
				|| type == LotteryType.HEILONGJIANG36XUAN7
				|| type == LotteryType.LIAONING35XUAN7
				|| type == LotteryType.YANZHAOFENG20XUAN5
				|| type == LotteryType.ZHONGYUANFENG22XUAN5
				|| type == LotteryType.CHUTIANFENG22XUAN5
				|| type == LotteryType.QILUFENG23XUAN5
				|| type == LotteryType.XINJIANG25XUAN7
				|| type == LotteryType.YUNNANTIANTIANLE
				|| type == LotteryType.XINJIANG35XUAN7
				|| type == LotteryType.XINJIANG18XUAN7
				|| type == LotteryType.ANHUI25XUAN5
				|| type == LotteryType.CHONGQING11XUAN5
				|| type == LotteryType.CHONGQINGNONGCHANG
				|| type == LotteryType.SHANGHAI11XUAN5
				|| type == LotteryType.JIANGXI11XUAN5
				|| type == LotteryType.CAI11YUNDUOJIN
				|| type == LotteryType.SHANDONGQUNYINGHUI
				|| type == LotteryType.KUAILE8
				|| type == LotteryType.GUANGDONGKUAILESHIFEN
				|| type == LotteryType.GUANGXIKUAILESHIFEN
				|| type == LotteryType.HUNANKUAILESHIFEN
				|| type == LotteryType.HAINAN8XUAN3
				|| type == LotteryType.GUANGDONG11XUAN5) {
			// Pick-several types get one column per possible number, with all red balls of a draw
			// marked in the same row; the line flag is off.
			chart = createRedSectionChart(issueAmount, width, ballMin, ballMax, cellWidth,
					cellHeight, chartHeight, false);
		} else if (type == LotteryType.FUCAI3D
				|| type == LotteryType.XIN3D
				|| type == LotteryType.PAILIE3
				|| type == LotteryType.QIXINGCAI
				|| type == LotteryType.PAILIE5
				|| type == LotteryType.DONGFANG6JIA1
				|| type == LotteryType.SHANGHAITIANTIANCAIXUAN4
				|| type == LotteryType.JIANGSUTICAI7WEISHU
				|| type == LotteryType.ZHEJIANGTICAI6JIA1
				|| type == LotteryType.HEILONGJIANG6JIA1
				|| type == LotteryType.HEILONGJIANGP62
				|| type == LotteryType.YANZHAOFENGPAILIE7
				|| type == LotteryType.YANZHAOFENGPAILIE5
				|| type == LotteryType.HAINAN4JIA1
				|| type == LotteryType.CHONGQINGSHISHICAI
				|| type == LotteryType.JIANGXISHISHILE
				|| type == LotteryType.YONGTANDUOJIN
				|| type == LotteryType.GUANGXIKUAI3
				|| type == LotteryType.JILINXINKUAI3
				|| type == LotteryType.JIANGSULAOKUAI3
				|| type == LotteryType.ANHUILEKUAI3) {
			// Digit-by-position types get one block per position instead of one shared range.
			chart = createNumberChart(issueAmount, width, ballMin, ballMax, cellWidth,
					cellHeight, chartHeight);
		} else if (type == LotteryType.GUANGDONGHAOCAI1) {
			// 0.数字
			buildSpecialChart(issueAmount, 36, cellWidth, cellHeight,
					chartHeight, "中奖分布-数字", makeNumberRange(1, 36),
					buildDiffPairs(issueAmount, 2, 1),
					computeOmissions(issueAmount, 1, 36, 2, 2)).setStyle(
					-3856, -13377, Color.WHITE, Color.WHITE, -16996, -774142, 1358934740,
					ShapeType.CIRCLE_SOLID);
			// 1.生肖
			buildSpecialChart(issueAmount, 12, cellWidth, cellHeight,
					chartHeight, "中奖分布-生肖", newZodiacLabelList(),
					buildListPairs(issueAmount, 3, 0, newZodiacLabelList()),
					computeOmissions(issueAmount, 0, 11, 3, 3)).setStyle(
					-3587, -13377, Color.WHITE, Color.WHITE, -16996, -65428, 1358941124,
					ShapeType.CIRCLE_SOLID);
			// 2.四季
			buildSpecialChart(issueAmount, 4, cellWidth, cellHeight,
					chartHeight, "中奖分布-四季", newSeasonLabelList(),
					buildListPairs(issueAmount, 4, 0, newSeasonLabelList()),
					computeOmissions(issueAmount, 0, 3, 4, 4)).setStyle(-3856,
					-13377, Color.WHITE, Color.WHITE, -16996, -774142, 1358934740,
					ShapeType.CIRCLE_SOLID);
			// 3.方位
			buildSpecialChart(issueAmount, 4, cellWidth, cellHeight,
					chartHeight, "中奖分布-方位", newDirectionLabelList(),
					buildListPairs(issueAmount, 5, 0, newDirectionLabelList()),
					computeOmissions(issueAmount, 0, 3, 5, 5)).setStyle(-3587,
					-13377, Color.WHITE, Color.WHITE, -16996, -65428, 1358941124,
					ShapeType.CIRCLE_SOLID);
		}
		// For the HaoCai type the four charts (number, zodiac, season, direction) are registered
		// inside buildSpecialChart while chart stays null. They read columns 2 to 5 built by
		// parseResults. buildAllCharts ignores this return value, so the registration is what
		// takes effect.
		return chart;
	}

	private BallDistributionCell createRedSectionChart(
			int issueAmount, int width, int ballMin, int ballMax,
			int cellWidth, int cellHeight, int chartHeight, boolean lineOpen
	) {
		// One chart column per possible number, so 1..33 gives 33 columns.
		int chartWidth = ballMax - ballMin + 1;
		int omissions[][] = computeOmissions(issueAmount, ballMin, chartWidth, 2, width + 1);
		// Each draw row yields one (column index, number text) pair per red position, the column
		// index being number - ballMin.
		String spans[][][] = buildOffsetTriples(issueAmount, 2, 2 + width - 1, ballMin);
		// The captions are plain number strings when ballMin is above 0; otherwise they go through
		// formatTwoDigits.
		ArrayList rowList = makeNumberRange(ballMin, ballMax);
		return buildRedBallChart(issueAmount, chartWidth, cellWidth, cellHeight, chartHeight,
				lineOpen, rowList, spans, omissions);
	}

	private BallDistributionCell buildRedBallChart(int issueAmount, int chartWidth, int cellWidth, int cellHeight,
										   int chartHeight, boolean lineOpen, ArrayList rowList,
										   String[][][] spans, int[][] omissions) {
		// Width is one cell per column. Height is one cell per shown issue plus chartHeight; for
		// example 33 columns at 40 px and 30 issues at 50 px with chartHeight 60 give 1320 by
		// 1560.
		BallDistributionCell chart = new BallDistributionCell(cellWidth * chartWidth, cellHeight * issueAmount + chartHeight, chartWidth,
				issueAmount, "红球分布", chartHeight, rowList, spans, omissions);
		// The minimal style is applied first and the fill colour afterwards, so the fill set here
		// is the one that remains.
		chart.applyMinimalStyle(ShapeType.CIRCLE_SOLID);
		chart.setFillColor(0x10FF0000);
		chart.setLineShown(lineOpen);
		// The chart always goes onto the singleton's list, whichever instance built it; list order
		// is the order draw paints in.
		getInstance().addChart(chart);
		return chart;
	}

	private PatternCell createSpecialChart(int issueAmount, int column, int ballMin, int ballMax,
										 int cellWidth, int cellHeight, int chartHeight, String title) {
		// Same column count rule as the red section chart: one column per value from ballMin to
		// ballMax.
		int chartWidth = ballMax - ballMin + 1;
		// Start and stop are both column, so only that one value per row counts as a hit.
		int omissions[][] = computeOmissions(issueAmount, ballMin, chartWidth, column, column);
		// Each row becomes (value - ballMin, value), the first element being the chart column to
		// mark.
		String diffs[][] = buildDiffPairs(issueAmount, column, ballMin);
		ArrayList rowList = makeNumberRange(ballMin, ballMax);
		return buildSpecialChart(issueAmount, chartWidth, cellWidth, cellHeight, chartHeight,
				title, rowList, diffs, omissions);
	}

	private PatternCell buildSpecialChart(int issueAmount, int chartWidth, int cellWidth, int cellHeight, int chartHeight,
							  String title, ArrayList rowList, String[][] data, int[][] omissions) {
		// Sized like the red charts: cellWidth per column and cellHeight per issue plus
		// chartHeight.
		PatternCell chart = new PatternCell(cellWidth * chartWidth, cellHeight * issueAmount + chartHeight,
				chartWidth, issueAmount, title, chartHeight, rowList, data,
				omissions);
		chart.applyBasicStyle(ShapeType.CIRCLE_SOLID);
		// Registered on the singleton before returning, so callers that restyle the returned chart
		// change the registered object.
		getInstance().addChart(chart);
		return chart;
	}

	// 色值默认显示
	private PatternCell buildSpecialChartWithPreset(int issueAmount, int cellWidth, int cellHeight, int chartHeight,
										 String[][] data, String title, int chartWidth, ArrayList rowList,
										 int[][] omissions, int index, int group) {
		// Builds and registers through buildSpecialChart, then replaces the basic style with the
		// preset chosen by group and index. The blue-ball builders pass group 1 and the derived
		// red values in addOddEvenOrPrimeCharts pass group 2.
		PatternCell chart = buildSpecialChart(issueAmount, chartWidth, cellWidth, cellHeight, chartHeight,
				title, rowList, data, omissions);
		chart.applyPreset(group, index);
		// Charts built with a preset never draw the connecting line.
		chart.setLineShown(false);
		return chart;
	}

	// 两列，色值默认显示
	private PatternCell buildSpecialChartDefault(int issueAmount, int cellWidth, int cellHeight, int chartHeight,
										   String[][] data, String title, ArrayList rowList,
									   int[][] omissions, int index, int group) {
		// Fixes the width at two columns for the two-option charts: odd/even, prime/composite,
		// big/small and hot/cold.
		return buildSpecialChartWithPreset(issueAmount, cellWidth, cellHeight, chartHeight,
				data, title, 2, rowList, omissions, index, group);
	}

	public static TrendChart getInstance() {
		// Double-checked locking: the unlocked test skips the lock once the object exists, and the
		// second test under the lock stops two threads from both constructing. instance is
		// volatile, so other threads see the finished object.
		if (null == instance) {
			try {
				lock.lock();
				if (null == instance) instance = new TrendChart();
			} finally {
				// Unlocking in finally releases the lock even if construction throws.
				lock.unlock();
			}
		}
		return instance;
	}

	private TrendCell createBlueBallChart(LotteryType type, int issueAmount, int cellWidth,
										  int cellHeight, int chartHeight) {
		LotteryConfig trendConfig = TrendManager.buildConfig(type);
		int red = trendConfig.redCount;
		int blue = trendConfig.blueCount;
		int blueMin = trendConfig.blueMin;
		int blueMax = trendConfig.blueMax;
		// Blue numbers follow the red ones, so with 6 red balls the first blue value sits in
		// column 8.
		int blueStart = red + 2;
		TrendCell chart = null;
		if (type == LotteryType.UNKNOW) {
			chart = null;
		} else if (type == LotteryType.SHUANGSEQIU
				|| type == LotteryType.ALVEREN
				|| type == LotteryType.ZHEJIANGTICAI6JIA1
				|| type == LotteryType.FUJIAN36XUAN7
				|| type == LotteryType.FUJIAN31XUAN7
				|| type == LotteryType.GUANGDONG36XUAN7
				|| type == LotteryType.SHENZHENFENGCAI
				|| type == LotteryType.GUANGXISHUANGCAI
				|| type == LotteryType.HEILONGJIANG6JIA1
				|| type == LotteryType.HEILONGJIANG36XUAN7
				|| type == LotteryType.LIAONING35XUAN7
				|| type == LotteryType.XINJIANG25XUAN7
				|| type == LotteryType.XINJIANG35XUAN7
				|| type == LotteryType.HAINAN4JIA1
				|| type == LotteryType.HEILONGJIANGP62) {
			// These types chart the single column blueStart with one column per blue value.
			chart = createSpecialChart(issueAmount, blueStart, blueMin, blueMax, cellWidth,
					cellHeight, chartHeight, "蓝号分布");
		} else if (type == LotteryType.DALETOU) {
			// All blue positions of this type share one chart. Pairs hold (value - blueMin, value)
			// and omissions track columns blueStart through blueStart + blue - 1.
			String[][][] spans = buildOffsetTriples(issueAmount, blueStart, blueStart + blue - 1, blueMin);
			int[][] omissions = computeOmissions(issueAmount, blueMin, blueMax, blueStart, blueStart + blue - 1);
			chart = new BallDistributionCell(cellWidth * blueMax,
					cellHeight * issueAmount + chartHeight, blueMax, issueAmount, "特号分布", chartHeight,
					makeNumberRange(blueMin, blueMax), spans, omissions);
			// This branch builds and registers the cell itself instead of going through
			// buildRedBallChart, so it takes the basic style rather than the minimal one.
			chart.applyBasicStyle(ShapeType.CIRCLE_SOLID);
			chart.setFillColor(0x0000d2ff);
			getInstance().addChart(chart);
		} else if (type == LotteryType.DONGFANG6JIA1) {
			// The blue column of this type stores a zodiac index 0..11 from parseResults. So the
			// chart has twelve columns captioned with zodiac labels, and buildListPairs uses
			// offset 0.
			chart = buildSpecialChart(issueAmount, 12, cellWidth, cellHeight, chartHeight, "特号分布",
					newZodiacLabelList(), buildListPairs(issueAmount, blueStart, 0, newZodiacLabelList()),
					computeOmissions(issueAmount, 0, 11, blueStart, blueStart));
		}
		return chart;
	}

	private void addSumCharts(LotteryType trendType, int issueAmount, int cellWidth, int cellHeight,
							  int chartHeight, int columnHeight) {
		PatternCell chart;
		LotteryConfig trendConfig = TrendManager.buildConfig(trendType);
		int cnt = trendConfig.redCount;
		// Stays all zeros and is passed as the omission matrix of every two-column chart in this
		// method.
		int keepFlags[][] = new int[issueAmount][2];
		ValueCell sumChart;
		// 和值
		String values[] = takeLastValues(sumRows(2, cnt + 2 - 1), issueAmount);
		// A text column three cells wide and columnHeight tall, as computed in buildAllCharts.
		sumChart = new ValueCell(cellWidth * 3, columnHeight, issueAmount, "红球和值",
				chartHeight, values);
		// The sum column is registered before its paired charts, and that list order is the order
		// they are drawn.
		getInstance().addChart(sumChart);

		// 红和奇偶 {0奇,1偶}
		buildSpecialChartDefault(issueAmount, cellWidth, cellHeight, chartHeight,
				buildOddEvenPairsFromStrings(values), "红和奇偶",
				newOddEvenLabelList(), keepFlags, 0, 0);
		// 红和质合
		buildSpecialChartDefault(issueAmount, cellWidth, cellHeight, chartHeight,
				buildPrimeCompositePairs(values), "红和质合", newPrimeLabelList(),
				keepFlags, 1, 0);

		// 和尾
		values = takeLastValues(lastDigitSums(2, cnt + 2 - 1), issueAmount);
		// The tail is the sum's last digit, so 103 gives 3. These values are already trimmed and
		// possibly reversed, so the paired charts after it use them directly without trimming
		// again.
		sumChart = new ValueCell(cellWidth * 3, columnHeight, issueAmount, "红和尾数",
				chartHeight, values);
		getInstance().addChart(sumChart);
		// 和尾奇偶
		buildSpecialChartDefault(issueAmount, cellWidth, cellHeight, chartHeight,
				buildOddEvenPairsFromStrings(values), "和尾奇偶",
				newOddEvenLabelList(), keepFlags, 0, 0);
		// 和尾质合
		buildSpecialChartDefault(issueAmount, cellWidth, cellHeight, chartHeight,
				buildPrimeCompositePairs(values),
				"和尾质合", newPrimeLabelList(), keepFlags, 1, 0);
		// 和尾摆幅
		int maxShift = 10;
		// Ten captions 0..9, one per possible tail digit.
		ArrayList labelList = makeDigitList(1);
		// Each row gets ten slots, of which only the first two are filled: the tail digit serves
		// as both column index and caption.
		String[][] data = buildSameValuePairs(values);
		// A ten-wide zero matrix serves as the omission data of the swing chart.
		int[][] flags = new int[issueAmount][maxShift];
		chart = buildSpecialChart(issueAmount, maxShift, cellWidth,
				cellHeight, chartHeight, "和尾摆势", labelList, data, flags);
		// The preset is applied first, so the shape, main colour and line settings that follow
		// override it.
		chart.applyPreset(0,0);
		chart.setShape(ShapeType.ROUNDRECT_SOLID);
		chart.setColorMain(Color.WHITE);
		chart.setLineShown(false);
	}

	private void addWinningNumberChart(LotteryType trendType, int issueAmount,
									   int cellWidth, int red, int blue, int chartHeight, int columnHeight,
									   boolean needNumber) {
		// The width here is the needWidth from buildAllCharts. The rows come from formatRows over
		// columns 2 through red + blue + 1, with blue as the separator distance.
		ValueCell numberChart = new ValueCell(cellWidth, columnHeight, issueAmount,
				"开奖号码", chartHeight, formatRows(trendType, issueAmount, 2, red + 2
				+ blue - 1, blue, needNumber));
		getInstance().addChart(numberChart);
	}

	private void addOddEvenOrPrimeCharts(LotteryType trendType, int issueAmount, boolean oddEven, int cellWidth, int cellHeight,
			int chartHeight, int columnHeight) {
		LotteryConfig trendConfig = TrendManager.buildConfig(trendType);
		int red = trendConfig.redCount;
		int blue = trendConfig.blueCount;
		int keepFlags[][] = new int[issueAmount][2];
		ArrayList rowList;// 偶质合
		// The flag picks both the captions and the Chinese suffix used in the titles below.
		if (true == oddEven) {
			rowList = newOddEvenLabelList();
		} else {
			rowList = newPrimeLabelList();
		}
		String label = oddEven ? "奇偶" : "质合";
		// Index of the last red column, for example 7 when there are 6 red balls.
		int redEnd = red + 2 - 1;
		String values[];
		String[][] pairs;
		// 红球
		for (int i = 0; i < red; i++) {
			// Pairs are built over every row, then trimmed to the shown issues and reversed if
			// set; position i uses preset group 0.
			pairs = oddEven ? takeLastRows(buildOddEvenPairs(data, i + 2),
					issueAmount) : takeLastRows(buildPrimeCompositePairsFromMatrix(
					data, i + 2), issueAmount); // 偶质合
			buildSpecialChartDefault(issueAmount, cellWidth, cellHeight,
					chartHeight, pairs, "红" + (1 + i) + "位", rowList,
					keepFlags, i, 0);
		}

		// 光东号彩 -> 无比例
		if (trendType != LotteryType.GUANGDONGHAOCAI1) {
			// 红球比
			values = oddEven ? takeLastValues(oddEvenCounts(2, redEnd),
					issueAmount) : takeLastValues(primeCompositeCounts(2, redEnd),
					issueAmount); // 奇偶质合
			// The 2.5-cell width is truncated to int, so 40 px cells give 100 px. The HaoCai type
			// skips this whole section, ratio and blue columns included.
			ValueCell ratioChart = new ValueCell((int) (cellWidth * 2.5f), columnHeight,
					issueAmount, "红球" + label + "比", chartHeight, values);
			getInstance().addChart(ratioChart);
			// 蓝球
			for (int i = 0; i < blue; i++) {
				// Blue position i sits in column red + 2 + i and uses preset group 1.
				pairs = oddEven ? takeLastRows(buildOddEvenPairs(data, red + 2 + i), issueAmount)
						: takeLastRows(buildPrimeCompositePairsFromMatrix(data, red + 2 + i), issueAmount);
				buildSpecialChartDefault(issueAmount, cellWidth, cellHeight,
						chartHeight, pairs, "蓝" + (1 + i) + "位", rowList,
						keepFlags, i, 1);
			}

			// 红球和值
			values = takeLastValues(sumRows(2, redEnd), issueAmount);
			// Each derived value below (sum, average, span, tail sum) gets a text column followed
			// by a two-column chart in preset group 2.
			ratioChart = new ValueCell((int) (cellWidth * 2.5f), columnHeight, issueAmount,
					"红球和值", chartHeight, values);
			getInstance().addChart(ratioChart);
			// 红球和 {0奇,1偶}
			buildSpecialChartDefault(issueAmount, cellWidth, cellHeight,
					chartHeight, oddEven ? buildOddEvenPairsFromStrings(values)
							: buildPrimeCompositePairs(values), "红和" + label,
					rowList, keepFlags, 0, 2);
			// 红球均值
			values = takeLastValues(averageRows(2, redEnd), issueAmount);
			// The average is rounded to the nearest int before its parity or primality is charted.
			ratioChart = new ValueCell((int) (cellWidth * 2.5f), columnHeight, issueAmount,
					"红球均值", chartHeight, values);
			getInstance().addChart(ratioChart);
			// 均值 {0奇,1偶}
			buildSpecialChartDefault(issueAmount, cellWidth, cellHeight,
					chartHeight, oddEven ? buildOddEvenPairsFromStrings(values)
							: buildPrimeCompositePairs(values), "红均" + label, rowList,
					keepFlags, 0, 2);
			// 红球跨度
			values = takeLastValues(spreadRows(2, redEnd), issueAmount);
			// Span is the largest minus the smallest red number of the draw.
			ratioChart = new ValueCell((int) (cellWidth * 2.5f), columnHeight, issueAmount,
					"红球跨度", chartHeight, values);
			getInstance().addChart(ratioChart);
			buildSpecialChartDefault(issueAmount, cellWidth, cellHeight,
					chartHeight, oddEven ? buildOddEvenPairsFromStrings(values)
							: buildPrimeCompositePairs(values), "跨度" + label,
					rowList, keepFlags, 0, 2);
			// 红球尾和
			values = takeLastValues(lastDigitSumRange(2, redEnd), issueAmount);
			// This sums each number's last digit, unlike lastDigitSums: 12 and 25 give 2 + 5 = 7.
			ratioChart = new ValueCell((int) (cellWidth * 2.5f), columnHeight, issueAmount,
					"红球尾和", chartHeight, values);
			getInstance().addChart(ratioChart);
			// 尾和 偶质合
			buildSpecialChartDefault(issueAmount, cellWidth, cellHeight,
					chartHeight, oddEven ? buildOddEvenPairsFromStrings(values)
							: buildPrimeCompositePairs(values), "尾和" + label, rowList,
					keepFlags, 0, 2);
		}
	}

	private void addRedAcCharts(LotteryType trendType, int issueAmount, int cellWidth, int cellHeight,
								int chartHeight, int columnHeight) {
		LotteryConfig trendConfig = TrendManager.buildConfig(trendType);
		int red = trendConfig.redCount;
		int keepFlags[][] = new int[issueAmount][2];
		// The AC value per draw comes from distinctDiffs over the red columns; red 1, 2, 4 give 1.
		String values[] = takeLastValues(distinctDiffs(2, red + 2 - 1), issueAmount);
		// A text column two cells wide, followed by its odd/even and prime/composite charts.
		ValueCell acChart = new ValueCell(cellWidth * 2, columnHeight, issueAmount, "红球AC", chartHeight,
				values);
		getInstance().addChart(acChart);
		// AC 奇偶{0奇,1偶}
		buildSpecialChartDefault(issueAmount, cellWidth, cellHeight, chartHeight,
				buildOddEvenPairsFromStrings(values), "AC值奇偶", newOddEvenLabelList(),
				keepFlags, 0, 0);
		// Preset index 1 separates this chart's colours from the odd/even chart before it, which
		// uses index 0.
		buildSpecialChartDefault(issueAmount, cellWidth, cellHeight, chartHeight,
				buildPrimeCompositePairs(values), "AC值质合", newPrimeLabelList(),
				keepFlags, 1, 0);
	}

	private void addSpanCharts(LotteryType trendType, int issueAmount,
							   int cellWidth, int cellHeight, int chartHeight, int columnHeight) {
		LotteryConfig trendConfig = TrendManager.buildConfig(trendType);
		int red = trendConfig.redCount;
		int start = 2;
		int keepFlags[][] = new int[issueAmount][2];
		// Span per draw over the red columns, trimmed and reversed like the other value columns.
		String values[] = takeLastValues(spreadRows(start, red + start - 1),
				issueAmount);
		ValueCell spanChart = new ValueCell(cellWidth * 2, columnHeight, issueAmount, "跨度",
				chartHeight, values);
		getInstance().addChart(spanChart);
		// Span parity is charted with index 0 and span primality with index 1, both with the
		// shared zero omission matrix.
		buildSpecialChartDefault(issueAmount, cellWidth, cellHeight,
				chartHeight, buildOddEvenPairsFromStrings(values), "跨度奇偶",
				newOddEvenLabelList(), keepFlags, 0, 0);
		buildSpecialChartDefault(issueAmount, cellWidth, cellHeight,
				chartHeight, buildPrimeCompositePairs(values), "跨度质合",
				newPrimeLabelList(), keepFlags, 1, 0);
	}

	private void addRedThreeRegionCharts(LotteryType trendType, int issueAmount,
										 int cellWidth, int cellHeight, int chartHeight, int columnHeight) {
		LotteryConfig trendConfig = TrendManager.buildConfig(trendType);
		int red = trendConfig.redCount;
		int start = 2;
		// A seven-wide zero matrix, used as the omission data of the seven-column swing charts.
		int keepFlags[][] = new int[issueAmount][7];
		// With zone size 11, numbers 1..11 count as zone 0, 12..22 as zone 1 and all higher
		// numbers as zone 2.
		int zoneRange = 11;
		int maxShift = 7;
		// Each entry reads as "a : b : c", for example 5, 14, 30 give "1 : 1 : 1".
		String values[] = takeLastValues(countZoneRatios(start, red + start - 1, zoneRange),
				issueAmount);
		ValueCell regionChart = new ValueCell(cellWidth * 2, columnHeight, issueAmount, "三区比",
				chartHeight, values);
		getInstance().addChart(regionChart);

		// 三区摇摆
		String[][] data;
		// Counts the balls falling in zone 0 per draw; after trimming, each count becomes both
		// column index and caption.
		data = buildSixPairs(takeLastValues(countMatches(start, red + start - 1, zoneRange, 0),
				issueAmount));
		// makeNumberRange starts at 0 here, so the captions 0..6 go through formatTwoDigits.
		buildSpecialChartWithPreset(issueAmount, cellWidth, cellHeight,
				chartHeight, data, "一区摆势", maxShift, makeNumberRange(0, maxShift - 1), keepFlags, 0, 0);
		data = buildSixPairs(takeLastValues(countMatches(start, red + start - 1, zoneRange, 1),
				issueAmount));
		buildSpecialChartWithPreset(issueAmount, cellWidth, cellHeight,
				chartHeight, data, "二区摆势", maxShift, makeNumberRange(0, maxShift - 1), keepFlags, 1, 0);
		data = buildSixPairs(takeLastValues(countMatches(start, red + start - 1, zoneRange, 2),
				issueAmount));
		buildSpecialChartWithPreset(issueAmount, cellWidth, cellHeight,
				chartHeight, data, "三区摆势", maxShift, makeNumberRange(0, maxShift - 1), keepFlags, 0, 0);
	}

	private void addRedJmshtCharts(LotteryType trendType, int issueAmount,
								   int cellWidth, int cellHeight, int chartHeight, int columnHeight) {
		TrendManager.buildConfig(trendType);
		int maxShift = 5;
		String[] values;
		// 第1-6位
		for (int i = 0; i < 6; i++) {
			// Positions are fixed at six, columns 2 through 7. wuxingRows maps each number to an
			// index 0..4, which buildWuxingPairs turns into a caption.
			values = wuxingRows(2, i);
			String[][] data = buildWuxingPairs(takeLastValues(values, issueAmount));
			// Five columns with a fresh zero omission matrix per chart; position i selects the
			// preset index.
			buildSpecialChartWithPreset(issueAmount, cellWidth, cellHeight, chartHeight,
					data, "红" + (i + 1) + "位", maxShift, newFiveElementLabelList(), new int[issueAmount][maxShift], i, 0);
		}
	}

	private void addBlueSynthesizeCharts(LotteryType trendType, int issueAmount,
										 int cellWidth, int cellHeight, int chartHeight, int columnHeight) {
		PatternCell cell;
		BallDistributionCell ballDistributionCell;
		LotteryConfig trendConfig = TrendManager.buildConfig(trendType);
		int redCount = trendConfig.redCount;
		int blue = trendConfig.blueCount;
		int min = trendConfig.blueMin;
		int range = trendConfig.blueMax;
		int keepFlags[][] = new int[issueAmount][2];
		String values[];
		String label;
		int blueStart = redCount + 2;
		// For this type the shared blue distribution chart is added first, so it comes before the
		// per-position columns in the list.
		if (trendType == LotteryType.DALETOU) {
			String[][][] spans = buildOffsetTriples(issueAmount,
					blueStart, blueStart + blue - 1, min);
			int[][] omissions = computeOmissions(issueAmount, min, range,
					blueStart, blueStart + blue - 1);
			ballDistributionCell = new BallDistributionCell(cellWidth
					* range, cellHeight * issueAmount + chartHeight,
					range, issueAmount, "蓝号分布", chartHeight,
					makeNumberRange(min, range), spans,
					omissions);
			ballDistributionCell.applyBasicStyle(ShapeType.CIRCLE_SOLID);
			ballDistributionCell.setFillColor(0x0000d2ff);
			getInstance().addChart(ballDistributionCell);
		}
		// 蓝球
		for (int i = 0; i < blue; i++) {
			// getColumn returns every row untrimmed, and takeLastValues then keeps the shown
			// issues, reversed if set.
			values = getColumn(blueStart + i);
			values = takeLastValues(values, issueAmount);
			// Position numbers appear in the titles only when the type has more than one blue
			// ball.
			label = blue > 1 ? "蓝" + (i + 1) + "号" : "蓝号";
			ValueCell ratioChart = new ValueCell(cellWidth * 2, columnHeight, issueAmount,
					label, chartHeight, values);
			getInstance().addChart(ratioChart);

			// 奇偶质合
			label = blue > 1 ? "蓝" + (i + 1) + "奇偶" : "蓝号奇偶";
			buildSpecialChartDefault(issueAmount, cellWidth, cellHeight,
					chartHeight, buildOddEvenPairsFromStrings(values), label,
					newOddEvenLabelList(), keepFlags, i, 1);
			label = blue > 1 ? "蓝" + (i + 1) + "质合" : "蓝号质合";
			buildSpecialChartDefault(issueAmount, cellWidth, cellHeight,
					chartHeight, buildPrimeCompositePairs(values), label,
					newPrimeLabelList(), keepFlags, i, 1);
			// 大小
			label = blue > 1 ? "蓝" + (i + 1) + "大小" : "蓝号大小";
			// The big/small threshold is blueMax: a value counts as small when twice the value is
			// below it.
			buildSpecialChartDefault(issueAmount, cellWidth, cellHeight,
					chartHeight, takeLastRows(
							buildBigSmallPairs(data, blueStart + i, range),
							issueAmount), label, newBigSmallLabelList(),
					keepFlags, i, 1);

			// 蓝球分区
			if (trendType != LotteryType.DALETOU) {
				// blueMax / 4 is used both as the zone count and as the zone size given to
				// buildChinesePairs. With blueMin 1 and blueMax 16 that means 4 zones of 4, and 9
				// falls in zone (9 - 1) / 4 = 2.
				int zoneCount = range / 4;
				String[][] zoneData = takeLastRows(buildChinesePairs(data, blueStart + i,
						min, zoneCount), issueAmount);
				cell = buildSpecialChartWithPreset(issueAmount, cellWidth, cellHeight, chartHeight,
						zoneData, "蓝N区", zoneCount, makeChineseNumerals(zoneCount),
						new int[issueAmount][zoneCount], i, 1);
				// The shape and main colour are set after the preset, overriding it for the zone
				// chart.
				cell.setShape(ShapeType.ROUNDRECT_SOLID);
				cell.setColorMain(Color.WHITE);
			}
		}
		// 红蓝冷热
		if (trendType == LotteryType.SHUANGSEQIU) {
			// Hot/cold is added only for this type, and buildHotColdPairs reads fixed columns 2
			// through 8.
			buildSpecialChartDefault(issueAmount, cellWidth, cellHeight, chartHeight,
					takeLastRows(buildHotColdPairs(), issueAmount), "红蓝冷热",
					newHotColdLabelList(), keepFlags, 0, 1);
		}

	}

	private void addNumNSynthesizeCharts(LotteryType trendType, int issueAmount,
										 int cellWidth, int cellHeight, int chartHeight, int columnHeight) {
		LotteryConfig trendConfig = TrendManager.buildConfig(trendType);
		int redCount = trendConfig.redCount;
		int blue = trendConfig.blueCount;
		int max = trendConfig.redMax;
		int range = trendConfig.blueMax;
		int keepFlags[][] = new int[issueAmount][2];
		// 光东
		boolean isHaoCai = trendType == LotteryType.GUANGDONGHAOCAI1;
		// Per-position thresholds for the HaoCai columns 2 to 5 (number, zodiac, season and
		// direction indexes), used for big/small.
		int zoneRange[] = new int[]{36, 12, 4, 4};
		// 红球
		for (int i = 0; i < redCount; i++) {
			buildSpecialChartDefault(issueAmount, cellWidth, cellHeight,
					chartHeight, takeLastRows(buildOddEvenPairs(data, i + 2),
							issueAmount), "红" + (1 + i) + "奇偶",
					newOddEvenLabelList(), keepFlags, i, 0);
			buildSpecialChartDefault(issueAmount, cellWidth, cellHeight,
					chartHeight, takeLastRows(
							buildPrimeCompositePairsFromMatrix(data, i + 2),
							issueAmount), "红" + (1 + i) + "质合",
					newPrimeLabelList(), keepFlags, i, 0);
			if (isHaoCai) {
				// For the HaoCai type, position 1 uses 12, so zodiac index 5 counts as small (10 <
				// 12) and 6 as big; other types keep redMax as the threshold.
				max = zoneRange[i];
			}
			buildSpecialChartDefault(issueAmount, cellWidth, cellHeight,
					chartHeight, takeLastRows(
							buildBigSmallPairs(data, i + 2, max),
							issueAmount), "红" + (1 + i) + "大小",
					newBigSmallLabelList(), keepFlags, i, 0);
		}

		int blueStart = redCount + 2;
		if (isHaoCai) {
			blue = 0; // 光东号彩, 中奖号码中无蓝球
		}
		// Blue positions use blueMax as the big/small threshold and preset group 1.
		for (int i = 0; i < blue; i++) {
			buildSpecialChartDefault(issueAmount, cellWidth, cellHeight,
					chartHeight, takeLastRows(buildOddEvenPairs(data, blueStart
									+ i), issueAmount), "蓝" + (1 + i) + "奇偶",
					newOddEvenLabelList(), keepFlags, i, 1);

			buildSpecialChartDefault(issueAmount, cellWidth, cellHeight,
					chartHeight, takeLastRows(buildPrimeCompositePairsFromMatrix(
							data, blueStart + i), issueAmount), "蓝" + (1 + i)
							+ "质合", newPrimeLabelList(), keepFlags, i, 1);
			buildSpecialChartDefault(issueAmount, cellWidth, cellHeight,
					chartHeight, takeLastRows(buildBigSmallPairs(data, blueStart
									+ i, range), issueAmount), "蓝"
									+ (1 + i) + "大小", newBigSmallLabelList(),
							keepFlags, i, 1);
		}

	}

	private void ensureChartList() {
		// Recreates the list if it was ever set to null, so addChart can always append.
		if (null == chartItems) {
			chartItems = new ArrayList();
		}
	}

	public ArrayList makeChineseNumerals(int keepAmount) {
		ArrayList result = null;
		// Only counts 1 to 11 are supported; any other count returns null.
		if (keepAmount >= 1 && keepAmount <= 11) {
			result = new ArrayList();
			String data[] = { "一", "二", "三", "四", "五", "六", "七", "八", "九",
					"十", "十一" };
			for (int i = 0; i < keepAmount; i++) {
				result.add(data[i]);
			}
		}
		return result;
	}

	public ArrayList makeNumberRange(int min, int max) {
		ArrayList result = new ArrayList();
		for (int i = min; i <= max; i++) {
			// With a positive minimum the captions are plain, so 1..3 gives "1", "2", "3". A
			// minimum of 0 or below sends each value through formatTwoDigits.
			if (min > 0)
				result.add("" + i);
			else {
				result.add(TrendManager.formatTwoDigits(i));
			}
		}
		return result;
	}

	public void draw(Canvas canvas, Paint paint, Rect scroll) {
		int left, top, right, bottom;
		// left and top are handed to setScroll as the scroll offset; right and bottom bound the
		// visible area for the overlap test and drawContent.
		left = scroll.left;
		top = scroll.top;
		right = scroll.right;
		bottom = scroll.bottom;
		TrendCell item;
		if (null != chartItems) {
			// The first pass paints FLOAT items, in list order.
			for (int i = 0; i < chartItems.size(); i++) {
				item = (TrendCell) chartItems.get(i);
				if (item.getPinMode() == PinMode.FLOAT) {
					item.setScroll(left, top);
					// An item is drawn only if its rectangle, as reported after setScroll,
					// overlaps the area from 0 to right and 0 to bottom.
					if (item.getLeft() < right && item.getTop() < bottom
							&& item.getLeft() + item.getWidth() > 0
							&& item.getTop() + item.getHeight() > 0) {
						item.drawContent(canvas, paint, right, bottom); // 绘制
					}
				}
			}
			// 左悬浮
			for (int i = 0; i < chartItems.size(); i++) {
				item = (TrendCell) chartItems.get(i);
				// The second pass paints PIN_LEFT items with horizontal offset 0, so they stay at
				// the left edge; being painted later, they cover floating items beneath them.
				if (item.getPinMode() == PinMode.PIN_LEFT) {
					item.setScroll(0, top);
					if (item.getLeft() < right && item.getTop() < bottom
							&& item.getLeft() + item.getWidth() > 0
							&& item.getTop() + item.getHeight() > 0) {
						item.drawContent(canvas, paint, right, bottom);
					} // 绘制
				}
			}
		}
	}

	public void addChart(TrendCell chart) {
		// Appends after making sure the list exists; the order in which charts are added is the
		// order draw paints them.
		ensureChartList();
		chartItems.add(chart);
	}

	/**
	 * 启用定制属性
	 */
	public void setEnabled(boolean enable) {
		// Only stored here; isEnabled reads it back and reset clears it.
		this.enabled = enable;
	}

	/**
	 * 一位一翻转
	 */
	public void reverseArray(String[] data) {
		if (null != data) {
			int i, size, mid;
			// Swaps from both ends in place, so [a, b, c] becomes [c, b, a] and the middle element
			// of an odd length stays.
			size = data.length;
			mid = size / 2;
			String tt;
			for (i = 0; i < mid; i++) {
				tt = data[i];
				data[i] = data[size - 1 - i];
				data[size - 1 - i] = tt;
			}
		}
	}

	/**
	 * 二维翻转
	 */
	public void reverseRows(String[][] data) {
		if (null != data) {
			int i, j, rows, cols, mid;
			rows = data.length;
			mid = rows / 2;
			// Reads the first row for the column count, so a non-null array needs at least one
			// row; whole rows are swapped element by element.
			cols = data[0].length;
			String tt;
			for (i = 0; i < mid; i++) {
				for (j = 0; j < cols; j++) {
					tt = data[i][j];
					data[i][j] = data[rows - 1 - i][j];
					data[rows - 1 - i][j] = tt;
				}
			}
		}
	}


	public String[] formatRows(LotteryType type, int newRows, int startCol,
							   int stopCol, int more, boolean isNum) {
		// Entries stay null when there is no data, too few rows or an out-of-range stop column.
		String[] result = new String[newRows];
		if (hasData() && data.length >= newRows && startCol >= 0
				&& stopCol < data[0].length) {
			String line;
			boolean isHaoCai = type == LotteryType.GUANGDONGHAOCAI1;
			boolean isDongfangCai = type == LotteryType.DONGFANG6JIA1;
			int row, col, oldRow;
			boolean isReverse;
			isReverse = TrendSettings.getInstance().isReverse(); // 是否反转
			for (row = 0; row < newRows; row++) {
				line = "";
				// Reversed reading walks back from the last row; otherwise the last newRows rows
				// are read in order. With 10 rows and newRows 3 that is rows 9, 8, 7 or rows 7, 8,
				// 9.
				if (isReverse) {
					oldRow = data.length - 1 - row;
				} else {
					oldRow = data.length - newRows + row;
				}
				for (col = startCol; col <= stopCol; col++) {
					if (isHaoCai) {
						// For HaoCai, column 2 is shown as the number itself and columns 3 to 5 as
						// captions looked up by the stored index.
						if (2 == col) {
							line += data[oldRow][col] + " ";
						} else if (3 == col) {
							line += " " + newZodiacLabelList().get(data[oldRow][col]) + " ";
						} else if (4 == col) {
							line += " " + newSeasonLabelList().get(data[oldRow][col]) + " ";
						} else if (5 == col) {
							line += " "
									+ newDirectionLabelList().get(data[oldRow][col])
									+ " ";
						}
					} else {
						// The last column of this type holds a zodiac index, so it is shown as its
						// caption.
						if (isDongfangCai && col == stopCol) {
							line += " " + newZodiacLabelList().get(data[oldRow][col]) + " ";
						} else {
							if (isNum) {
								line += TrendManager.formatTwoDigits(data[oldRow][col]) + " "; // 开奖号码
							} else {
								line += data[oldRow][col] + " ";
							}
							// The separator goes after the column that lies `more` columns before
							// stopCol. With 6 red and 1 blue, stopCol is 8, so "+" follows column
							// 7, between the last red and the blue.
							if (more > 0) {
								if (more == stopCol - col)
									line += "  +  ";
							}
						}
					}
				}
				result[row] = line;
			}
		}
		return result;
	}

	public String[] takeLastValues(String[] data, int amount) {
		int start = 0, size;
		// amount is capped at the array length, so asking for more returns every value.
		if (amount >= data.length) {
			amount = data.length;
		}
		String[] temp = new String[amount];
		size = data.length;
		start = size - amount;
		int n = 0;
		// With 10 values and amount 3, indices 7, 8 and 9 are copied; the reverse setting then
		// orders them 9, 8, 7.
		for (int i = start; i < size; i++) {
			temp[n++] = data[i];
		}
		if (TrendSettings.getInstance().isReverse()) {
			reverseArray(temp);
		}
		return temp;
	}

	public int[][] computeOmissions(int rows, int min, int max, int dataStart,
									int dataStop) {
		// One output column per value from min to max.
		int cols = max - min + 1;
		int[][] result = null;
		// Returns null for zero or negative rows or a negative or inverted range; a request for
		// more rows than the stored maximum also yields null.
		if (rows > 0 && min >= 0 && max >= 0 && max >= min) {
			int row, rowMax, num, outRow, outCol, cnt;
			result = new int[rows][cols];
			rowMax = TrendSettings.getInstance().getMaxIssueAmount();
			if (rows > rowMax) {
				result = null;
			} else {
				// Matrix index of the first shown row; for example 100 rows with 30 shown gives
				// 70.
				int firstRow = rowMax - rows;
				// 第一行: 向前统计遗漏次数
				outCol = 0;
				for (num = min; num <= max; num++) {
					cnt = 0;
					// Counts consecutive rows, going backward from firstRow itself, that do not
					// contain num. If num is missing at rows 70 and 69 but present at 68, the
					// count is 2; a hit at row 70 gives 0.
					for (row = firstRow; row >= 0 && !containsInRange(row, num, dataStart, dataStop); row--) {
						cnt++;
					}
					result[0][outCol] = cnt;
					outCol++;
				}
				row = firstRow + 1; // 第二行起
				outRow = 1;
				while (row < rowMax) {
					outCol = 0;
					for (num = min; num <= max; num++) {
						if (containsInRange(row, num, dataStart, dataStop)) {
							result[outRow][outCol] = 0;
						} else {
							// A hit resets the run to 0 and a miss adds one to the row above, so
							// three misses after a hit read 1, 2, 3.
							result[outRow][outCol] = result[outRow - 1][outCol] + 1;
						}
						outCol++;
					}
					row++;
					outRow++;
				}
				// The whole matrix is flipped afterwards, so reversed output keeps the runs as
				// they were counted forward.
				if (TrendSettings.getInstance().isReverse()) {
					reverseMatrix(result);
				}
			}
		}
		return result;
	}

	/**
	 * 号码减去偏移量后与原号码配对
	 */
	public String[][] buildDiffPairs(int keepRows, int col, int offset) {
		// Entries stay null unless data exists, has at least keepRows rows and the column is in
		// range.
		String[][] result = new String[keepRows][2];
		int oldRows, row;
		if (hasData() && data.length >= keepRows && col < data[0].length) {
			boolean isReverse = TrendSettings.getInstance().isReverse();
			for (row = 0; row < keepRows; row++) {
				if (isReverse) {
					oldRows = data.length - 1 - row;
				} else {
					oldRows = data.length - keepRows + row;
				}
				// The first element is the chart column and the second the caption, so offset 1
				// and value 7 give "6" and "7".
				result[row][0] = data[oldRows][col] - offset + "";
				result[row][1] = data[oldRows][col] + "";
			}
		}
		return result;
	}

	/**
	 * 不论连不连续，都能获取数据
	 */
	public String[][] buildListPairs(int keepRows, int col, int offset, ArrayList labelList) {
		String[][] result = new String[keepRows][2];
		int oldRows, row;
		if (hasData() && data.length >= keepRows && col < data[0].length) {
			boolean isReverse = TrendSettings.getInstance().isReverse();
			for (row = 0; row < keepRows; row++) {
				if (isReverse) {
					oldRows = data.length - 1 - row;
				} else {
					oldRows = data.length - keepRows + row;
				}
				result[row][0] = data[oldRows][col] - offset + "";
				// The stored value minus offset indexes labelList, so the list must have an entry
				// for every value that can occur.
				result[row][1] = String.valueOf(labelList.get(data[oldRows][col] - offset));
			}
		}
		return result;
	}

	public String[][] buildOddEvenPairs(int origin[][], int col) {
		String result[][] = null;
		// origin must have at least one row, since origin[0] is read for the column check.
		if (col < origin[0].length) {
			result = new String[origin.length][2];
			int i, value;
			for (i = 0; i < origin.length; i++) {
				value = origin[i][col];
				// Each row starts as even ("1") and is switched to odd ("0") when isOdd holds.
				result[i][0] = "1"; // 偶数
				result[i][1] = "偶";
				if (TrendManager.isOdd(value)) {
					result[i][0] = "0";
					result[i][1] = "奇";
				}
			}
		}
		return result;
	}

	public String[][] buildBigSmallPairs(int origin[][], int col, int max) {
		String result[][] = null;
		if (col < origin[0].length) {
			result = new String[origin.length][2];
			int i, value;
			for (i = 0; i < origin.length; i++) {
				value = origin[i][col];
				result[i][0] = "1"; // 大
				result[i][1] = "大";
				// Small means twice the value is below max: with max 33, 16 is small (32) and 17
				// big (34). A value exactly half of max counts as big.
				if (value * 2 < max) {
					result[i][0] = "0";
					result[i][1] = "小";
				}
			}
		}
		return result;
	}

	public String[][] buildChinesePairs(int origin[][], int pos, int min, int zoneSize) {
		String result[][] = null;
		int i, value, zoneSub;
		if (pos < origin[0].length) {
			String numStrings[] = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十",
					"十一" };
			result = new String[origin.length][2];
			for (i = 0; i < origin.length; i++) {
				value = origin[i][pos];
				// The zone index is (value - min) / zoneSize, which also picks the numeral
				// caption; with min 1 and size 4, 9 gives zone 2.
				value = value - min;
				zoneSub = value / zoneSize;
				result[i][0] = zoneSub + "";
				result[i][1] = numStrings[zoneSub];
			}
		}
		return result;
	}

	/**
	 * 只保存一定的长度
	 */
	public String[][] takeLastRows(String origin[][], int amount) {
		String result[][] = null;
		int start, size, i, j, n;
		// amount is capped at the row count, as in takeLastValues.
		if (amount >= origin.length) {
			amount = origin.length;
		}
		// Copies cell by cell into a new array, so reversing the result leaves origin untouched.
		result = new String[amount][origin[0].length];
		size = origin.length;
		start = size - amount;
		n = 0;
		for (i = start; i < size; i++) {
			for (j = 0; j < origin[0].length; j++) {
				result[n][j] = origin[i][j];
			}
			n++;
		}
		if (TrendSettings.getInstance().isReverse()) {
			reverseRows(result);
		}
		return result;
	}

	/**
	 * 计算中间值，2个数据一对
	 */
	public String[][][] buildOffsetTriples(int oldRows, int dataStart, int dataStop, int zero) {
		String result[][][] = null;
		int keepRows, keepCols, row, col, originalRow, offset;
		// The result is allocated whenever data is non-null; if there are too few rows its cells
		// stay null.
		if (data != null) {
			boolean isReverse;
			keepRows = oldRows;
			keepCols = dataStop - dataStart + 1;
			result = new String[keepRows][keepCols][2];
			if (hasData() && data.length >= keepRows) {
				isReverse = TrendSettings.getInstance().isReverse();
				for (row = 0; row < keepRows; row++) {
					offset = 0;
					for (col = dataStart; col <= dataStop; col++) {
						if (isReverse) {
							// The source row depends only on row, so it is the same for every
							// position within that row.
							originalRow = data.length - 1 - row;
						} else {
							originalRow = data.length - keepRows + row;
						}
						// The first element is the chart column and the second the caption: with
						// zero 1, the number 12 gives "11" and "12".
						result[row][offset][0] = data[originalRow][col]
								- zero + "";
						result[row][offset][1] = data[originalRow][col] + "";
						offset++;
					}
				}
			}
		}
		return result;
	}

	/**
	 * 计算中间值，2个数据一对，每一位按号码范围依次平移
	 */
	public String[][][] buildSpanTriples(int oldRows, int width, int ballMin, int ballMax,
										 int dataStart, int dataStop) {
		String result[][][] = null;
		int keepRows, keepCols, row, col, originalRow, offset, ballRange;
		if (data != null) {
			boolean isReverse;
			keepRows = oldRows;
			keepCols = dataStop - dataStart + 1;
			ballRange = ballMax - ballMin + 1;
			result = new String[keepRows][keepCols][2];
			if (hasData() && data.length >= keepRows) {
				isReverse = TrendSettings.getInstance().isReverse();
				for (row = 0; row < keepRows; row++) {
					if (isReverse) {
						originalRow = data.length - 1 - row;
					} else {
						originalRow = data.length - keepRows + row;
					}
					for (offset = 0; offset < keepCols; offset++) {
						col = offset + dataStart;
						// Position offsets are shifted by whole blocks: over 0..9, position 1 with
						// value 7 becomes column 7 + 10 - 0 = 17.
						result[row][offset][0] = data[originalRow][col]
								+ offset * ballRange - ballMin + "";
						result[row][offset][1] = data[originalRow][col] + "";
					}
				}
			}
		}
		return result;
	}

	/**
	 * 构成数组 +
	 */
	public ArrayList makeRepeatedList(int width, int min, int max) {
		ArrayList result = new ArrayList();
		// width copies of min..max, so width 2 over 0..2 gives 0, 1, 2, 0, 1, 2.
		for (int j = 0; j < width; j++) {
			for (int i = min; i <= max; i++) {
				result.add("" + i);
			}
		}
		return result;
	}

	public void clearItems() {
		// Empties the existing list, so the same list object keeps being used.
		if (null != chartItems) {
			chartItems.clear();
		}
	}

	public void reset() {
		// Clears the matrix, the enabled flag and every registered chart.
		data = null;
		enabled = false;
		clearItems();
	}

	public boolean isEnabled() {
		return enabled;
	}

	public int getOffset() {
		// Always 0, whatever the data or charts.
		return 0;
	}

	/**
	 * 二维数组翻转
	 */
	public void reverseMatrix(int[][] data) {
		if (null != data) {
			int i, j, rows, cols, mid;
			rows = data.length;
			mid = rows / 2;
			// Same in-place row swap as reverseRows, for the int omission matrices.
			cols = data[0].length;
			int tt;
			for (i = 0; i < mid; i++) {
				for (j = 0; j < cols; j++) {
					tt = data[i][j];
					data[i][j] = data[rows - 1 - i][j];
					data[rows - 1 - i][j] = tt;
				}
			}
		}
	}

	/**
	 * 取全部数据中的某一列，不翻转
	 */
	public String[] getColumn(int col) {
		// Covers every row in matrix order, without trimming or reversing; it needs data and the
		// column to exist.
		String[] result = new String[data.length];
		for (int i = 0; i < data.length; i++) {
			result[i] = "" + data[i][col];
		}
		return result;
	}

	public String[] getIssueColumn(int rows) {
		// Column 0 is the issue number, taken the same way as any other column.
		return getColumnRange(rows, 0);
	}

	public String[] getColumnRange(int keepRows, int col) {
		String[] result = new String[keepRows];
		// Entries stay null when the data or column check fails; otherwise row selection follows
		// the reverse setting as in formatRows.
		if (hasData() && data.length >= keepRows && col < data[0].length) {
			int row, oldRows;
			boolean isReverse = TrendSettings.getInstance().isReverse();
			for (row = 0; row < keepRows; row++) {
				if (isReverse) {
					oldRows = data.length - 1 - row;
				} else {
					oldRows = data.length - keepRows + row;
				}
				result[row] = data[oldRows][col] + "";
			}
		}
		return result;
	}

	/**
	 * 按位计算遗漏，每一位占一段号码范围
	 */
	public int[][] computePositionOmissions(int rows, int width, int min, int max) {
		// Width of one position block; the whole result is width blocks wide.
		int colRangeMax = max - min + 1;
		int[][] result = null;
		if (rows > 0 && min >= 0 && max >= 0 && width > 0) {
			int row, rowMax, outRow, outCol, cnt, regCol;
			result = new int[rows][width * colRangeMax];
			rowMax = TrendSettings.getInstance().getMaxIssueAmount();
			if (rows > rowMax) {
				result = null;
			} else {
				int firstRow = rowMax - rows;
				for (int i = 0; i < width; i++) {
					outCol = 0;
					// Position i is read from column i + 2 only, so a number counts as a hit in a
					// block only at its own position.
					regCol = i + 2;
					for (int num = min; num <= max; num++) {
						cnt = 0;
						for (row = firstRow; row >= 0 && !containsInRange(row, num, regCol, regCol); row--) {
							cnt++;
						}
						// Block i starts at colRangeMax * i, so over 0..9, position 2 and number 4
						// land in column 24.
						result[0][colRangeMax * i + outCol] = cnt;
						outCol++;
					}
				}
				row = firstRow + 1; // 第二行起
				outRow = 1;
				while (row < rowMax) {
					for (int i = 0; i < width; i++) {
						outCol = 0;
						regCol = i + 2;
						for (int num = min; num <= max; num++) {
							int index = colRangeMax * i + outCol;
							if (containsInRange(row, num, regCol, regCol)) {
								result[outRow][index] = 0;
							} else {
								result[outRow][index] = result[outRow - 1][index] + 1;
							}
							outCol++;
						}
					}
					row++;
					outRow++;
				}
				if (TrendSettings.getInstance().isReverse()) {
					reverseMatrix(result);
				}
			}
		}
		return result;
	}

	public String[][] buildOddEvenPairsFromStrings(String origin[]) {
		String result[][] = new String[origin.length][2];
		int i, value;
		for (i = 0; i < origin.length; i++) {
			// Every entry must be a plain integer string, or Integer.valueOf throws.
			value = Integer.valueOf(origin[i]);
			result[i][0] = "1"; // 偶数
			result[i][1] = "偶";
			if (TrendManager.isOdd(value)) {
				result[i][0] = "0";
				result[i][1] = "奇";
			}
		}
		return result;
	}

	public String[][] buildModThreePairs(int origin[][], int col) {
		String result[][] = null;
		if (col < origin[0].length) {
			result = new String[origin.length][2];
			int i, remainder;
			for (i = 0; i < origin.length; i++) {
				// Both slots hold the remainder, so 14 gives "2", "2".
				remainder = origin[i][col] % 3;
				result[i][0] = remainder + "";
				result[i][1] = remainder + "";
			}
		}
		return result;
	}

	public boolean hasData() {
		// Because setData refuses empty arrays, a non-null data always has a first row to read.
		return data != null && data[0].length > 0;
	}

	public boolean containsInRange(int row, int num, int dataStart, int dataStop) {
		int col;
		boolean result = false;
		// Returns false when there is no data, the row is negative or the column range falls
		// outside the rows.
		if (data != null && row >= 0 && dataStart >= 0
				&& dataStop < data[0].length) {
			for (col = dataStart; col <= dataStop; col++) {
				if (data[row][col] == num) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * 格式化开奖日期
	 */
	public String[] formatDates(int issueAmount) {
		// Dates come from column 1 and are split 4, 2 and the rest, so yyyyMMdd becomes "yyyy - MM
		// - dd".
		String[] result = getColumnRange(issueAmount, 1);
		for (int i = 0; i < result.length; i++) {
			if (null != result[i]) {
				try {
					// A string too short to split, such as "0" from a missing date, makes
					// substring throw, and the value is left as it was.
					result[i] = result[i].substring(0, 4) + " - " + result[i].substring(4, 6) + " - "
							+ result[i].substring(6);
				} catch (Exception ex) {
				}
			}
		}

		return result;
	}

	/**
	 * 求和.从startCol到endCol
	 */
	public String[] sumRows(int startCol, int endCol) {
		// Covers every row, inclusive of both end columns; callers trim the result.
		String[] result = new String[data.length];
		for (int i = 0; i < data.length; i++) {
			int sum = 0;
			for (int j = startCol; j <= endCol; j++) {
				sum += data[i][j];
			}
			result[i] = sum + "";
		}
		return result;
	}

	/**
	 * 三区比
	 */
	public String[] countZoneRatios(int startCol, int endCol, int zoneRange) {
		String[] result = new String[data.length];
		for (int i = 0; i < data.length; i++) {
			int zone;
			int oneCnt = 0, twoCnt = 0, threeCnt = 0;
			for (int j = startCol; j <= endCol; j++) {
				// Zone 2 takes every number above 2 * zoneRange, and integer division puts 0 in
				// zone 0.
				zone = (data[i][j] - 1) / zoneRange;
				if (zone == 0) {
					oneCnt++;
				} else if (zone == 1) {
					twoCnt++;
				} else {
					threeCnt++;
				}
			}
			result[i] = oneCnt + " : " + twoCnt + " : " + threeCnt;
		}
		return result;
	}

	/**
	 * 质数合数组
	 */
	public String[][] buildPrimeCompositePairs(String strs[]) {
		String result[][] = new String[strs.length][2];
		int i, value;
		for (i = 0; i < strs.length; i++) {
			// Each row starts as composite ("1") and is switched to prime ("0") when isPrime
			// holds.
			value = Integer.valueOf(strs[i]);
			result[i][0] = "1"; // 合数
			result[i][1] = "合";
			if (TrendManager.isPrime(value)) {
				result[i][0] = "0";
				result[i][1] = "质";
			}
		}
		return result;
	}

	/**
	 * 质合，按列
	 */
	public String[][] buildPrimeCompositePairsFromMatrix(int origin[][], int col) {
		String result[][] = null;
		if (col < origin[0].length) {
			result = new String[origin.length][2];
			int i, value;
			for (i = 0; i < origin.length; i++) {
				value = origin[i][col];
				result[i][0] = "1"; // 合数
				result[i][1] = "合";
				if (TrendManager.isPrime(value)) {
					result[i][0] = "0";
					result[i][1] = "质";
				}
			}
		}
		return result;
	}

	/**
	 * width copies of the digits 0..9; width 1 gives ten captions.
	 */
	public ArrayList makeDigitList(int width) {
		ArrayList result = new ArrayList();
		for (int j = 0; j < width; j++) {
			for (int i = 0; i < 10; i++) {
				result.add(i + "");
			}
		}
		return result;
	}

	/**
	 * 只用个位和
	 */
	public String[] lastDigitSums(int startCol, int endCol) {
		String[] result = sumRows(startCol, endCol);
		for (int i = 0; i < result.length; i++) {
			// Reparses the sums and keeps their last digit, so 103 becomes 3.
			result[i] = Integer.valueOf(result[i]) % 10 + "";
		}
		return result;
	}

	/**
	 * 各号码个位数之和
	 */
	public String[] lastDigitSumRange(int startCol, int endCol) {
		String[] result = new String[data.length];
		for (int i = 0; i < data.length; i++) {
			int sum = 0;
			for (int j = startCol; j <= endCol; j++) {
				// The last digits of the numbers are added up, not the digits of the sum: 12 and
				// 25 give 7.
				sum += data[i][j] % 10;
			}
			result[i] = sum + "";
		}
		return result;
	}

	/**
	 * 每个区中奖球数
	 */
	public String[] countMatches(int startCol, int endCol, int zoneRange, int index) {
		String[] result = new String[data.length];
		for (int i = 0; i < data.length; i++) {
			int zoneSub;
			int cnt = 0;
			for (int j = startCol; j <= endCol; j++) {
				// Uses the same zone rule as countZoneRatios, counting only the balls whose zone
				// equals index.
				zoneSub = (data[i][j] - 1) / zoneRange;
				if (zoneSub == index) {
					cnt++;
				}
			}
			result[i] = cnt + "";
		}
		return result;
	}

	/**
	 * 摆动箱
	 */
	public String[][] buildSameValuePairs(String strs[]) {
		// Ten slots per row, with only the first two filled; the rest stay null.
		String result[][] = new String[strs.length][10];
		int i, value;
		for (i = 0; i < strs.length; i++) {
			value = Integer.valueOf(strs[i]);
			result[i][0] = value + "";
			result[i][1] = value + "";
		}
		return result;
	}

	/**
	 * 六列摆动箱
	 */
	public String[][] buildSixPairs(String strs[]) {
		// Six slots per row, with only the first two filled.
		String result[][] = new String[strs.length][6];
		for (int i = 0; i < strs.length; i++) {
			int value = Integer.valueOf(strs[i]);
			result[i][0] = value + "";
			result[i][1] = value + "";
		}
		return result;
	}

	/**
	 * 跨度: 最大值减最小值
	 */
	public String[] spreadRows(int startCol, int endCol) {
		String[] result = new String[data.length];
		for (int i = 0; i < data.length; i++) {
			// The bounds start at 999 and 0, so values 4, 19 and 11 give 19 - 4 = 15.
			int min = 999;
			int max = 0;
			for (int j = startCol; j <= endCol; j++) {
				if (data[i][j] <= min) {
					min = data[i][j];
				}
				if (data[i][j] >= max) {
					max = data[i][j];
				}
			}
			result[i] = (max - min) + "";
		}
		return result;
	}

	/**
	 * 五行名称
	 */
	public String[][] buildWuxingPairs(String strs[]) {
		String result[][] = new String[strs.length][6];
		String names[] = { "金", "木", "水", "火", "土" };
		for (int i = 0; i < strs.length; i++) {
			// The first slot keeps the index, which is also the chart column.
			int value = Integer.valueOf(strs[i]);
			result[i][0] = value + "";
			// value must be 0..4 here or names[value] throws.
			result[i][1] = names[value];
		}
		return result;
	}

	/**
	 * 号码所属五行的序号
	 */
	public String[] wuxingRows(int startCol, int offset) {
		String[] result = new String[data.length];
		for (int i = 0; i < data.length; i++) {
			// Each number is looked up in four fixed lists, and anything outside them gives "4": 9
			// gives "0", and 2 or 0 give "4".
			int number = data[i][startCol + offset];
			if (number == 9 || number == 10 || number == 21 || number == 22 || number == 33) {
				result[i] = "0";
			} else if (number == 3 || number == 4 || number == 15 || number == 16 || number == 27 || number == 28) {
				result[i] = "1";
			} else if (number == 1 || number == 12 || number == 13 || number == 24 || number == 25) {
				result[i] = "2";
			} else if (number == 6 || number == 7 || number == 18 || number == 19 || number == 30 || number == 31) {
				result[i] = "3";
			} else {
				result[i] = "4";
			}
		}
		return result;
	}

	/**
	 * AC值，不重加，不可减
	 * 
	 */
	public String[] distinctDiffs(int startCol, int endCol) {
		String[] result = new String[data.length];
		for (int i = 0; i < data.length; i++) {
			// A fresh set per row, so only distinct absolute differences within one draw are
			// counted.
			HashSet set = new HashSet();
			int value;
			for (int j = startCol; j < endCol; j++) {
				value = data[i][j];
				for (int k = j + 1; k <= endCol; k++) {
					set.add(Math.abs(data[i][k] - value)); // 唯一
				}
			}
			// The distinct difference count minus (count of numbers - 1): for 1, 2 and 4, the
			// differences 1, 3 and 2 give 3 - 2 = 1.
			result[i] = (set.size() - (endCol - startCol + 1 - 1)) + "";
		}
		return result;
	}

	public ArrayList newFiveElementLabelList() {
		// Each call builds a new label list bound to this chart object.
		return new FiveElements(this);
	}

	/**
	 * 计算总长度
	 */
	public int totalWidth() {
		int width = 0;
		TrendCell chart;
		// Adds the widths of all registered charts, skipping null entries.
		for (int i = 0; i < chartItems.size(); i++) {
			chart = (TrendCell) chartItems.get(i);
			if (null != chart)
				width += chart.getWidth();
		}
		return width;
	}

	/**
	 * 均值
	 */
	public String[] averageRows(int startCol, int endCol) {
		int colSize = endCol - startCol + 1;
		String[] result = new String[data.length];
		for (int i = 0; i < data.length; i++) {
			int sum = 0;
			float avg;
			for (int j = startCol; j <= endCol; j++) {
				sum += data[i][j];
			}
			// The sum is divided as a float and then rounded, so 100 over 6 numbers gives 16.67
			// and then 17.
			avg = sum * 1f / colSize;
			result[i] = Math.round(avg) + "";
		}
		return result;
	}

	public ArrayList newDirectionLabelList() {
		return new CompassDirections(this);
	}

	/**
	 * 计算奇偶比
	 * 
	 */
	public String[] oddEvenCounts(int startCol, int endCol) {
		int start;
		String[] result;
		int i, j, oldRows, size = data.length;
		result = new String[size];
		for (i = 0; i < size; i++) {
			// start is always 0, so rows are read in matrix order; the result reads like "2 : 1"
			// for 3, 8, 11.
			start = size - size;
			oldRows = start + i;
			int odd, even;
			odd = even = 0;
			for (j = startCol; j <= endCol; j++) {
				if (TrendManager.isOdd(data[oldRows][j])) {
					odd++;
				} else {
					even++;
				}
			}
			result[i] = odd + " : " + even;
		}
		return result;
	}

	public ArrayList newSeasonLabelList() {
		return new Seasons(this);
	}

	/**
	 * 质合数
	 * 
	 */
	public String[] primeCompositeCounts(int startCol, int endCol) {
		int start;
		String[] result;
		int i, j, oldRows, size = data.length;
		result = new String[size];
		for (i = 0; i < size; i++) {
			// Same row order as oddEvenCounts, counting primes against everything else.
			start = size - size;
			oldRows = start + i;
			int prime, composite;
			prime = composite = 0;
			for (j = startCol; j <= endCol; j++) {
				if (TrendManager.isPrime(data[oldRows][j])) {
					prime++;
				} else {
					composite++;
				}
			}
			result[i] = prime + " : " + composite;
		}
		return result;
	}

	public ArrayList newOddEvenLabelList() {
		return new OddEvenOptions(this);
	}

	public ArrayList newRoadLabelList() {
		return new RoadOptions(this);
	}

	public ArrayList newHotColdLabelList() {
		return new ColdHotOptions(this);
	}

	public ArrayList newPrimeLabelList() {
		return new PrimeCompositeOptions(this);
	}

	public ArrayList newBigSmallLabelList() {
		return new BigSmallOptions(this);
	}

	public ArrayList newZodiacLabelList() {
		return new ZodiacAnimals(this);
	}

	public void buildAllCharts() {
		// Clears the singleton list first, so rebuilding does not append duplicate charts.
		TrendChart.getInstance().clearItems();
		LotteryType trendType = TrendSettings.getInstance().getLotteryType();
		int issueAmount = TrendSettings.getInstance().getIssueAmount();
		int cellWidth = TrendSettings.getInstance().getScaledCellWidth();
		int cellHeight = TrendSettings.getInstance().getScaledCellHeight();
		int chartHeight = TrendSettings.getInstance().getScaledChartHeight();
		// Height of each text column: the header height plus one cell per issue, so 60 + 30 × 50 =
		// 1560.
		int columnHeight = chartHeight + cellHeight * issueAmount;
		float scale = TrendSettings.getInstance().getScaleRatio();
		// The issue column width is written back to TrendSettings for other readers; at scale 1.5
		// it is 210.
		TrendSettings.getInstance().issueColumnWidth = (int) (140 * scale);
		ValueCell issueChart = new ValueCell(
				TrendSettings.getInstance().issueColumnWidth,
				columnHeight, issueAmount, "期号", chartHeight,
				getIssueColumn(issueAmount));
		// Pinned issue columns are painted in draw's second pass and stay at the left edge.
		if (TrendSettings.getInstance().isPinIssueBlock()) {
			issueChart.setPinMode(PinMode.PIN_LEFT);
		}
		TrendChart.getInstance().addChart(issueChart);
		TrendSettings.getInstance().dateColumnWidth = (int) (180 * scale);
		if (TrendSettings.getInstance().isShowDate()) {
			ValueCell dateChart = new ValueCell(
					TrendSettings.getInstance().dateColumnWidth,
					columnHeight, issueAmount, "日期", chartHeight,
					formatDates(issueAmount));
			TrendChart.getInstance().addChart(dateChart);
		} else {
			// With the date column hidden its width is recorded as 0, so offsets based on
			// dateColumnWidth drop it.
			TrendSettings.getInstance().dateColumnWidth = 0;
		}
		TrendChartType redType = TrendSettings.getInstance().getChartType();
		// Distribution mode adds the red chart, plus the blue chart when the config has blue
		// balls.
		if (redType == TrendChartType.WINNUMDISTRIBUTION) { // 中奖分布
			this.createChartForType(trendType, issueAmount,
					cellWidth, cellHeight, chartHeight);
			if (TrendManager.buildConfig(trendType).blueCount > 0) {
				this.createBlueBallChart(trendType, issueAmount,
						cellWidth, cellHeight, chartHeight);
			}
		} else {
			LotteryConfig trendConfig = TrendManager.buildConfig(trendType);
			// The width is three quarters of a cell per ball, so 7 balls at 40 px give 210.
			int needWidth = (int) ((trendConfig.redCount + trendConfig.blueCount) * cellWidth * 0.75f);
			this.addWinningNumberChart(trendType, issueAmount, needWidth,
					trendConfig.redCount, trendConfig.blueCount, chartHeight, columnHeight,
					trendConfig.redMin > 0);
			if (redType == TrendChartType.ODDEVEN) {
				this.addOddEvenOrPrimeCharts(trendType, issueAmount, true,
						cellWidth, cellHeight, chartHeight, columnHeight);
			} else if (redType == TrendChartType.PRIMEPAY) {
				this.addOddEvenOrPrimeCharts(trendType, issueAmount, false,
						cellWidth, cellHeight, chartHeight, columnHeight);
			} else if (redType == TrendChartType.NUM_N_SYNTHESIZE) {
				this.addNumNSynthesizeCharts(trendType, issueAmount,
						cellWidth, cellHeight, chartHeight, columnHeight);
			} else if (redType == TrendChartType.RED_AC) {
				this.addRedAcCharts(trendType, issueAmount, cellWidth,
						cellHeight, chartHeight, columnHeight);
			} else if (redType == TrendChartType.RED_AND_SYNTHESIZE) {
				this.addSumCharts(trendType, issueAmount, cellWidth,
						cellHeight, chartHeight, columnHeight);
			} else if (redType == TrendChartType.NUM012) {
				this.addBlueNumberCharts(trendType, issueAmount,
						cellWidth, cellHeight, chartHeight, columnHeight);
			} else if (redType == TrendChartType.BLUE_SYNTHESIZE) {
				this.addBlueSynthesizeCharts(trendType, issueAmount,
						cellWidth, cellHeight, chartHeight, columnHeight);
			} else if (redType == TrendChartType.SPAN_SYNTHESIZE) {
				this.addSpanCharts(trendType, issueAmount, cellWidth,
						cellHeight, chartHeight, columnHeight);
			} else if (redType == TrendChartType.RED_THREE_REGION) {
				this.addRedThreeRegionCharts(trendType, issueAmount,
						cellWidth, cellHeight, chartHeight, columnHeight);
			} else if (redType == TrendChartType.RED_JMSHT) {
				this.addRedJmshtCharts(trendType, issueAmount, cellWidth,
						cellHeight, chartHeight, columnHeight);
			}
		}
	}

	/**
	 * 冷热互动， width-index 2-7
	 */
	public String[][] buildHotColdPairs() {
		String result[][] = new String[data.length][2];
		int i, j, blue;
		for (i = 0; i < data.length; i++) {
			// Column 8 is compared with columns 2 through 7, since 8 - 2 + 1 is 7. A match marks
			// the row hot ("1"), otherwise cold ("0").
			blue = data[i][8];
			boolean flag = false;
			for (j = 2; j <= 8 - 2 + 1; j++) {
				if (blue == data[i][j]) {
					flag = true;
					break;
				}
			}
			if (flag) {
				result[i][0] = "1"; // 热
				result[i][1] = "热";
			} else {
				result[i][0] = "0";
				result[i][1] = "冷";
			}
		}
		return result;
	}

	private void addBlueNumberCharts(LotteryType trendType, int issueAmount,
									 int cellWidth, int cellHeight, int chartHeight, int columnHeight) {
		PatternCell chart;
		LotteryConfig trendConfig = TrendManager.buildConfig(trendType);
		int red = trendConfig.redCount;
		int blue = trendConfig.blueCount;
		// A three-wide zero matrix, used as the omission data of the remainder charts.
		int keepFlags[][] = new int[issueAmount][3];
		String values[][];
		// 红球
		for (int i = 0; i < red; i++) {
			// Each red position is reduced mod 3 over every row, then trimmed and reversed if set;
			// the three columns take the road captions.
			values = takeLastRows(buildModThreePairs(data, i + 2), issueAmount);
			chart = buildSpecialChartWithPreset(issueAmount, cellWidth,
					cellHeight, chartHeight, values, "红" + (1 + i), 3,
					newRoadLabelList(), keepFlags, i, 0);
			chart.setShape(ShapeType.CIRCLE_SOLID);
			chart.setColorMain(Color.WHITE);
		}

		int blueStart = red + 2;
		if (trendType == LotteryType.GUANGDONGHAOCAI1) {
			blue = 0; // 光东号彩, 中奖号码中无蓝球
		}
		// Blue positions repeat the mod-3 chart with preset group 1.
		for (int i = 0; i < blue; i++) {
			values = takeLastRows(
					buildModThreePairs(data, blueStart + i), issueAmount);
			chart = buildSpecialChartWithPreset(issueAmount, cellWidth,
					cellHeight, chartHeight, values, "蓝" + (1 + i), 3,
					newRoadLabelList(), keepFlags, i, 1);
			chart.setShape(ShapeType.CIRCLE_SOLID);
			chart.setColorMain(Color.WHITE);
		}
	}
}
