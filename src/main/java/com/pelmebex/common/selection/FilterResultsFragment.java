/*
 * Shows the number sets left after filtering and lets the user save or copy them. onCreateView
 * builds the lottery config first. It then reads the argument list, where each comma-separated
 * string becomes a String[] of reds followed by blues, and shows the before and after counts with
 * their ratio. Save-all runs saveAllNumbers on a new thread through SaveRunnable, which writes
 * each set to MyNumsDao and then sends message 0 to SaveHandler. SaveHandler updates the button
 * and shows the toast on the thread that created it. Copy-all joins the formatted sets, one per
 * line, and copies them to the clipboard.
 */
package com.pelmebex.common.selection;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import com.pelmebex.common.trend.LotteryConfig;
import com.pelmebex.common.trend.TrendManager;
import com.pelmebex.core.database.MyNumsDao;
import com.pelmebex.core.domain.Draft;
import com.pelmebex.core.task.BaseFragment;
import com.pelmebex.core.util.CommonUtils;
import com.pelmebex.core.util.LotteryDataManager;
import com.pelmebex.core.util.PrefsManager;

public class FilterResultsFragment extends BaseFragment implements android.view.View.OnClickListener {
	private TextView amountView;
	private ListView listView;
	private LinearLayout bottomLayout;
	TextView saveAllButton;
	private TextView copyAllButton;
	private Handler handler;
	private NumberResultAdapter adapter;
	private MyNumsDao dao;
	LotteryConfig config;
	/**
	 * Each element is one bet's numbers: config.redCount reds followed by config.blueCount blues.
	 */
	ArrayList numbers = new ArrayList();
	private String issue;
	private int totalCount;
	private final String saveSuccessMsg = "已成功保存选号, 可到‘号码库’查看";
	private final String copySuccessMsg = "已成功复制选号";
	/**
	 * The message code that saveAllNumbers sends and SaveHandler handles; the two must match.
	 */
	private final int msgWhat = 0;
	/**
	 * Read from preferences in onCreateView; false hides the save-all button.
	 */
	boolean showSaveButton;

	public FilterResultsFragment() {
		issue = "";
		totalCount = 0;
		showSaveButton = true;
	}

	private void readArguments() {
		Bundle args = getArguments();
		// The arguments must include "key_nums"; null entries in it are skipped.
		ArrayList list = args.getStringArrayList("key_nums");
		for (int i = 0; i < list.size(); i++) {
			String numbers = (String) list.get(i);
			if (numbers != null) this.numbers.add(numbers.split(","));
		}

		issue = args.getString("issue");
		// The count before filtering, used as the ratio's denominator.
		totalCount = args.getInt("key_nums_amount");
	}

	private void initHandler() {
		handler = new SaveHandler(this);
	}

	/**
	 * Runs on the worker thread. Each set is saved without a toast, and a single message then has
	 * the handler update the UI on its own thread.
	 */
	final void saveAllNumbers() {
		for (int i = 0; i < numbers.size(); i++)
			saveNumbers((String[]) numbers.get(i), false);

		handler.sendEmptyMessage(msgWhat);
	}

