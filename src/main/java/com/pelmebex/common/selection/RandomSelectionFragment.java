/*
 * Generates batches of random lottery rows instead of manual picking: the ball panels are hidden,
 * and each row becomes a NumsView of red and blue balls plus a text entry in selectedNums.
 * startGenerating clears the list and posts a GenerateRowTask that adds rows one by one until
 * generatedCount reaches amount. generatedCount >= amount means idle, and onShake starts a batch
 * only then. The amount comes from preferences and from the popup, whose AmountDismissListener
 * restarts generation. onStop and onStart pause and resume a batch through the stopped flag, and
 * saving writes one record per row.
 */
package com.pelmebex.common.selection;

import android.app.Service;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmebex.common.numeric.NumberUtils;
import com.pelmebex.common.trend.TrendManager;
import com.pelmebex.core.DrawableResources;
import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.StringResourceIds;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.database.MyNumsDao;
import com.pelmebex.core.domain.Draft;
import com.pelmebex.core.util.AppInfo;
import com.pelmebex.core.util.PrefsManager;
import com.pelmebex.core.view.AmountPopupWindow;
import com.pelmebex.core.view.CommingLightView;
import com.pelmebex.core.view.NumBall;
import com.pelmebex.core.view.NumsView;
import com.pelmebex.core.view.RingButton;

import java.util.ArrayList;

public class RandomSelectionFragment extends BaseSelectionFragment {
    /**
     * Package-private so AmountDismissListener can update the amount label.
     */
    TextView randNumView;
    
    private TextView shakingBtn;
    
    private RingButton startBtn;
    
    private CommingLightView lightingView;
    
    private LinearLayout coolNumsLayout;
    
    private LinearLayout randNumsLayout;
    
    private LinearLayout bottomLayout;
    
    private Vibrator vibrator = null;
    
    /**
     * Read by AmountDismissListener on dismissal to get the chosen amount.
     */
    AmountPopupWindow popupWindow;
    
    /**
     * Number of rows per batch; replaced in initViews by the "key_selection_amount" preference,
     * falling back to 5.
     */
    int amount = 5;

    /**
     * Starts equal to amount so the fragment counts as idle and the first onShake can start a
     * batch.
     */
    int generatedCount = amount;
    
    /**
     * One text entry per generated row, in the same order as the rows in randNumsLayout; the two
     * are always cleared together.
     */
    private ArrayList selectedNums = new ArrayList();
    
    /**
     * Set in onStop and cleared in onStart, so a pending GenerateRowTask adds no rows while the
     * fragment is stopped.
     */
    volatile boolean stopped = false;
    
    public RandomSelectionFragment() {
    }
    
    /**
     * Builds the focusable amount popup from the selection_list layout; its dismissal, not a click
     * inside it, applies a new amount.
     */
    private void createPopup() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(LayoutResources.selection_list, null);
        this.popupWindow = new AmountPopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

        this.popupWindow.setTouchable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setFocusable(true);
        
        // A PopupWindow relies on a background being set to dismiss on outside touches.
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.popupWindow.getContentView().setFocusableInTouchMode(true);
        this.popupWindow.getContentView().setFocusable(true);
        
