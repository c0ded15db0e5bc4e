/*
 * Dan-tuo number picker built on BaseSelectionFragment, with grids for red dan, red tuo and blue
 * balls. Limits come from lotteryInfo.redCount and blueCount. onClick toggles a ball and locks the
 * same number in the other red grid, so no number can be both dan and tuo. It then refreshes the
 * counts. getWarningText checks the selection before it is used, and getNumberString encodes it as
 * text.
 */
package com.pelmebex.common.selection;

import android.hardware.Sensor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pelmebex.common.trend.TrendManager;
import com.pelmebex.core.util.AppInfo;
import com.pelmebex.core.view.NumBall;

public class DltSelectFragment extends BaseSelectionFragment {
	@Override
	protected boolean isDanMode() {
		// Always dan mode; this value is passed to updateSelectedCount after each click.
		return true;
	}

	@Override
	protected boolean isMultiMode() {
		// True while one more dan ball fits. For example, with redCount 5 the limit is 4 dan
		// balls: 3 selected gives true, and 4 gives false.
		return redDanView.getSelectCount() < lotteryInfo.redCount - 1;
	}

	@Override
	protected String getWarningText() {
		// An empty string means the selection is valid. The checks run in order and only the first
		// failure is reported. For example, with redCount 5, picking 2 dan and 2 tuo fails the
		// total check, while 2 dan and 3 tuo passes it.
		String errorMsg = "";
		if (redDanView.getSelectCount() > lotteryInfo.redCount - 1) {
			errorMsg = (new StringBuilder("最多能选择")).append(lotteryInfo.redCount - 1).append("个红球胆码!").toString();
		} else if (redDanView.getSelectCount() < 1) {
			errorMsg = "需要选择最少1个红球胆码!";
		} else if (redTuoView.getSelectCount() < 1) {
			errorMsg = "需要选择最少1个红球拖码!";
		} else if (redDanView.getSelectCount() + redTuoView.getSelectCount() < lotteryInfo.redCount) {
			errorMsg = (new StringBuilder("胆码与拖码的总个数需要多于")).append(lotteryInfo.redCount).append("个!").toString();
		} else if (bluesView.getSelectCount() < lotteryInfo.blueCount && !TrendManager.isAlveren(lotteryInfo.code)) {
			errorMsg = (new StringBuilder("需要选择最少")).append(lotteryInfo.blueCount).append("个蓝球!").toString();
		}
		return errorMsg;
	}

	@Override
	protected boolean hasSelection() {
		// True if any ball in any of the three grids is selected.
		return redDanView.getSelectCount() + redTuoView.getSelectCount() + bluesView.getSelectCount() > 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Cached selections are loaded only after the base class has built the view.
		loadCachedData();
		return view;
	}

