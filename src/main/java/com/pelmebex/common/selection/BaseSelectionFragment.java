/*
 * Provides the shared screen logic for picking red and blue lottery numbers; subclasses supply
 * whether dan/tuo mode is active, the number string, the warning text and their own views.
 * onCreateView binds the layout, registers with the LotteryDataManager session and fills the
 * number grids. Session data then arrives through loadCachedData or through onResult events, which
 * render the draw history, the per-number miss labels and the current issue. The issue field
 * written by that parsing is shared state that saving and the filter screen read. Clicks route
 * through onClick to validation, save, copy, filter, trend and toggles, and an accelerometer
 * listener registered in onResume and removed in onStop calls the onShake hook.
 */
package com.pelmebex.common.selection;

import app.tabs.FragmentSpec;
import app.tabs.HostActivitySpec;
import app.tabs.TabHostActivity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmebex.core.view.CommonDialog;
import com.pelmebex.core.view.NumBall;
import com.pelmebex.core.view.NumsView;

import com.pelmebex.common.trend.LotteryConfig;
import com.pelmebex.common.trend.LotteryType;
import com.pelmebex.common.trend.TrendManager;
import com.pelmebex.common.trend.TrendSettings;

import com.pelmebex.core.task.BaseFragment;
import com.pelmebex.core.request.ResponseCallback;
import com.pelmebex.core.util.CommonUtils;
import com.pelmebex.core.util.DateUtils;
import com.pelmebex.core.util.LotteryDataManager;
import com.pelmebex.core.util.PrefsManager;
import com.pelmebex.core.database.MyNumsDao;
import com.pelmebex.core.domain.Draft;
import com.pelmebex.core.domain.LotteryResult;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.StringResourceIds;
import com.pelmebex.core.ThemeResourceIds;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Listens to three sources at once: sensor events for shake detection, view clicks for every
 * button and number ball, and session callbacks through ResponseCallback.onResult.
 */
