/*
 * Shows a lottery trend chart that can rotate with the device, plus a popup of display settings.
 * onCreateView calls initHandler first, binds the header, the settings button and the popup, and
 * ends with loadTrend. loadTrend copies saved preferences into the shared TrendSettings, queues
 * timed handler messages and starts a thread that fetches the win numbers. notifyLoadCompleted
 * builds or resets the shared TrendChart and, on its first call, hooks the handler to the view and
 * adds one number bar. Closing the popup rebuilds the charts; onDestroy interrupts the thread and
 * resets the chart.
 */
package com.pelmebex.common.selection;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.common.trend.LotteryType;
import com.pelmebex.common.trend.NumberGridView;
import com.pelmebex.common.trend.TrendChart;
import com.pelmebex.common.trend.TrendManager;
import com.pelmebex.common.trend.TrendSettings;
import com.pelmebex.common.trend.TrendSettingsPopup;
import com.pelmebex.common.trend.TrendView;
import com.pelmebex.core.DrawableResources;
import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.request.ApiClient;
import com.pelmebex.core.task.BaseFragment;
import com.pelmebex.core.util.CommonUtils;
import com.pelmebex.core.util.Logger;
import com.pelmebex.core.util.PrefsManager;

import java.util.ArrayList;

public class TrendFragment extends BaseFragment implements View.OnClickListener {
    /**
     * This stays null until initHandler runs in onCreateView, and loadTrend posts to it.
     */
    protected Handler handler = null;
    /**
     * notifyLoadCompleted adds the bar on its first call, and refreshBars realigns all of them.
     */
    private ArrayList bars = new ArrayList();
    /**
     * Package-private so TrendSettingsDismissListener can refresh the chart view and reset the
     * button label.
     */
    TrendView trendView;
    TextView settingsButton;
    TextView loadingText;
    private RelativeLayout headerLayout;
    private LinearLayout numsBarsLayout;
    private View settingsView;
    /**
     * Kept so onDestroy can interrupt a load that is still running.
     */
    private Thread loadThread;
    private TrendSettingsPopup settingsPopup;

    private void addNumsBar() {
        // Only notifyLoadCompleted calls this, and only while bars is empty, so at most one bar is
        // added.
        NumberGridView bar = new NumberGridView(this.getActivity());
        bar.buildNumberViews(this.getActivity());
        bar.updateVisibility();
        this.bars.add(bar);
        numsBarsLayout.addView(bar);
    }

    final void refreshBars() {
        for (int index = 0; index < this.bars.size(); index++) {
            NumberGridView bar = (NumberGridView) bars.get(index);
            bar.updateVisibility();
            // Passes the chart's current X offset so each bar's layout follows the chart.
            bar.updateLayout(this.trendView.getOffX());
        }
    }

    // Applies the stored chart settings, then starts loading the data if the network is up
    private void loadTrend() {
        // The shared chart is reset before settings are applied, so no data from an earlier screen
        // remains.
        TrendChart.getInstance().reset();
        TrendSettings settings = TrendSettings.getInstance();
        PrefsManager prefs = PrefsManager.getInstance();
        // Each setting falls back to the default shown here when it was never saved, for example
        // 100 issues.
        settings.setIssueAmount(prefs.getInt(settings.issueAmountKey, 100));
        settings.setShowBrokenLine(prefs.getBoolean(settings.showBrokenLineKey, true));
        settings.setShowDate(prefs.getBoolean(settings.showDateKey, false));
        settings.setShowGridLine(prefs.getBoolean(settings.showGridLineKey, true));
        settings.setShowLayer(prefs.getBoolean(settings.showLayerKey, true));
        settings.setShowMissData(prefs.getBoolean(settings.showMissDataKey, false));
        settings.setShowMissDataPillar(prefs.getBoolean(settings.showPillarKey, true));
        settings.setShowOutframe(prefs.getBoolean(settings.showOutframeKey, true));
        settings.setShowRegion(prefs.getBoolean(settings.showRegionKey, true));
        settings.setShowTitleBar(prefs.getBoolean(settings.showTitleBarKey, false));
        settings.setPinHeader(prefs.getBoolean(settings.pinHeaderKey, true));
        settings.setPinIssueBlock(prefs.getBoolean(settings.pinIssueBlockKey, true));
        settings.setShowNumsBar(prefs.getBoolean(settings.showNumsBarKey, true));
        settings.setNeedScale(prefs.getBoolean(settings.needScaleKey, true));
        settings.setReverse(prefs.getBoolean(settings.reverseKey, false));
        // The default scale is half the screen density, for example 1.5 on a screen with density
        // 3.0.
        settings.setScaleRatio(prefs.getFloat(settings.scaleRatioKey,
                getResources().getDisplayMetrics().density * 0.5f));
        if (!CommonUtils.isNetworkAvailable(this.getActivity())) {
            // When offline, no messages are queued and no thread starts; loadTrend runs only from
            // onCreateView, so nothing loads until the view is created again.
            this.loadingText.setText("   网络不可用,请联网后重试   ");
        } else {
            this.loadingText.setText("正在加载中...");
            // Message 1 follows after 330 ms and message 3 after 10 s, and TrendMessageHandler
            // decides what they do; handler must already exist here.
            this.handler.sendEmptyMessageDelayed(1, 330L);
            this.handler.sendEmptyMessageDelayed(3, 10000L);
            TrendChart.getInstance().clearData();
            // fetchWinNumbers runs on this thread rather than the main thread.
            this.loadThread = new Thread(new TrendLoadRunnable(this));
            this.loadThread.start();
        }
    }