	private void copyAllNumbers() {
		try {
			String numbers = "";
			for (int i = 0; i < this.numbers.size(); i++) {
				String number = formatNumbers((String[]) this.numbers.get(i));
				numbers = (new StringBuilder(String.valueOf(numbers))).append(number).append("\n").toString();
			}

			if (numbers != null && CommonUtils.copyToClipboard(numbers, getHostActivity())) Toast.makeText(getHostActivity(), "已成功复制选号", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String formatNumbers(String numbers[]) {
		// Writes a red label and the first config.redCount entries, then a blue label and the next
		// config.blueCount entries, each followed by a space. For example, with 6 reds and 1 blue,
		// indices 0 to 5 are red and index 6 is blue.
		String numberString = new StringBuilder("选号[ ").append("\u7EA2\u7403: ").toString();
		for (int j = 0; j < config.redCount; j++)
			numberString = (new StringBuilder(String.valueOf(numberString))).append(numbers[j]).append(" ").toString();

		numberString = (new StringBuilder(String.valueOf(numberString))).append(" \u84DD\u7403: ").toString();
		for (int j = 0; j < config.blueCount; j++)
			numberString = (new StringBuilder(String.valueOf(numberString))).append(numbers[config.redCount + j]).append(" ").toString();

		numberString = (new StringBuilder(String.valueOf(numberString))).append("]").toString();
		return numberString;
	}

	void saveNumbers(String numbers[], boolean notice) {
		// Sets shorter than seven entries are skipped without saving.
		if (numbers == null || numbers.length < 7) return;
		String text = "";
		// For example, with 6 reds and 1 blue this gives "01,02,03,04,05,06+07". When blueCount is
		// 0 there is no "+" part.
		for (int j = 0; j < config.redCount; j++) {
			text = (new StringBuilder(String.valueOf(text))).append(numbers[j]).toString();
			if (j < config.redCount - 1) text = (new StringBuilder(String.valueOf(text))).append(",").toString();
		}

		for (int j = 0; j < config.blueCount; j++) {
			if (j == 0) text = (new StringBuilder(String.valueOf(text))).append("+").toString();
			text = (new StringBuilder(String.valueOf(text))).append(numbers[config.redCount + j]).toString();
			if (j < config.blueCount - 1) text = (new StringBuilder(String.valueOf(text))).append(",").toString();
		}

		Draft record = new Draft(config.code, issue, 0, text);
		dao.insertRecord(MyNumsDao.getTableName(), record);
		if (notice) Toast.makeText(getHostActivity(), "已成功保存选号, 可到‘号码库’查看", Toast.LENGTH_SHORT).show();
	}

	void copyNumbers(String numbers[], boolean notice) {
		if (numbers == null || numbers.length < 7) {
			return;
		} else {
			String msg = formatNumbers(numbers);
			// The clipboard is touched only when notice is true.
			if (notice && msg != null && CommonUtils.copyToClipboard(msg, getHostActivity())) Toast.makeText(getHostActivity(), "已成功复制选号", Toast.LENGTH_SHORT).show();
			return;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(com.pelmebex.core.LayoutResources.fragment_ssq_filter_results, container, false);
		setHeaderTitle(view, "缩水-过滤结果");
		// The config follows the lottery type stored in LotteryDataManager, and red and blue
		// counts are read from it.
		config = TrendManager.buildConfig(TrendManager.fromCode(LotteryDataManager.getInstance(getHostActivity()).lotteryType));
		// 七乐彩 bets hold no blue: its special ball is drawn from the reds.
		if (TrendManager.isAlveren(config.code)) config.blueCount = 0;
		showSaveButton = PrefsManager.getInstance().getBooleanAfterInit(getHostActivity(), "key_filter_show_save_btn");
		amountView = (TextView) view.findViewById(com.pelmebex.core.ViewIds.nums_amount_view);
		listView = (ListView) view.findViewById(com.pelmebex.core.ViewIds.result_nums_list);
		listView.setEmptyView(view.findViewById(com.pelmebex.core.ViewIds.nums_list_empty));
		bottomLayout = (LinearLayout) view.findViewById(com.pelmebex.core.ViewIds.result_bottom_layout);
		// Hidden until the arguments are read, and then shown only if sets exist.
		bottomLayout.setVisibility(View.GONE);
		saveAllButton = (TextView) view.findViewById(com.pelmebex.core.ViewIds.result_saveall_btn);
		saveAllButton.setOnClickListener(this);
		if (!showSaveButton) saveAllButton.setVisibility(View.GONE);
		copyAllButton = (TextView) view.findViewById(com.pelmebex.core.ViewIds.result_copyall_btn);
		copyAllButton.setOnClickListener(this);
		// The handler must exist before a save can post to it. It is created here, on the thread
		// that runs onCreateView.
		initHandler();
		readArguments();
		bottomLayout.setVisibility(numbers.size() <= 0 ? View.GONE : View.VISIBLE);
		amountView.setVisibility(numbers.size() <= 0 ? View.GONE : View.VISIBLE);
		float average = 0.0F;
		// Percentage kept after filtering. For example, 50 kept from 200 gives 25.0. With
		// totalCount 0 it stays 0.
		if (totalCount > 0) average = (float) (numbers.size() * 100) / (float) totalCount;
		// Rounded to one decimal place; values below 0.01 are then shown as 0.01, so 1 of 100000
		// shows 0.01 instead of 0.0. The format keeps a point whatever the device locale, so that
		// Float.valueOf can read it back.
		float d = Float.valueOf((new DecimalFormat(".0", DecimalFormatSymbols.getInstance(Locale.US))).format(average));
		String display = (new StringBuilder("过滤结果(过滤前")).append(totalCount).append("注 ").append("过滤后").append(numbers.size()).append("注 ").append("压缩比").append(d >= 0.01F ? d : 0.01F).append("%)").toString();
		amountView.setText(display);
		// The adapter receives this fragment and the same list that the save and copy methods
		// read.
		adapter = new NumberResultAdapter(this, getHostActivity(), numbers);
		listView.setAdapter(adapter);
		dao = new MyNumsDao(getHostActivity());
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reapplied every time the fragment resumes.
		getHostActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com.pelmebex.core.ViewIds.result_saveall_btn) {
			// A set is never saved without an issue, since each stored record carries one.
			if (TextUtils.isEmpty(issue)) {
				Toast.makeText(getHostActivity(), "未获取到期号, 不进行保存", Toast.LENGTH_SHORT).show();
			} else {
				// The button is disabled so a second save cannot start. SaveHandler changes the
				// text later but does not enable it again.
				saveAllButton.setText("正在保存号码");
				saveAllButton.setClickable(false);
				(new Thread(new SaveRunnable(this))).start();
			}
		} else if (id == com.pelmebex.core.ViewIds.result_copyall_btn) {
			// Copying runs on the calling thread, unlike saving.
			copyAllNumbers();
		}
	}
}