public abstract class BaseSelectionFragment extends BaseFragment implements
		SensorEventListener, View.OnClickListener, ResponseCallback {

	/**
	 * Built in onCreateView from session.lotteryType; almost every method reads redCount,
	 * blueCount, redMax, blueMax, code or name from it, so none may run before the view is
	 * created.
	 */
	protected LotteryConfig lotteryInfo = null;
	/**
	 * Pixel text size for number balls, set in onCreateView before setupNumsViews, because
	 * createNumItem reads it for every ball.
	 */
	protected float itemTextSize = 0.0f;

	LotteryDataManager session;
	/**
	 * Latest issue number, written by both parseIssueInfo and fillMissData, so whichever ran last
	 * wins. saveSelection refuses to save while it is blank, and goToFilter passes it on.
	 */
	protected String issue = "";
	/**
	 * Gate for toggleHistory; set only when showHistory actually rendered rows.
	 */
	protected boolean historyLoaded = false;
	/**
	 * Gate for toggleMisses; true only after fillMissData finished without an exception.
	 */
	protected boolean hasMisses = false;
	/**
	 * LotteryResult objects in the same order as the rows shown in historyLayout, rebuilt on each
	 * successful showHistory.
	 */
	protected ArrayList historyList = new ArrayList();
	// sensor
	private SensorManager sensorManager = null;

	protected TextView issueView, timeView;
	protected TextView showMissesBtn,  lotteryDesBtn, historyNumsBtn, gotoTrendBtn;
	protected NumsView redsView, redDanView, redTuoView, bluesView;

	// bottom layout
	protected LinearLayout luckyLayout;
	protected TextView hasSelectedView;
	protected TextView cleanBtn, saveBtn, filterBtn, copyBtn;

	// history layout
	protected LinearLayout historyLayout;

	/**
	 * Builds the host page with three tabs, all copied from one disabled template FragmentSpec so
	 * each starts with the same settings before its class and subtitle are set. The setting button
	 * opens MyNumbersFragment inside a new TabHostActivity, and tabPosition 2 is passed to the
	 * host.
	 */
	public static HostActivitySpec buildHostSpec(Context ctx, LotteryType type,
			boolean head_visible, boolean back_hidden) {
		HostActivitySpec spec = new HostActivitySpec("xuanhao");
		spec.headerVisible = head_visible;
		spec.backButtonHidden = back_hidden;
		spec.tabPosition = 2;
		spec.title = (new StringBuilder("选号 - ")).append(
				TrendManager.getDisplayName(type)).toString();
		spec.settingText = "号码库";
		spec.settingIntent = TabHostActivity.createIntent(ctx, new FragmentSpec(
				com.pelmebex.common.selection.MyNumbersFragment.class));
		spec.pagingEnabled = true;
		FragmentSpec tab = (new FragmentSpec()).setEnabled(false);
		spec.fragments.add(tab.copy()
				.setClass(RandomSelectionFragment.class)
				.setSubtitle("随机选号"));
		spec.fragments.add(tab.copy()
				.setClass(DoubleColorSelectionFragment.class)
				.setSubtitle("普通选号"));
		spec.fragments.add(tab.copy().setClass(DltSelectFragment.class)
				.setSubtitle("胆拖选号"));
		return spec;
	}

	/**
	 * Replays data the session already holds, in the same three steps that onResult handles one
	 * event at a time. All three share one try block, so an exception in showHistory skips the
	 * miss labels and issue info as well.
	 */
	protected void loadCachedData() {
		try {
			showHistory(session.issues);
			fillMissData(session.detailJson);
			parseIssueInfo(session.statsJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected abstract boolean isDanMode();

	protected abstract boolean isMultiMode();

	protected abstract String getWarningText();

	protected abstract boolean hasSelection();

	/**
	 * Fills each grid that exists in the layout with balls labelled 1 to redMax, or 1 to blueMax
	 * for blues, without zero padding. The tag is 0 for reds and blues, 1 for dan and 2 for tuo.
	 * If redMax were 35, each red grid would receive 35 balls added one at a time.
	 */
	protected void setupNumsViews() {
		int size_red = lotteryInfo.redMax;
		int size_blue = lotteryInfo.blueMax;

		if (redsView != null) {
			redsView.scale = 2.9f;
			redsView.columns = 7;
			redsView.spacing = 3;

			for (int i = 1; i <= size_red; i++) {
				NumBall[] items = { createNumItem(true, (new StringBuilder(
						String.valueOf(i))).toString(), false, 0) };
				redsView.addSubItems(items);
			}
		}

		if (redDanView != null) {
			redDanView.scale = 2.9f;
			redDanView.columns = 7;
			redDanView.spacing = 3;

			for (int i = 1; i <= size_red; i++) {
				NumBall[] items = { createNumItem(true, (new StringBuilder(
						String.valueOf(i))).toString(), false, 1) };
				redDanView.addSubItems(items);
			}
		}

		if (redTuoView != null) {
			redTuoView.scale = 2.9f;
			redTuoView.columns = 7;
			redTuoView.spacing = 3;

			for (int i = 1; i <= size_red; i++) {
				NumBall[] items = { createNumItem(true, (new StringBuilder(
						String.valueOf(i))).toString(), false, 2) };
				redTuoView.addSubItems(items);
			}
		}

		if (bluesView != null) {
			bluesView.scale = 2.9f;
			bluesView.columns = 7;
			bluesView.spacing = 3;

			for (int i = 1; i <= size_blue; i++) {
				NumBall[] items = { createNumItem(false, (new StringBuilder(
						String.valueOf(i))).toString(), false, 0) };
				bluesView.addSubItems(items);
			}
		}
	}

	/**
	 * Shows a one-button help dialog whose text is built from the lottery's counts; the only
	 * button dismisses the dialog.
	 */
	protected void showDescription() {
		CommonDialog dialog = new CommonDialog(getActivity(), ThemeResourceIds.common_dialog);
		dialog.setTitleText("选号说明");
		String message;
		// Alveren is described as red-only even when blueCount is positive. The dan upper bound is
		// redCount - 1, so with 6 reds the text reads 1～5.
		if (lotteryInfo.blueCount <= 0 || TrendManager.isAlveren(lotteryInfo.code)) {
			message = (new StringBuilder(
					String.valueOf(lotteryInfo.name)))
					.append("开奖号码由")
					.append(lotteryInfo.redCount)
					.append("个红球组成。\n")
					.append("单式投注是")
					.append(lotteryInfo.redCount)
					.append("个红球;\n")
					.append("复式投注是选择多于")
					.append(lotteryInfo.redCount)
					.append("个红球\n")
					.append("胆托投注是选择1～")
					.append(lotteryInfo.redCount - 1)
					.append("个红球胆码和最少1个红球拖码")
					.toString();
		} else {
			message = (new StringBuilder(
					String.valueOf(lotteryInfo.name)))
					.append("开奖号码由")
					.append(lotteryInfo.redCount)
					.append("个红球和")
					.append(lotteryInfo.blueCount)
					.append("个蓝球组成。\n")
					.append("单式投注是")
					.append(lotteryInfo.redCount)
					.append("个红球和")
					.append(lotteryInfo.blueCount)
					.append("个蓝球;\n")
					.append("复式投注是选择多于")
					.append(lotteryInfo.redCount)
					.append("个红球或多于")
					.append(lotteryInfo.blueCount)
					.append("个蓝球;\n")
					.append("胆托投注是选择1～")
					.append(lotteryInfo.redCount - 1)
					.append("个红球胆码和最少1个红球拖码，以及最少")
					.append(lotteryInfo.blueCount)
					.append("个蓝球。").toString();
		}
		// The 0 and the listener carry no extra styling or action beyond dismissing; the negative
		// button is hidden so only one choice remains.
		dialog.setMessage(message, 0);
		dialog.setPositiveButton("确定", 0, new DismissClickListener(this, dialog));
		dialog.hideNegativeButton();
		dialog.show();
	}

	/**
	 * Opening grows the panel vertically from 10% and fades it in from 0.62 alpha over 128 ms.
	 * Closing is instant.
	 */
	protected void toggleHistory() {
		// Forces the panel hidden before warning, so a panel opened earlier closes when a later
		// showHistory call cleared historyLoaded.
		if (!historyLoaded) {
			historyLayout.setVisibility(View.GONE);
			Toast.makeText(getActivity(),
					"还未获取历史开奖号码, 请稍候重试", Toast.LENGTH_SHORT).show();
			return;
		}

		if (historyLayout.getVisibility() == View.GONE) {
			historyLayout.setVisibility(View.VISIBLE);
			// With the four-argument constructor the pivot is the view's top-left corner, so the
			// panel unfolds downward from its top edge.
			ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f,
					0.1f, 1.0f);
			AlphaAnimation alphaAnimation = new AlphaAnimation(0.62f, 1.0f);
			AnimationSet animationSet = new AnimationSet(true);
			animationSet.addAnimation(scaleAnimation);
			animationSet.addAnimation(alphaAnimation);
			animationSet.setDuration(128L);
			historyLayout.startAnimation(animationSet);
		} else {
			historyLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the text in the current mode; a toast appears only when the clipboard copy reports
	 * success, and failure is silent.
	 */
	protected void copySelection() {
		String text = buildSelectionText(isDanMode());
		boolean done = CommonUtils.copyToClipboard(text, getActivity());
		if (done) {
			Toast.makeText(getActivity(), "已成功复制选号", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Stores the current selection as a Draft under the current issue. Type 1 marks a plain
	 * selection and type 2 a dan/tuo one; the number string comes from the subclass's
	 * getNumberString in the same mode.
	 */
	protected void saveSelection() {
		if (issue == null || issue.trim().length() <= 0) {
			Toast.makeText(
					getActivity(),
					"未获取到最新的期号而无法保存, 请退出本页面后重试",
					Toast.LENGTH_SHORT).show();
			return;
		}

		String numstr = getNumberString(isDanMode());

		int type = 1;
		if (true == isDanMode()) {
			type = 2;
		}

		Draft draft = new Draft(lotteryInfo.code, issue, type,
				numstr);
		MyNumsDao dao = new MyNumsDao(getActivity());
		dao.insertRecord(MyNumsDao.getTableName(), draft);

		Toast.makeText(getActivity(), "已成功保存选号, 可到‘号码库’查看", Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * Validates the selection against per-lottery limits and, if every check passes, opens
	 * RedBallSelector with all four grids' selections. Checks run in order and stop at the first
	 * failure with a toast. For any code other than SHUANGSEQIU, DALETOU or Alveren all limits are
	 * 0, so a selection that meets the minimums then fails a maximum check.
	 */
	protected void goToFilter() {
		int max_blue_nums = 12;
		int max_red_nums;
		int max_tuo_nums;

		if (lotteryInfo.code == TrendManager
				.getCode(LotteryType.SHUANGSEQIU)) {
			max_red_nums = 20;
			max_tuo_nums = 16;
		} else if (lotteryInfo.code == TrendManager
				.getCode(LotteryType.DALETOU)) {
			max_red_nums = 18;
			max_blue_nums = 10;
			max_tuo_nums = 14;
		} else if (TrendManager.isAlveren(lotteryInfo.code)) {
			max_red_nums = 18;
			max_blue_nums = 10;
			max_tuo_nums = 12;
		} else {
			max_red_nums = 0;
			max_blue_nums = 0;
			max_tuo_nums = 0;
		}

		// Dan example with redCount 6 and SHUANGSEQIU limits: 1 to 5 dan balls, at most 16 tuo,
		// dan plus tuo at least 6, and at least blueCount blues unless the lottery is Alveren.
		if (isDanMode()) {
			if (redDanView.getSelectCount() < 1
					|| redDanView.getSelectCount() > lotteryInfo.redCount - 1) {
				Toast.makeText(
						getActivity(),
						(new StringBuilder("红球只能选择")).append(1).append("～")
								.append(lotteryInfo.redCount - 1).append("个胆码")
								.toString(), Toast.LENGTH_SHORT).show();
				return;
			}

			if (redTuoView.getSelectCount() > max_tuo_nums) {
				Toast.makeText(
						getActivity(),
						(new StringBuilder("红球最多选择"))
								.append(max_tuo_nums).append("个拖码").toString(),
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (redDanView.getSelectCount() + redTuoView.getSelectCount() < lotteryInfo.redCount) {
				Toast.makeText(
						getActivity(),
						(new StringBuilder("需要选择最少"))
								.append(lotteryInfo.redCount).append("个红球").toString(),
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (bluesView.getSelectCount() < lotteryInfo.blueCount
					&& !TrendManager.isAlveren(lotteryInfo.code)) {
				Toast.makeText(
						getActivity(),
						(new StringBuilder("需要选择最少"))
								.append(lotteryInfo.blueCount).append("个蓝球").toString(),
						Toast.LENGTH_SHORT).show();
				return;
			}
		} else {
			// Plain mode needs more than redCount reds, so with redCount 6 at least 7 must be
			// picked. The blue maximum still applies to Alveren even though the blue minimum does
			// not.
			if (redsView.getSelectCount() < lotteryInfo.redCount + 1) {
				Toast.makeText(
						getActivity(),
						(new StringBuilder("需要最少选择"))
								.append(lotteryInfo.redCount + 1).append("个红球")
								.toString(), Toast.LENGTH_SHORT).show();
				return;
			}

			if (redsView.getSelectCount() > max_red_nums) {
				Toast.makeText(
						getActivity(),
						(new StringBuilder("红球最多选择"))
								.append(max_red_nums).append("个号码").toString(),
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (bluesView.getSelectCount() < lotteryInfo.blueCount
					&& !TrendManager.isAlveren(lotteryInfo.code)) {
				Toast.makeText(
						getActivity(),
						(new StringBuilder("需要最少选择"))
								.append(lotteryInfo.blueCount).append("个蓝球").toString(),
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (bluesView.getSelectCount() > max_blue_nums) {
				Toast.makeText(
						getActivity(),
						(new StringBuilder("蓝球最多选择"))
								.append(max_blue_nums).append("个号码").toString(),
						Toast.LENGTH_SHORT).show();
				return;
			}
		}

		// Sets this preference before launching the filter screen.
		PrefsManager.getInstance().initAndPutBoolean(getActivity(),
						"key_filter_show_save_btn", true);
		
		// The selections of all four grids are sent regardless of mode, so the filter screen
		// receives empty lists for the grids the current mode does not use.
		Bundle params = new Bundle();
		params.putString("issue", issue);
		params.putIntegerArrayList("numreds", redsView.getSelectNums());
		params.putIntegerArrayList("numreddans", redDanView.getSelectNums());
		params.putIntegerArrayList("numredtuos", redTuoView.getSelectNums());
		params.putIntegerArrayList("numblues", bluesView.getSelectNums());
		TabHostActivity.start(getActivity(), RedBallSelector.class, params);
	}

	/**
	 * Stores the lottery type in the TrendSettings singleton before starting TrendFragment, which
	 * is given no arguments.
	 */
	protected void gotoTrend() {
		TrendSettings.getInstance().setLotteryType(
				TrendManager.fromCode(lotteryInfo.code));
		TabHostActivity.start(getActivity(), TrendFragment.class, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent and returned as the fragment's root view.
		View rootView = inflater.inflate(
				LayoutResources.fragment_ssq_selection,
				null);
		// Registers for session events until onDestroyView; onResult handles them.
		session = LotteryDataManager.getInstance(getActivity());
		session.addListener(this);
		// 彩种基础信息
		lotteryInfo = TrendManager.buildConfig(TrendManager
				.fromCode(session.lotteryType));
		// The division is done on ints before widening to float, so a 1080-pixel-wide screen gives
		// 1080 / 22 = 49, not 49.09.
		itemTextSize = getResources().getDisplayMetrics().widthPixels / 22;

		historyLayout = (LinearLayout) rootView
				.findViewById(ViewIds.history_nums_layout);

		issueView = (TextView) rootView.findViewById(ViewIds.lottery_issue_view);
		timeView = (TextView) rootView.findViewById(ViewIds.lottery_time);

		showMissesBtn = (TextView) rootView
				.findViewById(ViewIds.show_misses_btn);
		showMissesBtn.setOnClickListener(this);
		showMissesBtn.setSelected(false);

		lotteryDesBtn = (TextView) rootView
				.findViewById(ViewIds.lottery_des_btn);
		lotteryDesBtn.setOnClickListener(this);

		historyNumsBtn = (TextView) rootView
				.findViewById(ViewIds.history_nums_btn);
		historyNumsBtn.setOnClickListener(this);

		gotoTrendBtn = (TextView) rootView.findViewById(ViewIds.goto_trend_btn);
		gotoTrendBtn.setOnClickListener(this);

		redsView = (NumsView) rootView.findViewById(ViewIds.selection_reds_view);
		redDanView = (NumsView) rootView
				.findViewById(ViewIds.selection_reds_dan_view);
		redTuoView = (NumsView) rootView
				.findViewById(ViewIds.selection_reds_tuo_view);
		bluesView = (NumsView) rootView
				.findViewById(ViewIds.selection_blues_view);

		luckyLayout = (LinearLayout) rootView.findViewById(ViewIds.lucky_layout);
		hasSelectedView = (TextView) rootView
				.findViewById(ViewIds.has_selected_view);

		cleanBtn = (TextView) rootView.findViewById(ViewIds.clean_btn);
		cleanBtn.setOnClickListener(this);

		saveBtn = (TextView) rootView.findViewById(ViewIds.save_btn);
		saveBtn.setOnClickListener(this);

		filterBtn = (TextView) rootView.findViewById(ViewIds.filter_btn);
		filterBtn.setOnClickListener(this);

		copyBtn = (TextView) rootView.findViewById(ViewIds.copy_btn);
		copyBtn.setOnClickListener(this);

		// Lets the subclass bind its own views after the shared fields are set; setupNumsViews
		// runs afterwards and fills only the grids found in this layout.
		initViews(rootView);
		
		setupNumsViews();
		
		// These lines describe the limits using redCount and blueCount; the dan text's upper bound
		// is redCount - 1, matching the check in goToFilter.
		TextView red_des_view = (TextView) rootView
				.findViewById(ViewIds.red_des_view);
		red_des_view.setText((new StringBuilder("( 红球最少选择"))
				.append(lotteryInfo.redCount).append("个号码")
				.append(" )").toString());

		TextView blue_des_view = (TextView) rootView
				.findViewById(ViewIds.blue_des_view);
		blue_des_view.setText((new StringBuilder("( 蓝球最少选择"))
				.append(lotteryInfo.blueCount).append("个号码").append(" )")
				.toString());

		TextView red_dan_des_view = (TextView) rootView
				.findViewById(ViewIds.red_dan_des_view);
		red_dan_des_view.setText((new StringBuilder(
				"( 胆码最少1个号码, 最多"))
				.append(lotteryInfo.redCount - 1).append("个号码").append(" )")
				.toString());

		TextView red_tuo_des_view = (TextView) rootView
				.findViewById(ViewIds.red_tuo_des_view);
		red_tuo_des_view.setText("( 拖码最少选择1个号码 )");

		// Obtained here so onResume, which runs after view creation, can register the listener.
		sensorManager = (SensorManager) getActivity().getSystemService(
				Context.SENSOR_SERVICE);
		// Shows the initial counts, which are zero for freshly built grids.
		updateSelectedCount(isDanMode());
		return rootView;
	}

	/**
	 * Creates one miss label for a number grid; fillMissData adds one per ball.
	 */
	protected TextView createTextView(String text) {
		TextView view = new TextView(getActivity());
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.DKGRAY);
		view.setTextSize(13.0f);
		return view;
	}

	/**
	 * The tag marks the grid a ball belongs to: 0 for the plain red or blue grid, 1 for dan, 2 for
	 * tuo.
	 */
	protected NumBall createNumItem(boolean isRed, String num,
			boolean isChecked, int tag) {
		NumBall item;
		// Red and blue balls differ only in the factory used and the background tint below.
		if (true == isRed) {
			item = NumBall.createRed(getActivity(), num, isChecked);
		} else {
			item = NumBall.createBlue(getActivity(), num, isChecked);
		}
		// Every ball reports clicks to this fragment, where onClick toggles it outside dan mode.
		item.setOnClickListener(this);
		item.setTag(Integer.valueOf(tag));
		item.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
		item.textScale = 1.295f;
		item.setBackgroundStyle(true,
				true == isRed ? Color.parseColor("#ffd7d7")
						: Color.parseColor("#d6f2fe"));
		return item;
	}

	/**
	 * Locks the screen to portrait and listens to the accelerometer at the normal delay. The
	 * listener is removed in onStop.
	 */
	@Override
	public void onResume() {
		super.onResume();
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
	}

	/**
	 * A true result from handleAction consumes the event. The getActivity() check skips updates while the
	 * fragment is not attached. Event codes 4, 13 and 14 redraw the history, the miss labels and
	 * the issue info from the session.
	 */
	@Override
	public void onResult(int evtType, Object... args) {
		if (!handleAction(evtType, args) && getActivity() != null) {
			if (4 == evtType) {
				showHistory(session.issues);
			} else if (13 == evtType) {
				fillMissData(session.detailJson);
			} else if (14 == evtType) {
				parseIssueInfo(session.statsJson);
			}
		}
	}

	protected abstract void initViews(View view);

	/**
	 * Reads the issue number and the next draw time from the stats JSON. Each part is skipped when
	 * its key is missing or its view is absent, and any JSON error is printed and ignored, leaving
	 * issue as it was.
	 */
	protected void parseIssueInfo(JSONObject object) {
		if (object != null) {
			try {
				if (object.has("issue") && issueView != null) {
					issue = object.getString("issue");
					issueView.setText((new StringBuilder("第 ")).append(issue)
							.append(" 期").toString());
				}

				// 开奖时间
				if (object.has("nexttime") && timeView != null) {
					// The server sends seconds; multiplying by 1000 gives the milliseconds
					// DateUtils expects, so 1,000,000 becomes 1,000,000,000.
					long seconds = object.getLong("nexttime");
					long times = seconds * 1000;
					timeView.setText(getActivity().getString(
							StringResourceIds.selection_time,
							DateUtils.formatDateTime(times),
							DateUtils.getChineseWeekDay(times)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Entries are added in reverse, so the last element of results is shown first and
	 * historyList is rebuilt in that reversed order. Each nums string must have at least redCount
	 * + blueCount comma-separated entries: reds come first, then blues. A null or empty list, or a
	 * session whose issuesLoaded flag is not set, only clears historyLoaded and leaves the layout
	 * as it was.
	 */
	protected boolean showHistory(ArrayList results) {
		boolean hasHistory = false;
		if (results != null && results.size() > 0
				&& session.issuesLoaded) {
			historyLayout.removeAllViews();
			historyList.clear();

			// Example with redCount 6 and blueCount 1: the string 01,02,03,04,05,06,07 yields
			// red_str "01  02  03  04  05  06  " and blue_str "07  ", shown after the issue and a
			// plus sign.
			for (int i = results.size() - 1; i >= 0; i -= 1) {
				LotteryResult res = (LotteryResult) results.get(i);
				String issueStr = res.getIssue();
				String str = res.getResult();
				String red_str = "";
				String blue_str = "";

				String[] nums = str.split(",");
				for (int j = 0; j < lotteryInfo.redCount; j++) {
					String num = nums[j];
					red_str = (new StringBuilder(String.valueOf(red_str)))
							.append(num).append("  ").toString();
				}

				for (int j = 0; j < lotteryInfo.blueCount; j++) {
					String num = nums[lotteryInfo.redCount
							+ j];
					blue_str = (new StringBuilder(
							String.valueOf(blue_str))).append(num).append("  ")
							.toString();
				}
				TextView item = new TextView(getActivity());

				if (lotteryInfo.blueCount > 0) {
					item.setText((new StringBuilder("  ")).append(issueStr)
							.append("    ").append(red_str).append("+  ")
							.append(blue_str).toString());
				} else {
					item.setText((new StringBuilder("  ")).append(issueStr)
							.append("    ").append(red_str).toString());
				}
				item.setTextColor(Color.parseColor("#883600"));

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				item.setPadding(0, 10, 0, 10);
				item.setLayoutParams(lp);

				item.setTextSize(14.0f);
				historyLayout.addView(item);
				historyList.add(res);
			}

			historyLoaded = true;
			hasHistory = true;
		} else {
			historyLoaded = false;
		}

		return hasHistory;
	}

	/**
	 * The return value is false only when there is no data or session.jsonLoaded is not set. A
	 * parse failure still returns true but clears hasMisses, and toggleMisses checks hasMisses.
	 */
	protected boolean fillMissData(JSONObject object) {
		// Fills the miss labels under each grid from the miss_reds and miss_blues maps. A map is
		// used only when its size equals redMax or blueMax exactly; otherwise that grid's old
		// labels stay. Keys are two-digit strings, so ball 1 reads key 01 and ball 10 reads key
		// 10, and a missing key gives an empty label.
		boolean hasMiss = true;
		if (object != null && session.jsonLoaded) {
			int size_red = lotteryInfo.redMax;
			int size_blue = lotteryInfo.blueMax;

			try {
				if (object.has("issue")) {
					issue = object.getString("issue");
					issueView.setText((new StringBuilder("第 ")).append(
							issue).append(" 期").toString());
				}

				// Starts from an empty object so a missing key gives length 0, which never equals
				// redMax when redMax is positive, and the red labels are left untouched.
				JSONObject reds = new JSONObject();
				if (object.has("miss_reds")) {
					reds = object.getJSONObject("miss_reds");
				}

				if (reds != null && reds.length() == size_red) {
					if (redsView != null) {
						redsView.clearSubItemsDes();
						for (int i = 0; i < reds.length(); i += 1) {
							String miss = "";
							String key = (i + 1) < 10 ? "0" + (i + 1)
									: "" + (i + 1);
							if (reds.has(key)) {
								miss = reds.getString(key);
							}
							redsView.addSubItemsDes(createTextView(miss));
						}
					}

					if (redDanView != null) {
						redDanView.clearSubItemsDes();
						for (int i = 0; i < reds.length(); i += 1) {
							String miss = "";
							String key = (i + 1) < 10 ? "0" + (i + 1)
									: "" + (i + 1);
							if (reds.has(key)) {
								miss = reds.getString(key);
							}
							redDanView.addSubItemsDes(createTextView(miss));
						}
					}

					if (redTuoView != null) {
						redTuoView.clearSubItemsDes();
						for (int i = 0; i < reds.length(); i += 1) {
							String miss = "";
							String key = (i + 1) < 10 ? "0" + (i + 1)
									: "" + (i + 1);
							if (reds.has(key)) {
								miss = reds.getString(key);
							}
							redTuoView.addSubItemsDes(createTextView(miss));
						}
					}
				}

				JSONObject blues = new JSONObject();
				if (object.has("miss_blues")) {
					blues = object.getJSONObject("miss_blues");
				}
				if (bluesView != null && blues != null && blues.length() == size_blue) {
					bluesView.clearSubItemsDes();
					for (int i = 0; i < blues.length(); i += 1) {
						String miss = "";
						String key = (i + 1) < 10 ? "0" + (i + 1)
								: "" + (i + 1);
						if (blues.has(key)) {
							miss = blues.getString(key);
						}
						bluesView.addSubItemsDes(createTextView(miss));
					}
				}
				// Set only after every label was written; an exception thrown partway leaves some
				// grids updated and hasMisses false.
				hasMisses = true;
			} catch (Exception e) {
				hasMisses = false;
				e.printStackTrace();
			}
		} else {
			hasMisses = false;
			hasMiss = false;
		}

		return hasMiss;
	}

	protected abstract String getNumberString(boolean danMode);

	/**
	 * Alveren is treated as having no blue, as in buildSelectionText. The blue count is passed to
	 * the noblue strings as well.
	 */
	protected void updateSelectedCount(boolean danMode) {
		if (danMode) {
			if (redDanView != null && redTuoView != null && bluesView != null && hasSelectedView != null) {
				if (lotteryInfo.blueCount > 0
						&& !TrendManager.isAlveren(lotteryInfo.code)) {
					hasSelectedView.setText(getString(
									StringResourceIds.selection_has_selected_dantuo,
									new Object[] {
											Integer.valueOf(redDanView.getSelectCount()),
											Integer.valueOf(redTuoView.getSelectCount()),
											Integer.valueOf(bluesView.getSelectCount()) }));
				} else {
					hasSelectedView.setText(getString(StringResourceIds.selection_has_selected_dantuo_noblue, 
									new Object[] {
											Integer.valueOf(redDanView.getSelectCount()),
											Integer.valueOf(redTuoView.getSelectCount()),
											Integer.valueOf(bluesView.getSelectCount()) }));
				}
			}
		} else if (redsView != null && hasSelectedView != null) {
			if (lotteryInfo.blueCount > 0
					&& !TrendManager.isAlveren(lotteryInfo.code)) {
				hasSelectedView.setText(getString(StringResourceIds.selection_has_selected, 
						new Object[] {
								Integer.valueOf(redsView.getSelectCount()),
								Integer.valueOf(bluesView.getSelectCount()) }));
			} else {
				hasSelectedView.setText(getString(StringResourceIds.selection_has_selected_noblue,
						new Object[] {
								Integer.valueOf(redsView.getSelectCount()),
								Integer.valueOf(bluesView.getSelectCount()) }));
			}
		}
	}

	/**
	 * With no miss data it forces the button and the relevant grids off and warns. Otherwise it
	 * flips the button and each grid's flag separately, so they stay in step only if they started
	 * in step. Dan mode touches only the dan and tuo grids, plain mode only the red grid, and the
	 * blue grid is flipped in both.
	 */
	protected void toggleMisses(boolean danMode) {
		if (!hasMisses) {
			showMissesBtn.setSelected(false);

			if (danMode) {
				redDanView.setNeedShowDes(false);
				redTuoView.setNeedShowDes(false);
			} else {
				redsView.setNeedShowDes(false);
			}
			
			bluesView.setNeedShowDes(false);

			Toast.makeText(getActivity(),
					"还未获取遗漏数据, 请稍候重试", Toast.LENGTH_SHORT).show();
			return;
		}

		showMissesBtn.setSelected(!showMissesBtn.isSelected());

		if (danMode) {
			redDanView.setNeedShowDes(!redDanView.isNeedShowDes());
			redTuoView.setNeedShowDes(!redTuoView.isNeedShowDes());
		} else {
			redsView.setNeedShowDes(!redsView.isNeedShowDes());
		}
		
		bluesView.setNeedShowDes(!bluesView.isNeedShowDes());
	}

	/**
	 * Produces copyable text such as the lottery name, then a red line with the selected labels
	 * each followed by two spaces. Labels come from the balls' own text, so they read 1, 2 and so
	 * on without zero padding. Selection is read from each ball's isSelected state.
	 */
	protected String buildSelectionText(boolean withDan) {
		StringBuilder builder = new StringBuilder((new StringBuilder(
				String.valueOf(lotteryInfo.name)))
				.append("选号:   ").toString());

		if (withDan) {
			builder.append("\n红球胆码:  ");
			Iterator localIterator = redDanView.getSubItems().iterator();
			while (localIterator.hasNext()) {
				NumBall item = (NumBall) localIterator.next();
				if (item.isSelected()) {
					builder.append((new StringBuilder(
							String.valueOf(item.getText()))).append("  ")
							.toString());
				}
			}

			builder.append("\n红球拖码:  ");
			localIterator = redTuoView.getSubItems().iterator();
			while (localIterator.hasNext()) {
				NumBall item = (NumBall) localIterator.next();
				if (item.isSelected()) {
					builder.append((new StringBuilder(item.getText()))
							.append("  ").toString());
				}
			}
		} else {
			builder.append("\n红球:  ");
			Iterator localIterator = redsView.getSubItems().iterator();
			while (localIterator.hasNext()) {
				NumBall item = (NumBall) localIterator.next();
				if (item.isSelected()) {
					builder.append((new StringBuilder(item.getText()))
							.append("  ").toString());
				}
			}
		}

		// Blues are left out when the lottery has none or is alveren.
		if (lotteryInfo.blueCount > 0
				&& !TrendManager.isAlveren(lotteryInfo.code)) {
			builder.append("  \n蓝球:  ");
			Iterator localIterator = bluesView.getSubItems().iterator();
			while (localIterator.hasNext()) {
				NumBall item = (NumBall) localIterator.next();
				if (item.isSelected()) {
					builder.append((new StringBuilder(item.getText()))
							.append("  ").toString());
				}
			}
		}

		return builder.toString();
	}

	/**
	 * Refuses when the subclass reports no selection. An empty or blank warning acts at once;
	 * otherwise a dialog shows the warning and lets the user confirm the action or cancel.
	 * getWarningText must not return null, because it is trimmed here.
	 */
	protected void onSaveOrCopy(boolean save) {
		String actionStr = "保存";
		if (!save) {
			actionStr = "复制";
		}

		if (!hasSelection()) {
			Toast.makeText(getActivity(), (new StringBuilder(
					"未点选号码, 无法进行")).append(actionStr).toString(), Toast.LENGTH_SHORT).show();
			return;
		}

		String warning = getWarningText();
		if (warning.trim().length() <= 0) {
			if (save) {
				saveSelection();
			} else {
				copySelection();
			}
		} else {
			CommonDialog dialog = new CommonDialog(getActivity(),
					ThemeResourceIds.common_dialog);
			dialog.setTitleText("温馨提醒");

			String message;
			if (lotteryInfo.blueCount <= 0
					|| TrendManager.isAlveren(lotteryInfo.code)) {
				message = (new StringBuilder(
						String.valueOf(lotteryInfo.name)))
						.append("由最少").append(lotteryInfo.redCount).append("个红球组成。\n")
						.append(warning).append(" \n\n要继续")
						.append(actionStr).append("号码?").toString();
			} else {
				StringBuilder sb = new StringBuilder(
						String.valueOf(lotteryInfo.name));
				message = sb.append("由最少").append(lotteryInfo.redCount).append("个红球和最少")
						.append(lotteryInfo.blueCount).append("个蓝球组成。\n").append(warning)
						.append(" \n\n要继续").append(actionStr).append("号码?")
						.toString();
			}

			dialog.setMessage(message, 0);
			// The listener receives the save flag, so the one dialog serves both actions.
			dialog.setPositiveButton(actionStr, 0, new ConfirmClickListener(this, save, dialog));
			dialog.setNegativeButton((new StringBuilder(
					"不")).append(actionStr).toString(), 0,
					new DialogDismissListener(this, dialog));
			dialog.setCancelable(true);
			dialog.show();
		}
	}

	/**
	 * Called once for every accelerometer event above the threshold, so one physical shake can
	 * fire it several times.
	 */
	public void onShake(boolean flag) {
	}

	@Override
	public void onStop() {
		super.onStop();
		// Pairs with the registration in onResume.
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onDestroyView() {
		// Removed before the view is torn down, so later session events do not reach a fragment
		// whose views are gone.
		session.removeListener(this);
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		// Button ids are checked first; the number ball toggle below is a separate step that runs
		// for any NumBall outside dan mode.
		int id = v.getId();

		if (id == ViewIds.page_header_back_btn) {
			isPageTrackingEnabled();
		} else if (id == ViewIds.lottery_des_btn) {
			showDescription();
		} else if (id == ViewIds.show_misses_btn) {
			toggleMisses(isDanMode());
		} else if (id == ViewIds.history_nums_btn) {
			toggleHistory();
		} else if (id == ViewIds.goto_trend_btn) {
			gotoTrend();
		} else if (id == ViewIds.clean_btn) {
			// Clearing also calls enableClicks on every grid it clears, and the blue grid is
			// cleared in both modes.
			if (isDanMode()) {
				redDanView.deselectAll();
				redDanView.enableClicks();

				redTuoView.deselectAll();
				redTuoView.enableClicks();
			} else {
				redsView.deselectAll();
				redsView.enableClicks();
			}

			bluesView.deselectAll();
			bluesView.enableClicks();
			updateSelectedCount(isDanMode());
		} else if (id == ViewIds.save_btn) {
			onSaveOrCopy(true);
		} else if (id == ViewIds.filter_btn) {
			goToFilter();
		} else if (id == ViewIds.copy_btn) {
			onSaveOrCopy(false);
		}

		try {
			if (!isDanMode() && v instanceof NumBall) {
				NumBall item = (NumBall) v;
				// The count is updated before refresh redraws the ball, using the state just
				// toggled.
				item.setSelected(!item.isSelected());
				updateSelectedCount(isDanMode());
				item.refresh();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// shake detection: any axis above the threshold counts as a shake
	@Override
	public void onSensorChanged(SensorEvent event) {
        try {
            if (event == null || event.sensor == null) {
                return;
            }

            int type = event.sensor.getType();
            float values[] = event.values;
            if (values != null) {
                if (type == Sensor.TYPE_ACCELEROMETER) {
                    // Readings are in m/s², and gravity alone is about 9.8 on one axis, so a
                    // device lying still stays below 17. A reading of (3, 18, 2) fires on the
                    // second axis.
                    float SENSITIVITY = 17f;
                    if ((Math.abs(values[0]) > SENSITIVITY)
                            || (Math.abs(values[1]) > SENSITIVITY)
                            || (Math.abs(values[2]) > SENSITIVITY)) {
                        onShake(true);
                    }
                }
            }
        } catch (Exception e) {
        	
        }
	}
}
