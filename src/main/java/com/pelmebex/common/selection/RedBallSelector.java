/*
 * Fragment that filters a lottery pick. onCreateView reads the pick (plain reds, or dans plus
 * tuos, and blues) from its arguments and builds one ParamGroup per statistic in TITLES order. The
 * run button copies the selections into conditions on the main thread, sets state to 1 and starts
 * a RetryRunnable thread that calls loadData. loadData expands every red combination, keeps those
 * that pass every condition, and pairs each kept red set with every blue combination. onDataLoaded
 * then closes the dialog and starts FilterResultsFragment with the kept lines, the issue and the
 * total bet count. state is the only signal shared between the two threads.
 */
package com.pelmebex.common.selection;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;

import app.tabs.TabHostActivity;

import com.pelmebex.common.numeric.NumberUtils;
import com.pelmebex.common.trend.LotteryConfig;
import com.pelmebex.common.trend.TrendManager;
import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.task.BaseFragment;
import com.pelmebex.core.util.LotteryDataManager;
import com.pelmebex.core.view.ParamGroup;
import com.pelmebex.core.view.ParamView;

/**
 * 缩水: expands the pick into single bets and keeps those whose reds pass every chosen condition.
 * state: 1 filtering, 2 cancelled (progress dialog closed), 3 done, 4 failed.
 */
public class RedBallSelector extends BaseFragment implements View.OnClickListener {
	/**
	 * The index into this array is the "kind" used by itemsOf, statOf and conditions, so the
	 * groups, their labels and the statistic tested stay aligned only while all three keep this
	 * order.
	 */
	private static final String[] TITLES = { "奇偶比", "大小比", "质合比", "三区比", "和值", "AC值" };
	/**
	 * Width of a sum bucket. Bucket i covers i*20 to i*20+19, so a sum of 87 falls in bucket 4,
	 * shown as "80-99".
	 */
	private static final int SUM_STEP = 20;

	/**
	 * volatile because the worker thread polls it in loadData's loop while the main thread sets it
	 * to 1 on run and to 2 when the dialog is closed.
	 */
	volatile int state;
	Handler handler;
	private ProgressDialog progressDialog;
	private LotteryConfig config;
	private String issue;
	/**
	 * Integer lists from the arguments. A non-empty dans means dan/tuo mode, where every bet holds
	 * all the dans plus a subset of the tuos.
	 */
	private ArrayList reds, dans, tuos, blues;
	private ArrayList groups = new ArrayList();
	/**
	 * One entry per group, in TITLES order: null for a group left at 不限, otherwise the list of
	 * selected tags. Rebuilt on each run.
	 */
	private ArrayList conditions = new ArrayList();
	/**
	 * Kept bet lines, each one the sorted reds and then the blues, all in a single comma-joined
	 * string.
	 */
	private ArrayList results = new ArrayList();
	/**
	 * Total bets before filtering, red sets times blue sets, so it counts lines that were dropped
	 * too.
	 */
	private int amount;

