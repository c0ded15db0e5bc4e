/*
 * Manual ball-picking screen for a red-plus-blue lottery, with dan mode always off. A shake, or
 * either shake button, clears both panels and randomly selects the configured number of reds and
 * blues. getWarningText checks the minimum counts, and getNumberString turns the selection into
 * text such as "1,5,9+3". When the lottery has no blues or TrendManager.isAlveren matches its
 * code, the blue panel is hidden and every blue step is skipped.
 */
package com.pelmebex.common.selection;

import android.app.Service;
import android.hardware.Sensor;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmebex.common.numeric.NumberUtils;
import com.pelmebex.common.trend.TrendManager;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.util.AppInfo;
import com.pelmebex.core.view.NumBall;

import java.util.ArrayList;
import java.util.Iterator;

public class DoubleColorSelectionFragment extends BaseSelectionFragment {
    private TextView redTextView;
    
    private TextView blueTextView;
    
    private Vibrator vibrator = null;
    
    public DoubleColorSelectionFragment() {
    }
    
    @Override
    protected boolean isDanMode() {
        return false;
    }
    
    @Override
    protected boolean isMultiMode() {
        return true;
    }

    @Override
    protected String getWarningText() {
        // An empty string means the selection is complete; e.g. with redCount 6 and five reds
        // picked, the red warning is returned and blues are not checked at all.
        String text = "";
        // Only minimums are checked, and blues are not required for Alveren.
        if (this.redsView.getSelectCount() < lotteryInfo.redCount) {
            text = "需要选择最少" + lotteryInfo.redCount + "个红球!";
        } else if (this.bluesView.getSelectCount() < lotteryInfo.blueCount
            && !TrendManager.isAlveren(lotteryInfo.code)) {
            text = "需要选择最少" + lotteryInfo.blueCount + "个蓝球!";
        }
        return text;
    }

    @Override
    protected boolean hasSelection() {
        return redsView.getSelectCount() + bluesView.getSelectCount() > 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        
        loadCachedData();
        
        return view;
    }

    @Override
    protected void initViews(View view) {
        this.redTextView = (TextView) view.findViewById(ViewIds.shaking_btn_red);
        this.redTextView.setVisibility(View.VISIBLE);

        this.redTextView.setOnClickListener(this);

        this.blueTextView = (TextView) view.findViewById(ViewIds.shaking_btn_blue);
        this.blueTextView.setVisibility(View.VISIBLE);

        this.blueTextView.setOnClickListener(this);
        
        historyLayout.setVisibility(View.GONE);
        issueView.setVisibility(View.VISIBLE);
        
        showMissesBtn.setVisibility(View.VISIBLE);
        lotteryDesBtn.setVisibility(View.VISIBLE);
        historyNumsBtn.setVisibility(View.VISIBLE);
        
        view.findViewById(ViewIds.red_title_layout).setVisibility(View.VISIBLE);
        this.redsView.setVisibility(View.VISIBLE);
        // Dan and tuo panels stay hidden because isDanMode always returns false here.
        view.findViewById(ViewIds.red_dan_title_layout).setVisibility(View.GONE);
        redDanView.setVisibility(View.GONE);
        view.findViewById(ViewIds.red_tuo_title_layout).setVisibility(View.GONE);
        redTuoView.setVisibility(View.GONE);
        view.findViewById(ViewIds.blue_title_layout).setVisibility(View.VISIBLE);
        this.bluesView.setVisibility(View.VISIBLE);
        
        luckyLayout.setVisibility(View.GONE);
        
        // 根据不同彩种调整参数
        if (lotteryInfo.blueCount <= 0
            || TrendManager.isAlveren(lotteryInfo.code)) {
            // The test is the same one getNumberString and onShake use to skip blues, so a hidden
            // panel never gets random or formatted blues.
            view.findViewById(ViewIds.blue_title_layout).setVisibility(View.GONE);
            bluesView.setVisibility(View.GONE);
        }
        
        // filterBtn stays visible only when AppInfo.filterEnabled is set.
        if (!AppInfo.filterEnabled) {
            this.filterBtn.setVisibility(View.GONE);
        }
        
        this.hasSelectedView.setVisibility(View.VISIBLE);
        updateSelectedCount(this.isDanMode());
        // onShake(true) vibrates through this field, so initViews must run before any vibrating
        // shake.
        vibrator = (Vibrator) getActivity().getSystemService(Service.VIBRATOR_SERVICE);
    }

    @Override
    protected String getNumberString(boolean danMode) {
        String selectedString = "";
        // 处理红球选择逻辑 
        int selectedCount = 0;
        // Items from getSubItems are cast to NumBall, so the panel must hold only NumBall children
        // or the loop throws.
        ArrayList reds = this.redsView.getSubItems();
        for (Iterator iterator = reds.iterator(); iterator.hasNext();) {
            NumBall button = (NumBall) iterator.next();
            if (button.isSelected()) {
                selectedCount++;
                selectedString += button.getText() + ",";
            }
        }
        // Drops the trailing comma, e.g. "1,5,9," becomes "1,5,9"; with no reds picked the string
        // stays empty.
        if (selectedCount > 0) {
            selectedString = selectedString.substring(0, selectedString.length() - 1);
        }
        // 处理蓝球逻辑
        if (lotteryInfo.blueCount > 0 && !TrendManager.isAlveren(lotteryInfo.code)) {
            // Blues follow a "+" separator, e.g. reds 1, 5, 9 and blue 3 give "1,5,9+3"; the
            // danMode argument is not consulted.
            selectedString += "+";
            ArrayList blues = this.bluesView.getSubItems();
            for (Iterator iterator = blues.iterator(); iterator.hasNext();) {
                NumBall button = (NumBall) iterator.next();
                if (button.isSelected()) {
                    selectedString += button.getText() + ",";
                }
            }
            selectedString = selectedString.substring(0, selectedString.length() - 1);
        }
        return selectedString;
    }

    @Override
    public void onShake(boolean vibrated) {
        if (vibrated) {
            vibrator.vibrate(200);
        }
        // Both panels are cleared first so only the newly drawn balls stay selected.
        this.redsView.deselectAll();
        this.bluesView.deselectAll();
        
        // Drawn values are treated as 1-based: a value of 33 selects index 32 in the panel.
        ArrayList reds = NumberUtils.randomSorted(lotteryInfo.redCount, lotteryInfo.redMax);
        for (int i = 0; i < reds.size(); i++) {
            this.redsView.setItemSelected(((Integer) reds.get(i)).intValue() - 1);
        }
        // The isAlveren check comes first, so its blue panel stays empty even when blueCount is
        // set.
        if (!TrendManager.isAlveren(lotteryInfo.code)) {
            if (lotteryInfo.blueCount > 0) {
                ArrayList blues = NumberUtils.randomSorted(lotteryInfo.blueCount, lotteryInfo.blueMax);
                for (int i = 0; i < blues.size(); i++) {
                    this.bluesView.setItemSelected(((Integer) blues.get(i)).intValue() - 1);
                }
            }
        }
        // Refreshes the selected-count display with dan mode off.
        updateSelectedCount(false);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onClick(View v) {
        // The base class handles the shared buttons first; both shake buttons then draw a fresh
        // random selection with vibration.
        super.onClick(v);

        int id = v.getId();
        if (id == ViewIds.shaking_btn_red || id == ViewIds.shaking_btn_blue) {
            onShake(true);
        }
    }
}