        this.popupWindow.setOnDismissListener(new AmountDismissListener(this));
    }
    
    /**
     * Builds one row and records its text in selectedNums, e.g. "3,11,17,20,28,33+9". Reds and
     * blues are each sorted. Alveren gets no blue part even when blueCount is set.
     */
    final void addRandomRow() {
        int redCount = lotteryInfo.redCount;
        int redMax = lotteryInfo.redMax;
        int blueCount = lotteryInfo.blueCount;
        int blueMax = lotteryInfo.blueMax;
        
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        
        NumsView view = new NumsView(getActivity());
        // 设置相关参数
        view.columns = 7;
        // Ball spacing and right padding are dp converted to pixels, while the 15 top and bottom
        // padding are raw pixels.
        view.spacing = NumberUtils.dpToPx(getActivity(), 5);
        view.setPadding(0, 15, NumberUtils.dpToPx(getActivity(), 20), 15);
        
        // 创建球
        String selected = "";
        ArrayList ins = NumberUtils.randomSorted(redCount, redMax);
        for (int i = 0; i < ins.size(); i++) {
            String text = "" + ins.get(i);
            selected += text;
            // Commas go only between numbers, so no trailing comma needs stripping.
            if (i < ins.size() - 1) selected += ",";

            NumBall b = NumBall.createRed(getActivity(), text, true);
            // Balls use itemTextSize in pixels with a 0.95 text scale, larger than the 0.88 used
            // in the result list.
            b.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.itemTextSize * 1.0f);
            b.textScale = 0.95f;
            view.addSubItems(new NumBall [] { b });
        }
        
        if (!TrendManager.isAlveren(lotteryInfo.code)) {
            if (lotteryInfo.blueCount > 0) {
                ins = NumberUtils.randomSorted(blueCount, blueMax);
                for (int i = 0; i < ins.size(); i++) {
                    // "+" is added once, before the first blue.
                    if (i == 0) selected += "+";
                    
                    String text = "" + ins.get(i);
                    selected += text;
                    if (i < ins.size() - 1) selected += ",";
                    
                    NumBall b = NumBall.createBlue(getActivity(), text + "", true);
                    b.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.itemTextSize * 1.0f);
                    b.textScale = 0.95f;
                    view.addSubItems(new NumBall [] { b });
                }
            }
        }
        layout.addView(view);
        
        // The DNA button needs both the global flag and a lottery code matched by isShuangseqiu.
        if (AppInfo.dnaEnabled && TrendManager.isShuangseqiu(lotteryInfo.code)) {
            // 加上[DNA]按钮
            TextView btn = new TextView(getActivity());
            btn.setBackgroundResource(DrawableResources.input_round_bg);
            btn.setText("DNA");
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padding = NumberUtils.dpToPx(getActivity(), 25);
            btn.setPadding(padding, padding, padding, padding);
            btn.setTextColor(0xff6a6a6a);
            
            // The page gets a plain comma list, e.g. "3,11,17,20,28,33+9" becomes
            // "3,11,17,20,28,33,9".
            String lotteryNumbers = selected.replace("+", ",");
            btn.setOnClickListener(new DnaClickListener(this, lotteryNumbers));
            layout.addView(btn);
        }
        
        randNumsLayout.addView(layout);
        // Row text is recorded here, so saving, the copied text and the DNA button all use the
        // numbers shown.
        selectedNums.add(selected);
        
        // The first argument is 3000 plus 60 per earlier row, e.g. 3120 for the third row, since
        // generatedCount is still 2 at that point.
        view.selectLater(this.generatedCount * 60 + 3000, 0, 2, true, true, 1536);
    }
    
    private void showAmountPopup() {
        if (popupWindow != null) {
            // Offsets use integer division before multiplying, e.g. a 300-pixel-wide label shifts
            // the popup left by 300 / 3 * 2 = 200.
            popupWindow.showAsDropDown(randNumView, -randNumView.getWidth() / 3 * 2, -randNumView.getHeight() / 3 * 2);
        }
    }
    
    /**
     * Clears old rows only when cleanable is true; the first row is posted with no delay and later
     * rows follow at the chosen interval.
     */
    private void startGenerating(boolean cleanable) {
        if (cleanable) {
            randNumsLayout.removeAllViews();
            selectedNums.clear();
        }
        
        Handler handler = new Handler();
        // Resetting to 0 marks a batch as running, so further onShake calls are ignored until it
        // ends.
        this.generatedCount = 0;
        // Batches of 10 or more rows use 32 ms between rows and smaller ones use 256 ms, e.g. 5
        // rows post at 0, 256, 512, 768 and 1024 ms.
        int delayMillis = this.amount >= 10 ? 32 : 256;
        handler.postDelayed(new GenerateRowTask(this, handler, delayMillis), 0);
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
        return "";
    }

    @Override
    protected boolean hasSelection() {
        return redsView.getSelectCount() + bluesView.getSelectCount() > 0;
    }

    @Override
    protected void saveSelection() {
        // Saving needs a non-blank issue and at least one generated row; each failure shows a
        // toast and writes nothing.
        if (issue == null || issue.trim().length() <= 0) {
            Toast.makeText(getActivity(), "未获取到最新的期号, 请退出本页面后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        
        if (randNumsLayout == null || randNumsLayout.getChildCount() <= 0) {
            Toast.makeText(getActivity(), "未生成号码, 无法进行保存", Toast.LENGTH_SHORT).show();
            return;
        }
        
        MyNumsDao dao = new MyNumsDao(getActivity());
        // Each row becomes its own Draft record under the current issue.
        for (int i = 0; i < this.selectedNums.size(); i++) {
            String numberString = (String) selectedNums.get(i);
            Draft selection = new Draft(lotteryInfo.code, issue, 0, numberString);
            dao.insertRecord(MyNumsDao.getTableName(), selection);
        }
        
        Toast.makeText(getActivity(), "已成功保存选号, 可到‘号码库’查看", Toast.LENGTH_SHORT).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        
        loadCachedData();
        
        return view;
    }

    @Override
    protected void initViews(View view) {
        coolNumsLayout = (LinearLayout) view.findViewById(ViewIds.cool_nums_layout);
        randNumsLayout = (LinearLayout) view.findViewById(ViewIds.rand_nums_layout);
        bottomLayout = (LinearLayout) view.findViewById(ViewIds.bottom_layout);
        
        amount = PrefsManager.getInstance().getInt("key_selection_amount", 5);
        
        randNumView = (TextView) view.findViewById(ViewIds.rand_num_view);
        shakingBtn = (TextView) view.findViewById(ViewIds.shaking_btn);
        startBtn = (RingButton) view.findViewById(ViewIds.start_btn);
        lightingView = (CommingLightView) view.findViewById(ViewIds.lighting_view);
        
        historyLayout.setVisibility(View.GONE);
        
        issueView.setVisibility(View.VISIBLE);
        
        showMissesBtn.setVisibility(View.GONE);
        lotteryDesBtn.setVisibility(View.VISIBLE);
        historyNumsBtn.setVisibility(View.VISIBLE);
        
        // 隐藏号码Panel相关
        filterBtn.setVisibility(View.GONE);
        view.findViewById(ViewIds.red_title_layout).setVisibility(View.GONE);
        redsView.setVisibility(View.GONE);
        view.findViewById(ViewIds.red_dan_title_layout).setVisibility(View.GONE);
        redDanView.setVisibility(View.GONE);
        view.findViewById(ViewIds.red_tuo_title_layout).setVisibility(View.GONE);
        redTuoView.setVisibility(View.GONE);
        view.findViewById(ViewIds.blue_title_layout).setVisibility(View.GONE);
        bluesView.setVisibility(View.GONE);
        luckyLayout.setVisibility(View.VISIBLE);
        
        // Result areas start hidden; onShake reveals the rows and the bottom bar when a batch
        // starts.
        coolNumsLayout.setVisibility(View.GONE);
        randNumsLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        hasSelectedView.setVisibility(View.GONE);
        hasSelectedView.setText(this.getString(StringResourceIds.selection_has_selected, 0, 0));
        
        // 基础控件的绑定
        randNumView.setOnClickListener(this);
        randNumView.setText(this.getString(StringResourceIds.selection_amount, amount));
        shakingBtn.setOnClickListener(this);
        startBtn.setOnClickListener(this);
        
        // 创建数量列表
        createPopup();
        
        startBtn.setVisibility(View.GONE);
        lightingView.setVisibility(View.GONE);
        lightingView.setZOrderOnTop(true);
        lightingView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        
        vibrator = (Vibrator) getActivity().getSystemService(Service.VIBRATOR_SERVICE);
        
        // 开始画面显示
        this.generatedCount = this.amount;
        // Setting generatedCount to amount just before makes onShake see an idle state, so opening
        // the screen starts a first batch without vibration.
        onShake(false);
    }

    @Override
    protected String getNumberString(boolean danMode) {
        return "";
    }
    
    @Override
    protected String buildSelectionText(boolean withDan) {
        // Lists each entry of selectedNums on its own line after the lottery name and label.
        String msg = lotteryInfo.name + "选号: ";
        for (int i = 0; i < this.selectedNums.size(); i++) {
            msg += "\n" + this.selectedNums.get(i);
        }
        return msg;
    }

    @Override
    public void onShake(boolean vibrated) {
        // A shake during a running batch is ignored, and vibration happens only when a batch
        // actually starts.
        if (generatedCount >= this.amount) {
            if (vibrated) {
                vibrator.vibrate(200);
            }
            
            randNumsLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            
            startGenerating(true);
        }
    }
    
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
    
    /**
     * A batch cut short by onStop goes on from the row it reached.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Only a stop since the last start resumes; the new task continues from the current
        // generatedCount and does nothing if the batch had already finished.
        if (stopped) {
            stopped = false;
            Handler handler = new Handler();
            handler.post(new GenerateRowTask(this, handler, this.amount >= 10 ? 32 : 256));
        }
    }

    @Override
    public void onStop() {
        stopped = true;
        
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.page_header_back_btn) {
            getActivity().finish();
        } else if (id == ViewIds.lottery_des_btn) {
            showDescription();
        } else if (id == ViewIds.show_misses_btn) {
        } else if (id == ViewIds.history_nums_btn) {
            toggleHistory();
        } else if (id == ViewIds.goto_trend_btn) {
            gotoTrend();
        } else if (id == ViewIds.clean_btn) {
            // Clearing rows and text together keeps selectedNums matching what is shown; a save
            // afterwards is refused because no rows remain.
            randNumsLayout.removeAllViews();
            selectedNums.clear();
            randNumsLayout.setVisibility(View.GONE);
        } else if (id == ViewIds.save_btn) {
            saveSelection();
        } else if (id == ViewIds.filter_btn) {
            goToFilter();
        } else if (id == ViewIds.copy_btn) {
            this.copySelection();
        } else if (id == ViewIds.start_btn) {
            // The start button begins a batch without vibration, unlike the shake button.
            onShake(false);
        } else if (id == ViewIds.rand_num_view) {
            // The amount label opens the popup; the choice made there restarts generation once the
            // popup is dismissed.
            showAmountPopup();
        } else if (id == ViewIds.shaking_btn) {
            onShake(true);
        }
    }
}