	public RedBallSelector() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutResources.fragment_ssq_filter, container, false);
		setHeaderTitle(view, "缩水");
		config = TrendManager.buildConfig(TrendManager.fromCode(LotteryDataManager.getInstance(getActivity()).lotteryType));
		Bundle args = getArguments();
		// The arguments must carry all four lists, because dans and blues are dereferenced below
		// without a null check.
		issue = args.getString("issue");
		reds = args.getIntegerArrayList("numreds");
		dans = args.getIntegerArrayList("numreddans");
		tuos = args.getIntegerArrayList("numredtuos");
		blues = args.getIntegerArrayList("numblues");
		handler = new MessageHandler(this);

		if (!TextUtils.isEmpty(issue))
			((TextView) view.findViewById(ViewIds.lottery_issue_view)).setText("第" + issue + "期");
		// In dan/tuo mode, dans 3,7 and tuos 9,12 show as "胆码: " followed by the formatted 3,7,
		// then "  拖码: " followed by 9,12. join adds no comma after the label, because the label is
		// appended afterwards, not passed as the prefix.
		String pick = dans.isEmpty() ? "红球: " + join("", reds)
				: "胆码: " + join("", dans) + "  拖码: " + join("", tuos);
		if (!blues.isEmpty()) pick += "  蓝球: " + join("", blues);
		((TextView) view.findViewById(ViewIds.lottery_lucky)).setText(pick);

		LinearLayout paramLayout = (LinearLayout) view.findViewById(ViewIds.filter_pram_layout);
		for (int kind = 0; kind < TITLES.length; kind++) {
			String[] items = (String[]) itemsOf(kind).toArray(new String[0]);
			// The same strings serve as labels and values. passes later compares each selected
			// item's tag with statOf's output, so these strings must match what statOf returns for
			// that kind.
			ParamGroup group = ParamGroup.create(getActivity(), TITLES[kind], 4, 0, false, true, items, items);
			paramLayout.addView(group);
			groups.add(group);
		}
		view.findViewById(ViewIds.filter_reset_btn).setOnClickListener(this);
		view.findViewById(ViewIds.filter_run_btn).setOnClickListener(this);
		return view;
	}

	/** "不限" first, then every value statOf can give for this kind. */
	private ArrayList itemsOf(int kind) {
		ArrayList items = new ArrayList();
		items.add("不限");
		int n = config.redCount;
		if (kind <= 2) {
			// For kinds 0 to 2 with n 6, the values run "6:0", "5:1" … "0:6", which is 7 values
			// covering every split of 6 balls.
			for (int i = n; i >= 0; i--) items.add(i + ":" + (n - i));
		} else if (kind == 3) {
			// Every a:b:c with a+b+c = n, starting with a highest. For n 6 that gives 28 triples.
			for (int a = n; a >= 0; a--)
				for (int b = n - a; b >= 0; b--) items.add(a + ":" + b + ":" + (n - a - b));
		} else if (kind == 4) {
			// The largest possible sum is that of the n highest balls, n*(2*redMax-n+1)/2. For n 6
			// and redMax 33 that is 6*61/2 = 183. The smallest is 1+…+n = 21, so buckets 1 to 9
			// are listed, "20-39" through "180-199".
			int max = n * (2 * config.redMax - n + 1) / 2;
			for (int i = n * (n + 1) / 2 / SUM_STEP; i <= max / SUM_STEP; i++) items.add(sumRange(i));
		} else {
			// The upper bound is n(n-1)/2 pair differences minus (n-1). For n 6 that is 15-5 = 10,
			// so the values run from "0" to "10".
			for (int i = 0; i <= n * (n - 1) / 2 - (n - 1); i++) items.add(String.valueOf(i));
		}
		return items;
	}

	private static String sumRange(int i) {
		return i * SUM_STEP + "-" + (i * SUM_STEP + SUM_STEP - 1);
	}

	private String statOf(int kind, Integer[] bet) {
		switch (kind) {
		case 0:
			return NumberUtils.oddEvenRatio(bet);
		case 1:
			return NumberUtils.smallBigRatio(bet, config.redMax + 1);
		case 2:
			return NumberUtils.primeRatio(bet);
		case 3:
			// The bucket width is (redMax+2)/3, for example 35/3 = 11 when redMax is 33. This
			// gives three zones to match kind 3's a:b:c items.
			return NumberUtils.bucketCounts(bet, (config.redMax + 2) / 3);
		case 4:
			// Uses the same bucket arithmetic as itemsOf, so a sum of 87 yields "80-99", which is
			// exactly an item label.
			return sumRange(NumberUtils.sum(bet) / SUM_STEP);
		default:
			return String.valueOf(NumberUtils.countDistinctDiffs(bet));
		}
	}

	/**
	 * A bet fails as soon as any restricted kind's statistic is missing from that kind's selected
	 * tags. Null entries accept anything, and empty conditions pass every bet.
	 */
	private boolean passes(Integer[] bet) {
		for (int kind = 0; kind < conditions.size(); kind++) {
			ArrayList values = (ArrayList) conditions.get(kind);
			if (values != null && !values.contains(statOf(kind, bet))) return false;
		}
		return true;
	}

	/** Every k-subset of nums in their order; k 0 gives one empty set. */
	private static ArrayList combine(ArrayList nums, int k) {
		ArrayList sets = new ArrayList();
		int n = nums.size();
		// Asking for more numbers than are picked yields no sets, so a pick that is too small
		// produces zero bets and amount 0.
		if (k > n) return sets;
		int[] idx = new int[k];
		for (int i = 0; i < k; i++) idx[i] = i;
		while (true) {
			Integer[] set = new Integer[k];
			for (int i = 0; i < k; i++) set[i] = (Integer) nums.get(idx[i]);
			sets.add(set);
			int p = k - 1;
			while (p >= 0 && idx[p] == n - k + p) p--;
			if (p < 0) return sets;
			idx[p]++;
			// Indices after p are reset to consecutive values right after idx[p], which keeps the
			// sets in increasing lexicographic order.
			for (int i = p + 1; i < k; i++) idx[i] = idx[i - 1] + 1;
		}
	}

	private static String join(String text, ArrayList nums) {
		return join(text, (Integer[]) nums.toArray(new Integer[0]));
	}

	/**
	 * A non-empty text gets a comma before the first number, so joining blues onto an existing red
	 * line yields the reds, then a comma, then the blues.
	 */
	private static String join(String text, Integer[] nums) {
		StringBuilder builder = new StringBuilder(text);
		for (int i = 0; i < nums.length; i++) {
			if (builder.length() > 0) builder.append(',');
			builder.append(NumberUtils.formatTwoDigits(nums[i]));
		}
		return builder.toString();
	}

	/** Runs on the RetryRunnable thread; a closed progress dialog (state 2) stops it silently. */
	void loadData() throws Exception {
		ArrayList kept = new ArrayList();
		// For ALVEREN the blue count is 0, and combine returns one empty set, so each kept red
		// line is added once with no blues.
		ArrayList blueSets = combine(blues, TrendManager.isAlveren(config.code) ? 0 : config.blueCount);
		// In dan/tuo mode only the tuos are combined, and each set is sized to fill the bet after
		// the dans. For 2 dans and redCount 6, each set has 4 tuos.
		ArrayList redSets = combine(dans.isEmpty() ? reds : tuos, config.redCount - dans.size());
		// Checking state on every iteration lets a closed dialog (state 2) stop the expansion
		// early.
		for (int i = 0; i < redSets.size() && state == 1; i++) {
			ArrayList bet = new ArrayList(dans);
			Collections.addAll(bet, (Integer[]) redSets.get(i));
			// The dans and tuos are merged and ordered before testing, so the statistics and the
			// text see one ordered line.
			Collections.sort(bet, new IntegerComparator(this));
			Integer[] betReds = (Integer[]) bet.toArray(new Integer[0]);
			if (!passes(betReds)) continue;
			String text = join("", betReds);
			for (int j = 0; j < blueSets.size(); j++) kept.add(join(text, (Integer[]) blueSets.get(j)));
		}
		// results is replaced even after a cancel, but only a run still at state 1 reports it.
		results = kept;
		// With 8 reds for a 6-red bet, 28 red sets times 2 single-blue sets gives 56.
		amount = redSets.size() * blueSets.size();
		// Only an uncancelled run moves to 3 and messages the handler. A cancelled run stays at 2
		// and shows nothing.
		if (state == 1) {
			state = 3;
			handler.sendEmptyMessage(0);
		}
	}

	void onDataLoaded() {
		progressDialog.dismiss();
		if (state == 4) {
			Toast.makeText(getActivity(), "缩水失败, 请重试", Toast.LENGTH_SHORT).show();
			return;
		}
		Bundle args = new Bundle();
		args.putStringArrayList("key_nums", results);
		args.putString("issue", issue);
		args.putInt("key_nums_amount", amount);
		TabHostActivity.start(getActivity(), FilterResultsFragment.class, args);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ViewIds.filter_reset_btn) {
			for (int i = 0; i < groups.size(); i++) ((ParamGroup) groups.get(i)).select(false, true, 0);
		} else if (v.getId() == ViewIds.filter_run_btn && state != 1) {
			// Read here on the main thread; null means the group is left at 不限.
			conditions.clear();
			for (int i = 0; i < groups.size(); i++) {
				ParamGroup group = (ParamGroup) groups.get(i);
				ArrayList values = null;
				if (!group.isDefaultSelected()) {
					values = new ArrayList();
					// Starts at 1 because item 0 is 不限, which itemsOf always puts first.
					for (int j = 1; j < group.getSubItems().size(); j++) {
						ParamView item = group.getParamView(j);
						if (item.isSelected()) values.add(item.tag);
					}
				}
				conditions.add(values);
			}
			// Set before the thread starts, so loadData's loop runs. The state != 1 test above
			// makes a second tap during a run do nothing.
			state = 1;
			progressDialog = ProgressDialog.show(getActivity(), "缩水", "正在过滤号码, 请稍候...", true, true);
			progressDialog.setOnDismissListener(new DismissListener(this));
			// Filtering runs off the main thread so the cancelable dialog stays responsive.
			new Thread(new RetryRunnable(this)).start();
		}
	}
}