	@Override
	protected void initViews(View view) {
		// The plain red grid is hidden and replaced by the dan and tuo grids.
		historyLayout.setVisibility(View.GONE);
		issueView.setVisibility(View.VISIBLE);
		showMissesBtn.setVisibility(View.VISIBLE);
		lotteryDesBtn.setVisibility(View.VISIBLE);
		historyNumsBtn.setVisibility(View.VISIBLE);
		view.findViewById(com.pelmebex.core.ViewIds.red_title_layout).setVisibility(View.GONE);
		redsView.setVisibility(View.GONE);
		view.findViewById(com.pelmebex.core.ViewIds.red_dan_title_layout).setVisibility(View.VISIBLE);
		redDanView.setVisibility(View.VISIBLE);
		view.findViewById(com.pelmebex.core.ViewIds.red_tuo_title_layout).setVisibility(View.VISIBLE);
		redTuoView.setVisibility(View.VISIBLE);
		view.findViewById(com.pelmebex.core.ViewIds.blue_title_layout).setVisibility(View.VISIBLE);
		bluesView.setVisibility(View.VISIBLE);
		luckyLayout.setVisibility(View.GONE);
		// The blue section is hidden when the lottery has no blue balls or isAlveren is true;
		// getNumberString skips the blue part under the same condition.
		if (lotteryInfo.blueCount <= 0 || TrendManager.isAlveren(lotteryInfo.code)) {
			view.findViewById(com.pelmebex.core.ViewIds.blue_title_layout).setVisibility(View.GONE);
			bluesView.setVisibility(View.GONE);
		}
		if (!AppInfo.filterEnabled) filterBtn.setVisibility(View.GONE);
		hasSelectedView.setVisibility(View.VISIBLE);
		// All three counts start at zero until the first click calls updateSelectedCount.
		hasSelectedView.setText(getString(com.pelmebex.core.StringResourceIds.selection_has_selected_dantuo, Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0)));
	}

	// Builds "dan,dan&tuo,tuo+blue,blue" from the selected balls
	@Override
	protected String getNumberString(boolean danMode) {
		// For example, dan 3 and 7, tuo 12, and blue 5 give "3,7&12+5".
		String numbers = "";
		int i = 0;
		int j = redDanView.getSubItems().size();
		for (int k = 0; k < j; k++) {
			NumBall numBall = (NumBall) redDanView.getSubItems().get(k);
			if (numBall.isSelected()) {
				i++;
				numbers = (new StringBuilder(String.valueOf(numbers))).append(numBall.getText()).append(",").toString();
			}
		}

		// The trailing comma is removed only if a ball was added, so an empty dan part leaves the
		// string starting with "&".
		if (i > 0) numbers = numbers.substring(0, numbers.length() - 1);
		// "&" is always written, even when no dan ball is selected.
		numbers = (new StringBuilder(String.valueOf(numbers))).append("&").toString();
		i = 0;
		for (int l = 0; l < redTuoView.getSubItems().size(); l++) {
			NumBall numBall = (NumBall) redTuoView.getSubItems().get(l);
			if (numBall.isSelected()) {
				i++;
				numbers = (new StringBuilder(String.valueOf(numbers))).append(numBall.getText()).append(",").toString();
			}
		}

		if (i > 0) numbers = numbers.substring(0, numbers.length() - 1);
		if (lotteryInfo.blueCount > 0 && !TrendManager.isAlveren(lotteryInfo.code)) {
			numbers = (new StringBuilder(String.valueOf(numbers))).append("+").toString();
			for (int i1 = 0; i1 < bluesView.getSubItems().size(); i1++) {
				NumBall numBall = (NumBall) bluesView.getSubItems().get(i1);
				if (numBall.isSelected()) numbers = (new StringBuilder(String.valueOf(numbers))).append(numBall.getText()).append(",").toString();
			}

			numbers = numbers.substring(0, numbers.length() - 1);
		}
		return numbers;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onClick(View view) {
		// The base class handles the click first; ball handling follows.
		super.onClick(view);
		try {

			if (view instanceof NumBall) {
				NumBall numB = (NumBall) view;
				// The ball's number minus one indexes the other red grid, so both grids must list
				// numbers in order from 1. For example, ball 7 maps to index 6.
				int txt = Integer.valueOf(numB.getText().toString()).intValue();
				// The tag must be an Integer. A missing or wrong tag throws, and the catch below
				// prints the error.
				int tag = ((Integer) numB.getTag()).intValue();
				// tag 1: red dan ball, tag 2: red tuo ball; the same number cannot be both
				if (tag == 1) {
					if (numB.isSelected()) {
						numB.setSelected(false);
						((NumBall) redTuoView.getSubItems().get(txt - 1)).setClickable(true);
					} else if (isMultiMode()) {
						numB.setSelected(true);
						((NumBall) redTuoView.getSubItems().get(txt - 1)).setClickable(false);
					} else {
						Toast.makeText(
								getHostActivity(),
								(new StringBuilder("红球胆码最多选择")).append(
										lotteryInfo.redCount - 1)
										.append("个号码").toString(), Toast.LENGTH_SHORT).show();
					}
				} else if (tag == 2) {
					if (numB.isSelected()) {
						numB.setSelected(false);
						((NumBall) redDanView.getSubItems().get(txt - 1)).setClickable(true);
					} else {
						numB.setSelected(true);
						((NumBall) redDanView.getSubItems().get(txt - 1)).setClickable(false);
					}
				} else {
					// Any other tag, such as a blue ball, only toggles its own selection.
					numB.setSelected(!numB.isSelected());
				}
				// Counts are updated before the ball redraws its new state.
				updateSelectedCount(isDanMode());
				numB.refresh();
			}
		} catch (Exception e) {
			// Any failure, such as non-numeric text or an index outside the other grid, is printed
			// and the click goes no further.
			e.printStackTrace();
		}
	}
}
