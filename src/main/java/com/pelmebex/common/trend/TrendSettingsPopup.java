/*
 * Shows the trend chart options as a popup of paired or grouped buttons whose selected state
 * mirrors the shared TrendSettings singleton. initState first decides whether the numbers-bar row
 * applies to the current chart type, then reveals the option rows whose flags allow them, marks
 * the buttons that match current settings and registers this popup as the click listener on them.
 * A click writes the chosen value into TrendSettings, stores it through PrefsManager under the
 * matching key, reports a label to WebFragment.trackEvent and recomputes the button highlights
 * from the settings. Showing the popup as a drop-down also resynchronises first, so changes made
 * to the settings elsewhere appear.
 */
package com.pelmebex.common.trend;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import com.pelmebex.common.web.WebFragment;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.util.PrefsManager;

public class TrendSettingsPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Passes the content view, size and focus straight to PopupWindow; no rows are revealed and no
     * clicks are bound until initState is called.
     */
    public TrendSettingsPopup(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    /**
     * Selects the first id and clears the other two, making a three-way choice exclusive; every id
     * must exist in the content view, because findViewById returns null for a missing one and the
     * call would throw, as also holds for setSelectedPair, deselectAll and selectView.
     */
    private void selectFirst(int id1, int id2, int id3) {
        getContentView().findViewById(id1).setSelected(true);
        getContentView().findViewById(id2).setSelected(false);
        getContentView().findViewById(id3).setSelected(false);
    }

    /**
     * Only ever switches a row to VISIBLE; a false flag leaves the row with whatever visibility it
     * already has, and an id with no view is skipped.
     */
    private void setVisibleIf(boolean visible, int viewId) {
        if (visible) {
            View view = getContentView().findViewById(viewId);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Treats the two ids as a yes/no pair: false selects falseId, true selects trueId, and the
     * other button is cleared either way.
     */
    private void setSelectedPair(boolean flag, int falseId, int trueId) {
        if (!flag) {
            getContentView().findViewById(falseId).setSelected(true);
            getContentView().findViewById(trueId).setSelected(false);
        } else {
            getContentView().findViewById(falseId).setSelected(false);
            getContentView().findViewById(trueId).setSelected(true);
        }
    }

    /**
     * Clears all three; used when the scale ratio matches none of the three size buttons.
     */
    private void deselectAll(int id1, int id2, int id3) {
        getContentView().findViewById(id1).setSelected(false);
        getContentView().findViewById(id2).setSelected(false);
        getContentView().findViewById(id3).setSelected(false);
    }

    /**
     * Registers this popup as listener for each id found in the content view; ids with no view are
     * skipped silently, and a call with no ids does nothing.
     */
    private void setClickListeners(int... ids) {
        if (ids.length > 0) {
            for (int i = 0; i < ids.length; i++) {
                View view = getContentView().findViewById(ids[i]);
                if (view != null) {
                    view.setOnClickListener(this);
                }
            }
        }
    }

    /**
     * Each id bound here has a matching branch in onClick; an id added here without one would only
     * be tracked and resynced, changing no setting.
     */
    private void bindAllOptionClicks() {
        setClickListeners(
                ViewIds.trend_set_issue_30,
                ViewIds.trend_set_issue_50,
                ViewIds.trend_set_issue_100,
                ViewIds.trend_set_issue_200,
                ViewIds.trend_set_issue_300,
                ViewIds.trend_set_issue_500,
                ViewIds.trend_set_not_reverse,
                ViewIds.trend_set_reverse,
                ViewIds.trend_set_scale_small,
                ViewIds.trend_set_scale_mid,
                ViewIds.trend_set_scale_large,
                ViewIds.trend_set_missdata_not_show,
                ViewIds.trend_set_missdata_show,
                ViewIds.trend_set_missdata_pillar_not_show,
                ViewIds.trend_set_missdata_pillar_show,
                ViewIds.trend_set_gridline_not_show,
                ViewIds.trend_set_gridline_show,
                ViewIds.trend_set_layer_not_show,
                ViewIds.trend_set_layer_show,
                ViewIds.trend_set_not_pinheader,
                ViewIds.trend_set_pinheader,
                ViewIds.trend_set_not_pinissue,
                ViewIds.trend_set_pinissue,
                ViewIds.trend_set_date_not_show,
                ViewIds.trend_set_date_show,
                ViewIds.trend_set_not_scaleable,
                ViewIds.trend_set_scaleable,
                ViewIds.trend_set_not_showregion,
                ViewIds.trend_set_showregion,
                ViewIds.trend_set_not_show_brokenline,
                ViewIds.trend_set_show_brokenline,
                ViewIds.trend_set_not_show_titlebar,
                ViewIds.trend_set_not_show_numsbar,
                ViewIds.trend_set_show_numsbar,
                ViewIds.trend_set_show_titlebar
        );
    }

    /**
     * Reads each row's flag from TrendSettings, so numsBarLayoutVisible must already be set by
     * initState; the title-bar row has no flag and is revealed whenever its view exists.
     */
    public void applyLayoutVisibility() {
        setVisibleIf(TrendSettings.getInstance().dateLayoutVisible, ViewIds.trend_set_date_layout);
        setVisibleIf(TrendSettings.getInstance().gridLineLayoutVisible, ViewIds.trend_set_gridline_layout);
        setVisibleIf(TrendSettings.getInstance().issueLayoutVisible, ViewIds.trend_set_issue_layout);
        setVisibleIf(TrendSettings.getInstance().dateLayoutVisible, ViewIds.trend_set_date_layout);
        setVisibleIf(TrendSettings.getInstance().layerLayoutVisible, ViewIds.trend_set_layer_layout);
        setVisibleIf(TrendSettings.getInstance().missDataLayoutVisible, ViewIds.trend_set_missdata_layout);
        setVisibleIf(TrendSettings.getInstance().missDataPillarLayoutVisible, ViewIds.trend_set_missdata_pillar_layout);
        setVisibleIf(TrendSettings.getInstance().pinHeaderLayoutVisible, ViewIds.trend_set_pinheader_layout);
        setVisibleIf(TrendSettings.getInstance().pinIssueLayoutVisible, ViewIds.trend_set_pinissue_layout);
        setVisibleIf(TrendSettings.getInstance().reverseLayoutVisible, ViewIds.trend_set_reverse_layout);
        setVisibleIf(TrendSettings.getInstance().scaleLayoutVisible, ViewIds.trend_set_scale_layout);
        setVisibleIf(TrendSettings.getInstance().scaleableLayoutVisible, ViewIds.trend_set_scaleable_layout);
        setVisibleIf(TrendSettings.getInstance().showRegionLayoutVisible, ViewIds.trend_set_showregion_layout);
        setVisibleIf(TrendSettings.getInstance().brokenLineLayoutVisible, ViewIds.trend_set_show_brokenline_layout);
        setVisibleIf(TrendSettings.getInstance().numsBarLayoutVisible, ViewIds.trend_set_show_numsbar_layout);
        setVisibleIf(true, ViewIds.trend_set_show_titlebar_layout);
    }

    /**
     * Marks one view selected without touching its siblings; callers clear the group first, as
     * syncSelections does with clearIssueSelection.
     */
    public void selectView(int viewId) {
        getContentView().findViewById(viewId).setSelected(true);
    }

    public void initState(Context context) {
        TrendChartType chartType = TrendSettings.getInstance().getChartType();
        // Only the win-number distribution chart gets the numbers-bar row; UNKNOW and every other
        // type leave it unrevealed.
        if (chartType == TrendChartType.UNKNOW) {
            TrendSettings.getInstance().numsBarLayoutVisible = false;
        } else if (chartType == TrendChartType.WINNUMDISTRIBUTION) {
            TrendSettings.getInstance().numsBarLayoutVisible = true;
        } else {
            TrendSettings.getInstance().numsBarLayoutVisible = false;
        }

        // Runs after the flag above is set, since applyLayoutVisibility reads
        // numsBarLayoutVisible.
        applyLayoutVisibility();
        syncSelections();
        bindAllOptionClicks();
    }

    /**
     * Clears the selected state of each listed view, skipping ids with no view; a null array is
     * ignored.
     */
    public void deselectViews(int... viewIds) {
        if (viewIds != null) {
            for (int i = 0; i < viewIds.length; i++) {
                View view = getContentView().findViewById(viewIds[i]);
                if (view != null) {
                    view.setSelected(false);
                }
            }
        }
    }

    /**
     * A pure view update: reads TrendSettings and sets selected states, writing nothing back, so
     * it can run after every click and before each show.
     */
    public void syncSelections() {
        // Only the six button counts are matched; any other count, such as 80 after clamping to a
        // maximum of 80, leaves the count buttons exactly as they were, including an earlier
        // selection.
        if (TrendSettings.getInstance().getIssueAmount() == 30) {
            clearIssueSelection();
            selectView(ViewIds.trend_set_issue_30);
        } else if (TrendSettings.getInstance().getIssueAmount() == 50) {
            clearIssueSelection();
            selectView(ViewIds.trend_set_issue_50);
        } else if (TrendSettings.getInstance().getIssueAmount() == 100) {
            clearIssueSelection();
            selectView(ViewIds.trend_set_issue_100);
        } else if (TrendSettings.getInstance().getIssueAmount() == 200) {
            clearIssueSelection();
            selectView(ViewIds.trend_set_issue_200);
        } else if (TrendSettings.getInstance().getIssueAmount() == 300) {
            clearIssueSelection();
            selectView(ViewIds.trend_set_issue_300);
        } else if (TrendSettings.getInstance().getIssueAmount() == 500) {
            clearIssueSelection();
            selectView(ViewIds.trend_set_issue_500);
        }

        // Boolean options use setSelectedPair with the "not" button first, so a false setting
        // highlights the first id of each pair.
        setSelectedPair(TrendSettings.getInstance().isReverse(), ViewIds.trend_set_not_reverse, ViewIds.trend_set_reverse);

        // Exact float equality is reliable here because the size buttons store exactly 0.5, 1.25
        // or 2.25, each representable in binary and unchanged by the clamp.
        if (0.5f == TrendSettings.getInstance().getScaleRatio()) {
            selectFirst(ViewIds.trend_set_scale_small, ViewIds.trend_set_scale_mid, ViewIds.trend_set_scale_large);
        } else if (1.25f == TrendSettings.getInstance().getScaleRatio()) {
            selectFirst(ViewIds.trend_set_scale_mid, ViewIds.trend_set_scale_small, ViewIds.trend_set_scale_large);
        } else if (2.25f == TrendSettings.getInstance().getScaleRatio()) {
            selectFirst(ViewIds.trend_set_scale_large, ViewIds.trend_set_scale_mid, ViewIds.trend_set_scale_small);
        } else {
            // A ratio set elsewhere, e.g. 1.0 or the 0.2 floor, leaves no size button selected.
            deselectAll(ViewIds.trend_set_scale_small, ViewIds.trend_set_scale_mid, ViewIds.trend_set_scale_large);
        }

        setSelectedPair(TrendSettings.getInstance().isShowMissData(), ViewIds.trend_set_missdata_not_show, ViewIds.trend_set_missdata_show);
        setSelectedPair(TrendSettings.getInstance().isShowMissDataPillar(), ViewIds.trend_set_missdata_pillar_not_show, ViewIds.trend_set_missdata_pillar_show);
        setSelectedPair(TrendSettings.getInstance().isShowGridLine(), ViewIds.trend_set_gridline_not_show, ViewIds.trend_set_gridline_show);
        setSelectedPair(TrendSettings.getInstance().isShowLayer(), ViewIds.trend_set_layer_not_show, ViewIds.trend_set_layer_show);
        setSelectedPair(TrendSettings.getInstance().isPinHeader(), ViewIds.trend_set_not_pinheader, ViewIds.trend_set_pinheader);
        setSelectedPair(TrendSettings.getInstance().isPinIssueBlock(), ViewIds.trend_set_not_pinissue, ViewIds.trend_set_pinissue);
        setSelectedPair(TrendSettings.getInstance().isShowDate(), ViewIds.trend_set_date_not_show, ViewIds.trend_set_date_show);
        setSelectedPair(TrendSettings.getInstance().isNeedScale(), ViewIds.trend_set_not_scaleable, ViewIds.trend_set_scaleable);
        setSelectedPair(TrendSettings.getInstance().isShowRegion(), ViewIds.trend_set_not_showregion, ViewIds.trend_set_showregion);
        setSelectedPair(TrendSettings.getInstance().isShowTitleBar(), ViewIds.trend_set_not_show_titlebar, ViewIds.trend_set_show_titlebar);
        setSelectedPair(TrendSettings.getInstance().isShowBrokenLine(), ViewIds.trend_set_not_show_brokenline, ViewIds.trend_set_show_brokenline);
        setSelectedPair(TrendSettings.getInstance().isShowNumsBar(), ViewIds.trend_set_not_show_numsbar, ViewIds.trend_set_show_numsbar);
    }

    /**
     * Clears all six count buttons so the following selectView leaves exactly one selected.
     */
    public void clearIssueSelection() {
        deselectViews(
                ViewIds.trend_set_issue_30,
                ViewIds.trend_set_issue_50,
                ViewIds.trend_set_issue_100,
                ViewIds.trend_set_issue_200,
                ViewIds.trend_set_issue_300,
                ViewIds.trend_set_issue_500
        );
    }

    /**
     * Handles one button press: the matching branch updates TrendSettings and its preference
     * entry, then the label is tracked and all highlights are recomputed from the settings rather
     * than from the pressed view.
     */
    @Override
    public void onClick(final View view) {
        final TrendSettings settings = TrendSettings.getInstance();
        final PrefsManager prefs = PrefsManager.getInstance();
        // Tracking label, set by the matching branch below.
        String statName = "";
        int viewId = view.getId();

        // A count button never exceeds the maximum: with maxIssueAmount 80, pressing 30 or 50
        // stores that number, but pressing 100, 200, 300 or 500 stores 80, which syncSelections
        // then matches to no button.
        if (viewId == ViewIds.trend_set_issue_30) {
            int maxValue = settings.getMaxIssueAmount();
            if (maxValue > 30) {
                maxValue = 30;
            }
            settings.setIssueAmount(maxValue);
            // The clamped count, not the button's nominal value, is what gets stored, so the saved
            // preference and the live setting agree.
            prefs.putInt(settings.issueAmountKey, maxValue);
            statName = "期数30";

        } else if (viewId == ViewIds.trend_set_issue_50) {
            int maxValue = settings.getMaxIssueAmount();
            if (maxValue > 50) {
                maxValue = 50;
            }
            settings.setIssueAmount(maxValue);
            prefs.putInt(settings.issueAmountKey, maxValue);
            statName = "期数50";

        } else if (viewId == ViewIds.trend_set_issue_100) {
            int maxValue = settings.getMaxIssueAmount();
            if (maxValue > 100) {
                maxValue = 100;
            }
            settings.setIssueAmount(maxValue);
            prefs.putInt(settings.issueAmountKey, maxValue);
            statName = "期数100";

        } else if (viewId == ViewIds.trend_set_issue_200) {
            int maxValue = settings.getMaxIssueAmount();
            if (maxValue > 200) {
                maxValue = 200;
            }
            settings.setIssueAmount(maxValue);
            prefs.putInt(settings.issueAmountKey, maxValue);
            statName = "期数200";

        } else if (viewId == ViewIds.trend_set_issue_300) {
            int maxValue = settings.getMaxIssueAmount();
            if (maxValue > 300) {
                maxValue = 300;
            }
            settings.setIssueAmount(maxValue);
            prefs.putInt(settings.issueAmountKey, maxValue);
            statName = "期数300";

        } else if (viewId == ViewIds.trend_set_issue_500) {
            int maxValue = settings.getMaxIssueAmount();
            if (maxValue > 500) {
                maxValue = 500;
            }
            settings.setIssueAmount(maxValue);
            prefs.putInt(settings.issueAmountKey, maxValue);
            statName = "期数500";

        } else if (viewId == ViewIds.trend_set_scale_small) {
            // setScaleRatio clamps, but all three button values already lie within 0.2 to 2.25, so
            // the stored preference equals the live ratio.
            statName = "文字0.5";
            settings.setScaleRatio(0.5f);
            prefs.putFloat(settings.scaleRatioKey, 0.5f);

        } else if (viewId == ViewIds.trend_set_scale_mid) {
            statName = "文字1.25f";
            settings.setScaleRatio(1.25f);
            prefs.putFloat(settings.scaleRatioKey, 1.25f);

        } else if (viewId == ViewIds.trend_set_scale_large) {
            statName = "文字2.25f";
            settings.setScaleRatio(2.25f);
            prefs.putFloat(settings.scaleRatioKey, 2.25f);

        } else if (viewId == ViewIds.trend_set_not_reverse) {
            // Each boolean option follows one pattern: set the live flag, then write the same
            // value under its key; the pair's other button clears on the resync below.
            statName = "顺序";
            settings.setReverse(false);
            prefs.putBoolean(settings.reverseKey, false);

        } else if (viewId == ViewIds.trend_set_reverse) {
            statName = "逆序";
            settings.setReverse(true);
            prefs.putBoolean(settings.reverseKey, true);

        } else if (viewId == ViewIds.trend_set_missdata_not_show) {
            statName = "遗漏不显示";
            settings.setShowMissData(false);
            prefs.putBoolean(settings.showMissDataKey, false);

        } else if (viewId == ViewIds.trend_set_missdata_show) {
            statName = "遗漏显示";
            settings.setShowMissData(true);
            prefs.putBoolean(settings.showMissDataKey, true);

        } else if (viewId == ViewIds.trend_set_missdata_pillar_not_show) {
            statName = "遗漏注图不显示";
            settings.setShowMissDataPillar(false);
            prefs.putBoolean(settings.showPillarKey, false);

        } else if (viewId == ViewIds.trend_set_missdata_pillar_show) {
            statName = "遗漏注图显示";
            settings.setShowMissDataPillar(true);
            prefs.putBoolean(settings.showPillarKey, true);

        } else if (viewId == ViewIds.trend_set_gridline_not_show) {
            statName = "格子线不显示";
            settings.setShowGridLine(false);
            prefs.putBoolean(settings.showGridLineKey, false);

        } else if (viewId == ViewIds.trend_set_gridline_show) {
            statName = "格子线显示";
            settings.setShowGridLine(true);
            prefs.putBoolean(settings.showGridLineKey, true);

        } else if (viewId == ViewIds.trend_set_layer_not_show) {
            statName = "奇偶分层不显示";
            settings.setShowLayer(false);
            prefs.putBoolean(settings.showLayerKey, false);

        } else if (viewId == ViewIds.trend_set_layer_show) {
            statName = "奇偶分层显示";
            settings.setShowLayer(true);
            prefs.putBoolean(settings.showLayerKey, true);

        } else if (viewId == ViewIds.trend_set_not_pinheader) {
            statName = "标题行不固定";
            settings.setPinHeader(false);
            prefs.putBoolean(settings.pinHeaderKey, false);

        } else if (viewId == ViewIds.trend_set_pinheader) {
            statName = "标题行固定";
            settings.setPinHeader(true);
            prefs.putBoolean(settings.pinHeaderKey, true);

        } else if (viewId == ViewIds.trend_set_not_pinissue) {
            statName = "期号列不固定";
            settings.setPinIssueBlock(false);
            prefs.putBoolean(settings.pinIssueBlockKey, false);

        } else if (viewId == ViewIds.trend_set_pinissue) {
            statName = "期号列固定";
            settings.setPinIssueBlock(true);
            prefs.putBoolean(settings.pinIssueBlockKey, true);

        } else if (viewId == ViewIds.trend_set_date_not_show) {
            statName = "期日列不显示";
            settings.setShowDate(false);
            prefs.putBoolean(settings.showDateKey, false);

        } else if (viewId == ViewIds.trend_set_date_show) {
            statName = "期日列显示";
            settings.setShowDate(true);
            prefs.putBoolean(settings.showDateKey, true);

        } else if (viewId == ViewIds.trend_set_not_scaleable) {
            statName = "双指放缩不允许";
            settings.setNeedScale(false);
            prefs.putBoolean(settings.needScaleKey, false);

        } else if (viewId == ViewIds.trend_set_scaleable) {
            statName = "双指放缩允许";
            settings.setNeedScale(true);
            prefs.putBoolean(settings.needScaleKey, true);

        } else if (viewId == ViewIds.trend_set_not_showregion) {
            statName = "分区不显示";
            settings.setShowRegion(false);
            prefs.putBoolean(settings.showRegionKey, false);

        } else if (viewId == ViewIds.trend_set_showregion) {
            statName = "分区显示";
            settings.setShowRegion(true);
            prefs.putBoolean(settings.showRegionKey, true);

        } else if (viewId == ViewIds.trend_set_not_show_titlebar) {
            statName = "横屏标题栏不显示";
            settings.setShowTitleBar(false);
            prefs.putBoolean(settings.showTitleBarKey, false);

        } else if (viewId == ViewIds.trend_set_show_titlebar) {
            statName = "横屏标题栏显示";
            settings.setShowTitleBar(true);
            prefs.putBoolean(settings.showTitleBarKey, true);

        } else if (viewId == ViewIds.trend_set_not_show_brokenline) {
            statName = "折线不显示";
            settings.setShowBrokenLine(false);
            prefs.putBoolean(settings.showBrokenLineKey, false);

        } else if (viewId == ViewIds.trend_set_show_brokenline) {
            statName = "折线显示";
            settings.setShowBrokenLine(true);
            prefs.putBoolean(settings.showBrokenLineKey, true);

        } else if (viewId == ViewIds.trend_set_not_show_numsbar) {
            statName = "底部选号条不显示";
            settings.setShowNumsBar(false);
            prefs.putBoolean(settings.showNumsBarKey, false);

        } else if (viewId == ViewIds.trend_set_show_numsbar) {
            statName = "底部选号条显示";
            settings.setShowNumsBar(true);
            prefs.putBoolean(settings.showNumsBarKey, true);
        }

        // Runs for every click, including ids with no matching branch, passing the label under the
        // fixed event name together with the view's context.
        WebFragment.trackEvent("ZOUSHITU_SHEZHI", "title", statName, view.getContext());
        // Recomputes highlights after the setting changed, so the pressed button turns selected
        // and its partner clears; without it the old choice would stay highlighted.
        syncSelections();
    }

    /**
     * Resyncs before showing so the buttons match settings changed while the popup was hidden,
     * such as a count lowered by setMaxIssueAmount.
     */
    @Override
    public void showAsDropDown(View anchor, int x, int y) {
        syncSelections();
        super.showAsDropDown(anchor, x, y);
    }
}