    final void fetchWinNumbers() {
        final LotteryType type = TrendSettings.getInstance().getLotteryType();
        // The returned instance is unused; the code comes from the static buildConfig below.
        TrendManager.getInstance(this.getActivity());
        String code = TrendManager.buildConfig(type).code;
        // A null or blank code only logs and creates no TrendDataCallback, so this path never
        // reaches notifyLoadCompleted.
        if (code == null || code.trim().length() <= 0) {
            Logger.verboseTagged("test", "=TrendActivity=> lotteryKey 不合法");
        } else {
            ApiClient.getInstance().fetchSorted(new TrendDataCallback(this), code, -1, true);
        }
    }

    private void toggleSettings() {
        if (this.settingsPopup != null) {
            if (this.settingsPopup.isShowing()) {
                // Dismissing also fires TrendSettingsDismissListener, which sets the label again,
                // with padding spaces, and rebuilds the charts.
                this.settingsPopup.dismiss();
                this.settingsButton.setText("设置");
            } else {
                this.settingsPopup.showAsDropDown(this.settingsButton, 0, 0);
                this.settingsButton.setText("保存");
            }
        }
    }

    /**
     * On success the charts are enabled and built. On failure the chart is reset. Either way the
     * first call attaches the handler to trendView and adds the bar; later calls (a rotation with
     * the border on) only rebuild.
     */
    void notifyLoadCompleted(boolean winNumsSetInCache) {
        Logger.info("test", "=TrendActivity=> notifyLoadCompleted() isSetWinNumsOK=" + winNumsSetInCache);
        if (winNumsSetInCache) {
            TrendChart.getInstance().setEnabled(true);
            TrendChart.getInstance().buildAllCharts();
            this.handler.sendEmptyMessage(4);
        } else {
            TrendChart.getInstance().reset();
            this.handler.sendEmptyMessage(5);
        }
        if (bars.isEmpty()) {
            trendView.addHandler(this.handler);
            addNumsBar();
        }
    }

    protected void initHandler() {
        // Messages 1, 3, 4 and 5 from this class all go to the handler set here; being protected,
        // it can be replaced by a subclass.
        this.handler = new TrendMessageHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources.activity_trend, container, false);
        this.initHandler();
        headerLayout = (RelativeLayout) view.findViewById(ViewIds.page_header_trend);
        headerLayout.setVisibility(View.VISIBLE);
        if (TrendSettings.getInstance().showBorder) {
            headerLayout.setVisibility(View.GONE);
        }

        this.bindBackListener(view);
        setHeaderTitle(view, TrendManager.getCurrentDisplayName() + " - 走势图");
        settingsButton = (TextView) view.findViewById(ViewIds.setBtn);
        settingsButton.setBackgroundResource(DrawableResources.btn_title_bg);
        settingsButton.setText(" 设置 ");
        settingsButton.setOnClickListener(this);
        settingsButton.setVisibility(View.INVISIBLE);
        trendView = (TrendView) view.findViewById(ViewIds.trendview);
        loadingText = (TextView) view.findViewById(ViewIds.text_loading_des);
        // Inflated with no parent because the popup, not the fragment layout, hosts it.
        settingsView = inflater.inflate(LayoutResources.trend_setting, null);
        settingsPopup = new TrendSettingsPopup(this.settingsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        settingsPopup.setTouchable(true);
        settingsPopup.setOutsideTouchable(true);
        settingsPopup.setFocusable(true);
        // A PopupWindow needs a background drawable before outside touches can dismiss it, so a
        // transparent one is set.
        settingsPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        settingsPopup.getContentView().setFocusableInTouchMode(true);
        settingsPopup.getContentView().setFocusable(true);
        settingsPopup.setOnDismissListener(new TrendSettingsDismissListener(this));
        settingsPopup.initState(this.getActivity());
        numsBarsLayout = (LinearLayout) view.findViewById(ViewIds.numsbars_layout);
        // Runs last because it writes to loadingText and posts to the handler, both bound above.
        this.loadTrend();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Lets the screen follow the device into portrait or landscape, the two orientations that
        // onConfigurationChanged distinguishes.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    @Override
    public void onDestroy() {
        try {
            // The load thread is interrupted if it is still alive; any exception here is only
            // printed, so destruction continues.
            if (this.loadThread != null && this.loadThread.isAlive()) {
                this.loadThread.interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // TrendChart is a shared singleton, so it is cleared for whichever screen opens next.
        TrendChart.getInstance().reset();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.setBtn) {
            this.toggleSettings();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Without the title bar setting, the header shows only in portrait; with it, the header
        // always shows.
        if (!TrendSettings.getInstance().isShowTitleBar()) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                headerLayout.setVisibility(View.VISIBLE);
            } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                headerLayout.setVisibility(View.GONE);
            }
        } else {
            headerLayout.setVisibility(View.VISIBLE);
        }
        if (TrendSettings.getInstance().showBorder) {
            // The charts are rebuilt for the new size; the bar and handler are kept.
            notifyLoadCompleted(TrendChart.getInstance().hasData());
        }

    }
}
